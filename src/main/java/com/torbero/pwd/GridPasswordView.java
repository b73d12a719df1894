/*
 * A six-digit password field drawn as a bordered row of six cells with dividers, with a
 * transparent EditText laid over the row to take focus and keys. The EditText holds the real text,
 * limited to six characters by a length filter. After each change the watcher puts a dot in as
 * many cells as there are characters and blanks the rest. The listener hears every change and, in
 * addition, every change that leaves six characters. getPassWord reads the EditText directly.
 */
package com.torbero.pwd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-cell pay-password input: a transparent EditText lies over the cells and takes the digits;
 * each cell shows a dot for an entered digit.
 */
public class GridPasswordView extends FrameLayout {
    private static final int PASSWORD_LENGTH = 6;
    /**
     * Shared by the outer border stroke and the dividers.
     */
    private static final int LINE_COLOR = 0xFFCCCCCC;

    private EditText inputView;
    private TextView[] cells = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 48 dp minimum height: 144 px at density 3.
        setMinimumHeight((int) (48 * density));

        LinearLayout grid = new LinearLayout(context);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        // One dp of line in whole pixels, at least 1: density 0.75 truncates to 0 and is raised to
        // 1.
        border.setStroke(Math.max(1, (int) density), LINE_COLOR);
        grid.setBackground(border);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Dividers go only between cells, so six cells get five dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(LINE_COLOR);
                grid.addView(divider, new LinearLayout.LayoutParams(Math.max(1, (int) density), LayoutParams.MATCH_PARENT));
            }
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextColor(Color.BLACK);
            cells[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // Zero width with weight 1 gives each cell a sixth of the width left after the
            // dividers.
            grid.addView(cells[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The grid is added first and the input second, so the EditText lies on top and receives
        // the touches.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        inputView = new EditText(context);
        inputView.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and no cursor hide the real digits; the cells show dots instead.
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setCursorVisible(false);
        inputView.setLongClickable(false);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter rejects a seventh character as it is entered, so the text never grows past
        // six.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    // "123" fills cells 0-2 with dots and clears cells 3-5; deletions update the
                    // cells the same way.
                    cells[i].setText(i < psw.length() ? "\u2022" : "");
                }
                if (listener != null) {
                    listener.onChanged(psw);
                    // onChanged always runs first. onMaxLength follows on any change that leaves
                    // six characters, not only the first time.
                    if (psw.length() == PASSWORD_LENGTH) {
                        listener.onMaxLength(psw);
                    }
                }
            }
        });
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 已输入的密码 */
    public String getPassWord() {
        // Returns the raw text, which may be shorter than six digits.
        return inputView.getText().toString();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordChangedListener {
        /** 每次输入改变 */
        void onChanged(String psw);

        /** 输入满位数 */
        void onMaxLength(String psw);
    }
}
