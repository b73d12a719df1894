/*
 * Main screen made of a draggable content area holding HomeHolder and a left menu holding
 * MenuHolder, both inside MyDragLayout. initialize builds the two holders, starts both on position
 * 1 and wires their listeners: a menu tap goes to onItemClick, which switches the home page and
 * closes the drawer. While the drawer is dragged, HTTP requests for this activity are stopped, the
 * keyboard is hidden and the content loses focusability until the drawer closes. The back key
 * always asks for confirmation, and a result with request code 100 refreshes the orders page.
 */
package com.dorrivex.baihuishop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.base.BaseActivity;
import com.dorrivex.baihuishop.dialog.PromptDialog;
import com.dorrivex.baihuishop.helper.HttpHelper;
import com.dorrivex.baihuishop.holder.HomeHolder;
import com.dorrivex.baihuishop.holder.MenuHolder;
import com.dorrivex.baihuishop.utils.LogUtils;
import com.dorrivex.baihuishop.widget.DragFrameLayout;
import com.dorrivex.baihuishop.widget.MyDragLayout;

/**
 * 主界面控制
 */
public class MyActivity extends BaseActivity implements MenuHolder.OnMenuItemClickListener {
    private HomeHolder homeHolder;
    private MenuHolder menuHolder;

    @ViewInject(R.id.fl_menu)
    private FrameLayout fl_menu;
    @ViewInject(R.id.fl_main)
    private DragFrameLayout fl_mains;
    @ViewInject(R.id.my_drag_layout)
    private MyDragLayout myDragLayout;

    /**
     * Last position chosen in the menu, updated in onItemClick.
     */
    private int currItem = 0;// 默认第一项

    /**
     * Created lazily by closeInput on first use.
     */
    private InputMethodManager imm;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    /** 初始化方法 **/
    @Override
    protected void initialize() {
        super.initialize();
        // 将滑动布局设置进右侧的frameLayout，用以判断点击事件
        fl_mains.setDragLayout(myDragLayout);

        homeHolder = new HomeHolder();// 主界面
        // The home root view goes into the drag container before setData, which receives this
        // activity.
        fl_mains.addView(homeHolder.getRootView());
        homeHolder.setData(this);

        menuHolder = new MenuHolder();// 左侧菜单
        menuHolder.setData(null);
        fl_menu.addView(menuHolder.getRootView());// 显示左侧菜单
        menuHolder.setOnMenuItemClickListener(MyActivity.this);// 菜单点击监听

        // Both must use the same index so the page shown and the highlighted menu row agree.
        homeHolder.setCurrentFragment(1);// 右边默认显示 我的订单页
        menuHolder.setSelect(1);// 左侧菜单栏默认选中 我的订单项

        // 左右滑动 打开 关闭侧边栏监听
        myDragLayout.setDragMenuListener(new MyDragLayout.DragMenuListener() {

            @Override
            public void onOpen() {
                HttpHelper.stopRequest(MyActivity.this);// 打开时停止请求
            }

            // Each drag event stops requests, makes the content non-focusable and hides the
            // keyboard; only onClose restores focusability, so it stays off while the drawer is
            // open.
            @Override
            public void onDraging(float percent) {
                HttpHelper.stopRequest(MyActivity.this);// 拖动时停止请求
                fl_mains.setFocusable(false);
                closeInput();// 隐藏输入键盘
            }

            @Override
            public void onClose() {
                fl_mains.setFocusable(true);
            }
        });
    }

    /** 侧滑抽屉关闭输入法 **/
    private void closeInput() {
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        }
        // Hides the keyboard only when the input method is active and the focused view still has a
        // window token; otherwise nothing happens.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /** 监听菜单选择事件 **/
    @Override
    public void onItemClick(int position) {
        currItem = position;
        LogUtils.i("显示当前页面：" + position);
        homeHolder.setCurrentFragment(currItem);
        myDragLayout.close();// 关闭侧边栏
    }

    public MyDragLayout getMyDragLayout() {
        return myDragLayout;
    }

    /**
     * 监听返回键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Every press shows the exit dialog and returns true, so default back handling never
            // runs; only the positive button finishes the activity.
            case KeyEvent.KEYCODE_BACK:// 返回键
                PromptDialog.show(getActivity(), R.string.dialog_end_title, R.string.dialog_end_msg, new PromptDialog.OnClickListener() {

                    @Override
                    public void onClick(PromptDialog dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            finish();// 关闭窗口
                        }
                    }
                });
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 获取侧边栏Holder **/
    public MenuHolder getMenuHolder() {
        return menuHolder;
    }

    /** 处理主页holder **/
    public HomeHolder getHomeHolder() {return homeHolder;}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从订单消息页返回时刷新我的订单
        if (requestCode == 100) {
            // Other request codes get only the handling in super.
            homeHolder.toMyOrder();
        }
    }
}
