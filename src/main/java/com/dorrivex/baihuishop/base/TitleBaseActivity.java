/*
 * Gives activities a custom title bar built from R.layout.view_title, with a back button, a title
 * text and two menu slots that each hold either a text or an image view. initContentView applies
 * the title-bar theme, requests the custom title feature, sets the subclass's body from
 * getContentView(), installs the title layout and then looks up the title-bar views in
 * initTitlebar. The show, hide and setTitle methods change those cached views, so they work only
 * after initContentView has run. The title text comes from an int extra named "intro" when
 * present, otherwise from the activity's own title.
 */
package com.dorrivex.baihuishop.base;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.baihuishop.R;

/**
 * 基类: 带标题栏的Activity基类
 * <p/>
 * 标题栏控件id为：<br>
 * 后退按钮：image_titlebar_back_button<br>
 * 标题文本：text_titlebar_title<br>
 * 菜单文本：text_titlebar_menu<br>
 * 菜单图片：image_titlebar_menu<br>
 */
public abstract class TitleBaseActivity extends BaseActivity {
    /**
     * Cached title-bar views; each is null until initTitlebar has found it.
     */
    private ImageView mBackButton, mImageMenu, mImageMenu2;
    private TextView mTextTitle, mTextMenu, mTextMenu2;

    @Override
    protected void initContentView() {
        // Order matters here. The theme and the custom-title request must come before
        // setContentView, because Android throws if a window feature is requested after content is
        // added. setFeatureInt then fills the title area with view_title, and only after that can
        // initTitlebar find its views.
        setTheme(R.style.theme_TitleBar);
        // 开启自定义标题栏显示
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // 要显示的内容
        setContentView(getContentView());
        // 自定义标题栏
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.view_title);

        // 初始化标题栏
        initTitlebar();
    }

    private void initTitlebar() {
        // 设置返回按钮
        mBackButton = (ImageView) findViewById(R.id.image_titlebar_back_button);
        // The back button starts with the default drawable and the closing listener; setBackButton
        // can later replace both.
        mBackButton.setImageResource(R.drawable.back);
        mBackButton.setOnClickListener(getBackListener());
        setShowBackButton(true);

        // 设置标题
        mTextTitle = (TextView) findViewById(R.id.text_titlebar_title);

        // A value other than -1 is used as a string resource id. For example, with no "intro"
        // extra getIntExtra returns -1, so the activity's getTitle() is shown.
        int titleId = getIntent().getIntExtra("intro", -1);
        mTextTitle.setText(titleId != -1 ? getString(titleId) : getTitle());

        // 设置菜单
        mTextMenu = (TextView) findViewById(R.id.text_titlebar_menu);
        mImageMenu = (ImageView) findViewById(R.id.image_titlebar_menu);

        mTextMenu2 = (TextView) findViewById(R.id.text_titlebar_menu2);
        mImageMenu2 = (ImageView) findViewById(R.id.image_titlebar_menu2);
    }

    /**
     * 关闭界面监听
     */
    private View.OnClickListener getBackListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onBackPressed lets any subclass override react first, and finish then closes the
                // activity even if that override does not.
                onBackPressed();
                finish();
            }
        };
    }

    /**
     * 设置是否显示后退按钮
     */
    public void setShowBackButton(boolean isShow) {
        // INVISIBLE keeps the button's space in the layout, unlike the GONE that the show menu
        // methods use to swap a slot's other view out.
        mBackButton.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置返回按钮
     */
    public void setBackButton(int resId, View.OnClickListener listener) {
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(resId);
        mBackButton.setOnClickListener(listener);
    }

    /**
     * 显示标题（文字）栏菜单
     */
    public void showTextMenu(int contentResId, View.OnClickListener listener) {
        showTextMenu(getString(contentResId), listener);
    }

    /**
     * 显示标题（文本）栏菜单
     */
    public void showTextMenu(CharSequence content, View.OnClickListener listener) {
        // The text and image menu share one slot. Showing one sets the other GONE, so only one of
        // them takes space.
        mImageMenu.setVisibility(View.GONE);

        mTextMenu.setVisibility(View.VISIBLE);
        mTextMenu.setText(content);
        mTextMenu.setOnClickListener(listener);
    }

    /**
     * 显示标题（图片）栏菜单
     */
    public void showImageMenu(int imageResource, View.OnClickListener listener) {
        mTextMenu.setVisibility(View.GONE);

        mImageMenu.setVisibility(View.VISIBLE);
        mImageMenu.setImageResource(imageResource);
        mImageMenu.setOnClickListener(listener);
    }

    public void showImageMenu2(int imageResource, View.OnClickListener listener) {
        // The second slot works the same way: mTextMenu2 is removed before the image is shown.
        mTextMenu2.setVisibility(View.GONE);

        mImageMenu2.setVisibility(View.VISIBLE);
        mImageMenu2.setImageResource(imageResource);
        mImageMenu2.setOnClickListener(listener);
    }

    /**
     * 隐藏后退按钮
     */
    public void hideBackButton() {
        mBackButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏文本菜单
     */
    public void hideTextMenu() {
        // Like the other hide methods, this uses INVISIBLE, so the hidden view still reserves its
        // space.
        mTextMenu.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏图片菜单2
     */
    public void hideImageMenu2() {
        mImageMenu2.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏文本菜单2
     */
    public void hideTextMenu2() {
        mTextMenu2.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏图片菜单
     */
    public void hideImageMenu() {
        mImageMenu.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle keeps the activity's own title in step, and the custom title view is
        // updated as well, because the window's title area now shows view_title.
        super.setTitle(title);
        mTextTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource id and goes through the CharSequence overload, so both titles
        // update.
        setTitle(getString(titleId));
    }
}
