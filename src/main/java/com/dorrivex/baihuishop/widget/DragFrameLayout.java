/*
 * Container for the main screen inside a MyDragLayout. While the menu is open it takes every touch
 * from its children, and a lifted finger closes the menu. Until setDragLayout is called it behaves
 * as a plain FrameLayout.
 */
package com.dorrivex.baihuishop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 侧滑布局的主界面容器：菜单打开时拦截触摸，点击则关闭菜单
 */
public class DragFrameLayout extends FrameLayout {
    private MyDragLayout dragLayout;

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragLayout(MyDragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragLayout != null && dragLayout.isOpen()) {
            // Intercepting sends the gesture to onTouchEvent below, so taps do not reach the main
            // content.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragLayout != null && dragLayout.isOpen()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dragLayout.close();
            }
            // Down and move events are consumed too, so the rest of the gesture, including
            // ACTION_UP, comes back to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
