/*
 * Main screen built on a MyDragLayout that holds a menu pane and a content pane, which initialize
 * fills with a MenuFragment and a ContentFragment. A menu choice arrives through onItemClick, is
 * passed to the content fragment as a page position, and then the menu closes. toggleSliding lets
 * other code open or close the menu. A result for request code 100 makes the content fragment run
 * toMyOrder.
 */
package com.dorrivex.baihuishop;

import android.content.Intent;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.base.BaseActivity;
import com.dorrivex.baihuishop.widget.DragFrameLayout;
import com.dorrivex.baihuishop.widget.MyDragLayout;

/**
 * 主界面：左侧菜单 MenuFragment，右侧内容 ContentFragment
 */
public class NewMainActivity extends BaseActivity implements MenuFragment.OnMenuItemClickListener {
    private MenuFragment menuFragment;
    private ContentFragment contentFragment;

    @ViewInject(R.id.my_drag_layout)
    private MyDragLayout myDragLayout;
    @ViewInject(R.id.content_frame)
    private DragFrameLayout content_frame;

    @Override
    protected int getContentView() {
        return R.layout.layout_main_new;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // 将滑动布局设置进右侧内容，用以判断点击事件
        content_frame.setDragLayout(myDragLayout);

        menuFragment = new MenuFragment();// 左侧菜单
        contentFragment = new ContentFragment();// 右侧内容
        // Both replaces go in one transaction, so the two panes appear together; the fields hold
        // the same fragment objects the callbacks use later.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_frame, menuFragment)
                .replace(R.id.content_frame, contentFragment)
                .commit();
    }

    /** 打开或关闭侧边栏 **/
    public void toggleSliding() {
        if (myDragLayout.isOpen()) {
            myDragLayout.close();
        } else {
            myDragLayout.open();
        }
    }

    /** 监听菜单选择事件 **/
    @Override
    public void onItemClick(int position) {
        contentFragment.setCurrentFragment(position);
        myDragLayout.close();// 关闭侧边栏
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从订单消息页返回时刷新我的订单
        if (requestCode == 100) {
            contentFragment.toMyOrder();
        }
    }
}
