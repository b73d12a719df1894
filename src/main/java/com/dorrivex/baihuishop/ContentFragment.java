/*
 * Right-hand content area of the main screen: an eight-page ViewPager whose pages come from
 * MainPagerFactory, plus a shared title bar whose title and right-side buttons follow the current
 * page. onActivityCreated injects the annotated views, finds the title-bar widgets in rootView,
 * installs the adapter and a page-change listener, then moves to page 1. Every page change goes
 * through setTitle, which hides all right-side menus, so the per-page helpers toMyOrder and
 * toMyDeshes add their buttons after it. The isEdit flag is shared between toMyDeshes and the
 * dishes edit button, and the host activity must be a NewMainActivity.
 */
package com.dorrivex.baihuishop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.engine.OrderMsgEngine;
import com.dorrivex.baihuishop.utils.LogUtils;
import com.dorrivex.baihuishop.utils.MainPagerFactory;
import com.dorrivex.baihuishop.view.MyDishesFragment;
import com.dorrivex.baihuishop.view.order.OrderMsgActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 右边详情 fragment
 */
@SuppressLint("ValidFragment")
// 加注解关闭 传参构造fragment的错误检测
public class ContentFragment extends Fragment {
    /**
     * Filled by ViewUtils.inject in onActivityCreated, so it is null until then.
     */
    @ViewInject(R.id.main_vp)
    private ViewPager viewPager;
    private InputMethodManager imm;
    private MainPagerAdapter adapter;
    private View rootView;

    private NewMainActivity activity;

    /**
     * Also shows the order message count fetched in toMyOrder.
     */
    private TextView mTextMenu;// 右边文字
    private TextView mTextMenu2;// 右边文字
    private ImageView mImageMenu2;// 右边图标
    private ImageView mImageMenu;// 右边图标
    private ImageView mBackButton;// 左边返回
    private TextView mTextTitle;// 标题栏

    @ViewInject(R.id.ll_title)
    private LinearLayout ll_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onActivityCreated looks up the title-bar widgets from it.
        rootView = inflater.inflate(R.layout.layout_main, null);// 首页内容部分
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before viewPager and ll_title are used below, since only this call assigns the
        // @ViewInject fields.
        ViewUtils.inject(this, getView());
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = (NewMainActivity) getActivity();
        adapter = new MainPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        mBackButton = (ImageView) rootView.findViewById(R.id.image_titlebar_back_button);// 左边返回
        mTextTitle = (TextView) rootView.findViewById(R.id.text_titlebar_title);// 标题栏
        mTextMenu = (TextView) rootView.findViewById(R.id.text_titlebar_menu);// 右边文字
        mImageMenu = (ImageView) rootView.findViewById(R.id.image_titlebar_menu);
        mTextMenu2 = (TextView) rootView.findViewById(R.id.text_titlebar_menu2);

        ll_title.setBackgroundResource(R.color.color_custom_btn_immediately);// 标题栏背景色

        mBackButton.setOnClickListener(new View.OnClickListener() { // 切换侧边栏
            @Override
            public void onClick(View v) {
                activity.toggleSliding();
            }
        });

        // 页面切换分发事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is the page index 0–7, in the same order as the menu list in MenuFragment;
                // cases 1 and 2 delegate to helpers that set the title and then add their own
                // buttons, while the others only set a title and leave the right side hidden.
                switch (arg0) {
                    case 0:
                        setTitle("基本资料");
                        break;
                    case 1:
                        toMyOrder();
                        break;
                    case 2:
                        toMyDeshes();
                        break;
                    case 3:
                        setTitle("我的余额");
                        break;
                    case 4:
                        setTitle("我的会员");
                        break;
                    case 5:
                        setTitle("设置跑腿费");
                        break;
                    case 6:
                        setTitle("设置餐盒费");
                        break;
                    case 7:
                        setTitle("更多");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The pager starts on page 0, so moving to 1 fires onPageSelected and the title bar is set
        // up through toMyOrder; page 0 gets its title only when the user later moves to it.
        setCurrentFragment(1);// 默认首页为 我的订单
    }

