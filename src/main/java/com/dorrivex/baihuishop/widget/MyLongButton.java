/*
 * A settings row: view_mylongbutton is inflated into this horizontal layout, and the title comes
 * from the title XML attribute and can be changed later with setTitle.
 */
package com.dorrivex.baihuishop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.baihuishop.R;

/**
 * 长按钮（设置项一行）：左侧标题，右侧箭头，可点击
 */
public class MyLongButton extends LinearLayout {
    private TextView center_item_title;

    public MyLongButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with this as the root adds the layout's views as children, so findViewById
        // below finds the title.
        View.inflate(context, R.layout.view_mylongbutton, this);
        center_item_title = (TextView) findViewById(R.id.center_item_title);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyLongButton);
        center_item_title.setText(a.getString(R.styleable.MyLongButton_title));
        // The title is read before recycling. A missing title attribute gives null, which shows as
        // empty text.
        a.recycle();
    }

    /** 设置标题 **/
    public void setTitle(String title) {
        center_item_title.setText(title);
    }
}
