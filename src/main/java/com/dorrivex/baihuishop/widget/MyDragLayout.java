/*
 * Side-menu layout where the second child slides right over the first, up to 60% of the width, by
 * drag or by open()/close(). A ViewDragHelper handles touches: the callback lets only the main
 * view be captured, clamps it horizontally to 0..range and pins its top. Every position change
 * passes through dispatchDrag, which records mainLeft and tells the listener about drag progress
 * and about reaching either end. Animated moves start in slideTo and continue frame by frame
 * through settleRunnable until the helper stops settling.
 */
package com.dorrivex.baihuishop.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单布局：第一个子View为左侧菜单，第二个子View为主界面。
 * 主界面可向右拖动（或调用open()）露出菜单，close()关闭。
 */
public class MyDragLayout extends FrameLayout {
    private ViewDragHelper dragHelper;
    private View mainView;// 主界面
    /**
     * Set from the width in onSizeChanged; zero until the view is first sized.
     */
    private int range;// 主界面可右移的距离
    /**
     * 0 when closed and range when fully open; kept up to date by dispatchDrag.
     */
    private int mainLeft;// 主界面当前位置
    private DragMenuListener listener;

    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mainView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return range;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Dragging past either end stops there: with range 600, left -30 becomes 0 and 650
            // becomes 600.
            return Math.max(0, Math.min(left, range));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning the current top blocks vertical movement.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dispatchDrag(left);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // 向右甩动或超过一半时打开，否则关闭
            if (xvel > 0 || (xvel == 0 && mainLeft > range / 2)) {
                open();
            } else {
                close();
            }
        }
    };

    /** 动画：逐帧移动主界面直到停止 **/
    private Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // True while the view still has to move; each true posts the next animation frame.
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(MyDragLayout.this, this);
            }
        }
    };

    public MyDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, callback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 1 is the main view, so the layout needs at least two children; with fewer,
        // getChildAt returns null here.
        mainView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 60% of the width: a layout 1080 px wide gives range 648.
        range = (int) (w * 0.6f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 重新布局后保持主界面的位置
        mainView.offsetLeftAndRight(mainLeft);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps this layout receiving the rest of a gesture that reached it.
        return true;
    }

    private void dispatchDrag(int left) {
        // The old position makes onOpen and onClose fire only on the step that first reaches an
        // end.
        int last = mainLeft;
        mainLeft = left;
        if (listener == null) {
            return;
        }
        // 只有手指拖动时回调onDraging
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            // With range 600, left 300 reports 0.5. Moves made during settling do not report
            // progress.
            listener.onDraging((float) left / range);
        }
        if (left == range && last != range) {
            listener.onOpen();
        } else if (left == 0 && last != 0) {
            listener.onClose();
        }
    }

    private void slideTo(int left) {
        // smoothSlideViewTo returns false when the view is already at the target, and then no
        // animation is posted.
        if (dragHelper.smoothSlideViewTo(mainView, left, mainView.getTop())) {
            ViewCompat.postOnAnimation(this, settleRunnable);
        }
    }

    /** 打开菜单 **/
    public void open() {
        slideTo(range);
    }

    /** 关闭菜单 **/
    public void close() {
        slideTo(0);
    }

    /** 菜单是否打开（主界面不在原位） **/
    public boolean isOpen() {
        // Any offset counts, so a partly dragged main view also reports open.
        return mainLeft != 0;
    }

    public void setDragMenuListener(DragMenuListener listener) {
        this.listener = listener;
    }

    public interface DragMenuListener {
        /** 菜单已打开 **/
        void onOpen();

        /** 拖动中，percent为打开的比例 0~1 **/
        void onDraging(float percent);

        /** 菜单已关闭 **/
        void onClose();
    }
}
