/*
 * Button for requesting a verification code. A click asks the listener, and if it returns true the
 * button disables itself and counts down once per second from 60, showing the seconds left through
 * get_code_wait. At zero it puts back the text saved when the count began and re-enables itself.
 */
package com.dorrivex.baihuishop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.dorrivex.baihuishop.R;

/**
 * 获取验证码按钮：点击后若监听返回true，倒计时60秒，期间不可点击
 */
public class GetCodeButton extends Button {
    private static final int SECONDS = 60;

    private onGetCodeClickListener listener;
    private CharSequence text;// 原始文字
    private int seconds;

    /**
     * First runs synchronously from start, then reposts itself every 1000 ms on the view's queue.
     * It shows 60 down to 1, and the 61st run restores the text.
     */
    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                setText(getContext().getString(R.string.get_code_wait, seconds));
                seconds--;
                postDelayed(this, 1000);
            } else {
                setText(text);
                setEnabled(true);
            }
        }
    };

    public GetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener.onClick()) {
                    start();
                }
            }
        });
    }

    /** 开始倒计时 **/
    private void start() {
        // Saved before the countdown changes the label, so the button ends on the text it started
        // with.
        text = getText();
        seconds = SECONDS;
        // A disabled button takes no clicks, so start cannot run again while counting.
        setEnabled(false);
        countDown.run();
    }

    public void setOnGetCodeClickListener(onGetCodeClickListener listener) {
        this.listener = listener;
    }

    public interface onGetCodeClickListener {
        /** @return true 已请求验证码，开始倒计时 */
        boolean onClick();
    }
}
