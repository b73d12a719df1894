/*
 * Left sliding menu: shows the current user's name, phone and avatar from GlobalParams.currUser
 * above a list of eight fixed entries. A tap first makes setSelect mark that row as the only
 * selected one, then passes the position to the host activity, which must implement
 * OnMenuItemClickListener. List positions match the page indices used by ContentFragment, and
 * position 1 is selected at start.
 */
package com.dorrivex.baihuishop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.adapter.MenuListAdapter;
import com.dorrivex.baihuishop.dao.MenuItem;
import com.dorrivex.baihuishop.helper.ImageLoaderHelper;
import com.dorrivex.baihuishop.holder.MenuHolder;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.widget.CircleImageView;

import java.util.ArrayList;

public class MenuFragment extends Fragment {
    @ViewInject(R.id.user_header_iv)
    private CircleImageView user_header_iv;// 个人头像
    @ViewInject(R.id.user_name_tv)
    private TextView user_name_tv;// 姓名
    @ViewInject(R.id.user_card_tv)
    private TextView user_card_tv;// 手机号
    @ViewInject(R.id.menu_lv)
    private ListView menu_lv;

    private MenuListAdapter adapter;// 建议封装为内部类
    private MenuHolder menuHolder;
    private OnMenuItemClickListener onMenuItemClickListener;

    private ArrayList<MenuItem> menuItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_menu, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.inject(this, getView());

        // GlobalParams.currUser must already be set when the activity is created, or these lines
        // throw.
        user_name_tv.setText(GlobalParams.currUser.name);// 姓名
        user_card_tv.setText(GlobalParams.currUser.phone);// 手机号
        user_header_iv.setImageUrl(GlobalParams.currUser.header_img, ImageLoaderHelper.getInstance());// 头像

        menuItems = new ArrayList<>();
        // Insertion order fixes the position each entry reports to the listener: 0 is 基本资料 and 7
        // is 更多; two entries share the menu_t6 icon.
        menuItems.add(new MenuItem(R.drawable.menu_t1, "基本资料"));
        menuItems.add(new MenuItem(R.drawable.menu_t2, "我的订单"));
        menuItems.add(new MenuItem(R.drawable.menu_t3, "我的菜品", true));
        menuItems.add(new MenuItem(R.drawable.menu_t4, "我的余额"));
        menuItems.add(new MenuItem(R.drawable.menu_t5, "我的会员"));
        menuItems.add(new MenuItem(R.drawable.menu_t6, "设置跑腿费"));
        menuItems.add(new MenuItem(R.drawable.menu_t6, "设置餐盒费"));
        menuItems.add(new MenuItem(R.drawable.menu_t7, "更多"));

        adapter = new MenuListAdapter(menuItems);
        menu_lv.setAdapter(adapter);

        // The cast throws ClassCastException unless the host activity implements
        // OnMenuItemClickListener.
        this.setOnMenuItemClickListener((OnMenuItemClickListener) getActivity());
        menu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Non-null after the setup above unless setOnMenuItemClickListener(null) is called
                // later; with no listener a tap does nothing, not even the highlight.
                if (onMenuItemClickListener != null) {
                    setSelect(position);
                    onMenuItemClickListener.onItemClick(position);
                }
            }
        });

        setSelect(1);// 默认选中我的订单
    }

    /** 设置选中 **/
    public void setSelect(int position) {
        // Walks every item so exactly one is flagged, e.g. setSelect(3) sets item 3 true and the
        // other seven false; a position outside 0–7 clears them all, and notifyDataSetChanged then
        // redraws the list.
        int size = menuItems.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                ((MenuItem) adapter.getItem(i)).isSelect = true;
            } else {
                ((MenuItem) adapter.getItem(i)).isSelect = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /** 设置头像 **/
    public void setHeaderImg(Bitmap bitmap) {
        // Replaces the avatar loaded from header_img with the given bitmap.
        user_header_iv.setImageBitmap(bitmap);
    }

    /**
     * Receives the tapped list position, which the host uses as a page index.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(int position);
    }
}
