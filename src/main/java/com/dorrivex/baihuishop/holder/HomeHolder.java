/*
 * Home content bound to a MyActivity: refresh puts a HomePagerAdapter into the ViewPager and makes
 * the back button open or close the activity's drag layout. Selecting a page sets the title bar.
 * Page 1 goes through toMyOrder, page 2 through toMyDishes, and every other page only gets its
 * title from TITLES. Both to methods first call setTitle to hide all three menu views and then
 * show the ones their page uses, so leaving a page never leaves its menu behind.
 */
package com.dorrivex.baihuishop.holder;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.MyActivity;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.adapter.HomePagerAdapter;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.engine.OrderMsgEngine;
import com.dorrivex.baihuishop.view.MyDishesFragment;
import com.dorrivex.baihuishop.view.order.OrderMsgActivity;
import com.dorrivex.baihuishop.widget.MyDragLayout;

import org.json.JSONObject;

/**
 * 首页内容：标题栏 + 8个页面 (MyActivity 使用，与 ContentFragment 相同)
 */
public class HomeHolder extends BaseHolder<MyActivity> {
    @ViewInject(R.id.main_vp)
    private ViewPager viewPager;
    @ViewInject(R.id.ll_title)
    private LinearLayout ll_title;
    @ViewInject(R.id.image_titlebar_back_button)
    private ImageView mBackButton;// 左边返回
    @ViewInject(R.id.text_titlebar_title)
    private TextView mTextTitle;// 标题栏
    @ViewInject(R.id.text_titlebar_menu)
    private TextView mTextMenu;// 右边文字
    @ViewInject(R.id.image_titlebar_menu)
    private ImageView mImageMenu;// 右边图标
    @ViewInject(R.id.text_titlebar_menu2)
    private TextView mTextMenu2;// 右边文字

    private HomePagerAdapter adapter;
    /**
     * Edit state of the dishes page; it outlives page switches, so returning to page 2 shows the
     * icon for the last chosen mode.
     */
    private boolean isEdit = false;

    // Same order as the menu items and HomePagerAdapter's pages.
    private static final String[] TITLES = {"基本资料", "我的订单", "我的菜品", "我的余额", "我的会员", "设置跑腿费", "设置餐盒费", "更多"};

    @Override
    public int getContentView() {
        return R.layout.layout_main;
    }

    @Override
    protected void initialize() {
        ll_title.setBackgroundResource(R.color.color_custom_btn_immediately);// 标题栏背景色
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    toMyOrder();
                } else if (position == 2) {
                    toMyDishes();
                } else {
                    // TITLES has eight entries, so this covers positions 0 and 3 to 7; an index of
                    // 8 or more would be out of range.
                    setTitle(TITLES[position]);
                }
            }
        });
    }

    @Override
    protected void refresh(final MyActivity activity) {
        adapter = new HomePagerAdapter(activity.getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        mBackButton.setOnClickListener(new View.OnClickListener() { // 切换侧边栏
            @Override
            public void onClick(View v) {
                MyDragLayout dragLayout = activity.getMyDragLayout();
                if (dragLayout.isOpen()) {
                    dragLayout.close();
                } else {
                    dragLayout.open();
                }
            }
        });
    }

    /** 设置当前页面 **/
    public void setCurrentFragment(int i) {
        // When the page actually changes, the ViewPager also runs onPageSelected, so the title bar
        // follows.
        viewPager.setCurrentItem(i);
    }

    /** 我的订单：消息图标和未读数量 **/
    public void toMyOrder() {
        setTitle("我的订单");
        mImageMenu.setVisibility(View.VISIBLE);
        mImageMenu.setImageResource(R.drawable.title_msg_icon);
        mImageMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with request code 100; in NewMainActivity the same code makes the
                // content run toMyOrder on return.
                data.startActivityForResult(new Intent(data, OrderMsgActivity.class), 100);// 消息退回时
            }
        });

        // The unread count arrives as the "data" field of the answer; optString gives an empty
        // string when the field is missing, so the text then shows blank.
        OrderMsgEngine engine = EngineFactory.getEngine(OrderMsgEngine.class);
        engine.getMsgsTotal(new BaseCallBack(data) {
            @Override
            public void onSuccess(JSONObject json) {
                mTextMenu.setVisibility(View.VISIBLE);
                mTextMenu.setText(json.optString("data"));
            }
        });
    }

    /** 我的菜品：编辑图标和右侧文字 **/
    private void toMyDishes() {
        setTitle("我的菜品");
        // The adapter's third page must be a MyDishesFragment for this cast; the click handlers
        // below call recover, showEdit and showNoEdit on this instance.
        final MyDishesFragment fragment = (MyDishesFragment) adapter.getItem(2);
        mTextMenu2.setVisibility(View.VISIBLE);
        mTextMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.recover();
            }
        });
        mImageMenu.setVisibility(View.VISIBLE);
        mImageMenu.setImageResource(isEdit ? R.drawable.dishes_edit_suc : R.drawable.dishes_edit_icon);
        mImageMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon and fragment mode change together, then the flag flips; for example, false
                // shows the edit_suc icon and calls showEdit, leaving isEdit true.
                if (isEdit) {
                    mImageMenu.setImageResource(R.drawable.dishes_edit_icon);
                    fragment.showNoEdit();
                } else {
                    mImageMenu.setImageResource(R.drawable.dishes_edit_suc);
                    fragment.showEdit();
                }
                isEdit = !isEdit;
            }
        });
    }

    /** 设置标题，并隐藏右侧 menu **/
    private void setTitle(String title) {
        // INVISIBLE keeps the menu views' space in the layout.
        mTextTitle.setText(title);
        mImageMenu.setVisibility(View.INVISIBLE);
        mTextMenu.setVisibility(View.INVISIBLE);
        mTextMenu2.setVisibility(View.INVISIBLE);
    }
}
