/*
 * A Volley NetworkImageView clipped to the largest circle centred in the view, keeping the
 * layout's src as the default image.
 */
package com.dorrivex.baihuishop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆形网络图片（头像）：图片按控件内切圆裁剪
 */
public class CircleImageView extends NetworkImageView {
    private Path path = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 布局里的 src 作为默认图：没有图片地址时 NetworkImageView 会清空 src
        setDefaultImageResId(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The Path is reused, so it is reset each draw and rebuilt from the current size.
        path.reset();
        // For a 100×60 view the circle is centred at (50, 30) with radius 30, so the wider sides
        // are cut off.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save/restore keep the clip from reaching anything drawn after this view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
