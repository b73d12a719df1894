/*
 * A horizontal row of equal-width tabs built once from the tabs string array. Each tab is an
 * item_simple_tabs view with a title and an underline image. A click highlights that tab through
 * setCurrentItem and then tells the listener. Calling setCurrentItem directly restyles without
 * calling back, so code can choose the starting tab quietly. No tab is highlighted until
 * setCurrentItem runs or a tab is clicked.
 */
package com.dorrivex.baihuishop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.baihuishop.R;

/**
 * 简单标签栏：标签文字来自 app:tabs（字符串数组），当前标签文字变色并显示下划线
 */
public class SimpleTabs extends LinearLayout {
    private OnItemClickListener listener;

    public SimpleTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleTabs);
        // The tabs attribute must be set in the layout, since getTextArray yields null without it
        // and the loop reads its length.
        CharSequence[] titles = a.getTextArray(R.styleable.SimpleTabs_tabs);
        a.recycle();
        for (int i = 0; i < titles.length; i++) {
            View item = View.inflate(context, R.layout.item_simple_tabs, null);
            ((TextView) item.findViewById(R.id.order_title1_tv)).setText(titles[i]);
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
            // Zero width with weight 1 shares the width evenly: three tabs each take a third.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** 只改变选中标签的显示，不回调监听 **/
    public void setCurrentItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            // A position outside 0..count-1 leaves every tab unselected.
            boolean select = i == position;
            ((TextView) item.findViewById(R.id.order_title1_tv)).setTextColor(getResources().getColor(
                    select ? R.color.color_background_orange : R.color.color_font_default));
            // INVISIBLE instead of GONE keeps the underline's space, so the tab's height does not
            // change when it is selected.
            item.findViewById(R.id.order_title1_iv).setVisibility(select ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