    /**
     * Sets the title, shows a message icon that opens OrderMsgActivity, and requests the message
     * total to show beside it.
     */
    public void toMyOrder() {
        setTitle("我的订单");
        showImageMenu(R.drawable.title_msg_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OrderMsgActivity.class);
                // Started through the activity with request code 100, so the result goes to the
                // activity rather than to this fragment.
                activity.startActivityForResult(intent, 100);// 消息退回时
            }
        });

        // 解析对应订单的消息数量
        OrderMsgEngine engine = EngineFactory.getEngine(OrderMsgEngine.class);
        engine.getMsgsTotal(new BaseCallBack(activity) {

            @Override
            public void onSuccess(JSONObject json) {
                // showImageMenu set this view GONE just above, so it is re-shown here beside the
                // icon; it becomes visible before parsing, so if "data" is missing it keeps its
                // previous text and the exception is only printed.
                mTextMenu.setVisibility(View.VISIBLE);
                try {
                    String total = json.getString("data");
                    mTextMenu.setText(total);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * True while the dishes page is in edit mode; it has to match the edit icon, which
     * showImageMenu resets to dishes_edit_icon on every visit.
     */
    private boolean isEdit = false;

    private void toMyDeshes() {
        setTitle("我的菜品");
        // Page 2 from MainPagerFactory must be a MyDishesFragment, or this cast and the ones in
        // the listeners below throw.
        if (isEdit) { // 回到菜品页时显示不可编辑的列表, 与编辑图标一致
            isEdit = false;
            ((MyDishesFragment) MainPagerFactory.getFragment(2)).showNoEdit();
        }
        // The second right-side text button calls recover() on the dishes fragment.
        showTextMenuRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDishesFragment fragment = (MyDishesFragment) MainPagerFactory.getFragment(2);
                fragment.recover();
            }
        });
        showImageMenu(R.drawable.dishes_edit_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyDishesFragment fragment = (MyDishesFragment) MainPagerFactory.getFragment(2);
                // Toggle: from false the icon becomes dishes_edit_suc and showEdit runs, from true
                // it returns to dishes_edit_icon and showNoEdit runs; the flag flips only after
                // the view is updated.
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

    /**
     * Resets the bar for a new page: sets the text and hides all three right-side menus, so a
     * button left by the previous page stays hidden until a helper shows it again.
     */
    public void setTitle(String title) {
        mTextTitle.setText(title);
        hideImageMenu();
        hideTextMenu();
        hideTextMenuRight();
    }

    /** 设置当前页面 **/
    public void setCurrentFragment(int i) {
        viewPager.setCurrentItem(i);
    }

    /** 切换右侧Menu时，重新绑定事件 **/
    public void showTextMenu(CharSequence text, View.OnClickListener onClickListener) {
        // The text and image menus share one slot: GONE removes the other from the layout, and the
        // new listener replaces whatever was bound before.
        mImageMenu.setVisibility(View.GONE);
        mTextMenu.setVisibility(View.VISIBLE);
        mTextMenu.setText(text);
        mTextMenu.setOnClickListener(onClickListener);
    }

    /** 展示 图片 menu **/
    public void showImageMenu(int resource, View.OnClickListener onClickListener) {
        // Same swap as showTextMenu with the roles reversed; the icon and listener replace any set
        // for the previous page.
        mTextMenu.setVisibility(View.GONE);
        mImageMenu.setVisibility(View.VISIBLE);
        mImageMenu.setImageResource(resource);
        mImageMenu.setOnClickListener(onClickListener);
    }

    public void showTextMenuRight(View.OnClickListener onClickListener) {
        mTextMenu2.setVisibility(View.VISIBLE);
        mTextMenu2.setOnClickListener(onClickListener);
    }

    // 隐藏  返回 键
    public void hideBackButton() {
        mBackButton.setVisibility(View.INVISIBLE);
    }

    public void hideImageMenu2() {
        mImageMenu2.setVisibility(View.INVISIBLE);
    }

    /** 隐藏图片Menu **/
    public void hideImageMenu() {
        // INVISIBLE keeps the view's space in the bar, unlike the GONE used when the text and
        // image menus swap.
        mImageMenu.setVisibility(View.INVISIBLE);
    }

    /** 隐藏文字Menu **/
    public void hideTextMenu() {
        mTextMenu.setVisibility(View.INVISIBLE);
    }

    public void hideTextMenuRight() {
        mTextMenu2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("打开图库后回来主页fragment");
        // Passes every result on to the page-0 fragment unchanged, whatever the request code, and
        // does not call super.
        MainPagerFactory.getFragment(0).onActivityResult(requestCode, resultCode, data);
    }

    class MainPagerAdapter extends FragmentStatePagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Pages come from MainPagerFactory by index; FragmentStatePagerAdapter can destroy
            // off-screen pages and call this again when they come back.
            return MainPagerFactory.getFragment(arg0);
        }

        @Override
        public int getCount() {
            // Fixed at eight, matching the page indices 0–7 handled in onPageSelected.
            return 8;
        }
    }
}
