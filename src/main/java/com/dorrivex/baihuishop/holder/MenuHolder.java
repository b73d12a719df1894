/*
 * Builds the home side menu. refresh fills the header from GlobalParams.currUser, rebuilds a fixed
 * list of eight MenuItem entries behind a MenuListAdapter, and selects position 1. A tap moves the
 * selection and reports the position to the registered OnMenuItemClickListener. setSelect keeps
 * one row flagged by rewriting isSelect on every item. refresh must run before setSelect, because
 * menuItems and adapter are created there.
 */
package com.dorrivex.baihuishop.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.adapter.MenuListAdapter;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.dao.MenuItem;
import com.dorrivex.baihuishop.helper.ImageLoaderHelper;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 首页菜单
 */
public class MenuHolder extends BaseHolder {
    @ViewInject(R.id.menu_lv)
    private ListView menu_lv;
    @ViewInject(R.id.user_name_tv)
    private TextView user_name_tv;
    @ViewInject(R.id.user_card_tv)
    private TextView user_card_tv;
    @ViewInject(R.id.user_header_iv)
    private CircleImageView user_header_iv;
    private ArrayList<MenuItem> menuItems;
    private MenuListAdapter adapter;
    private OnMenuItemClickListener onMenuItemClickListener;

    @Override
    protected void refresh(Object user) {
        // The argument is ignored: the header always shows GlobalParams.currUser, which must be
        // set before refresh.
        user_name_tv.setText(GlobalParams.currUser.name);
        user_card_tv.setText(GlobalParams.currUser.phone);
        user_header_iv.setImageUrl(GlobalParams.currUser.header_img, ImageLoaderHelper.getInstance());

        // Recreated on every refresh, so any earlier selection is lost. The list order defines the
        // positions passed to the listener, e.g. 7 is 更多.
        menuItems = new ArrayList<MenuItem>();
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
        menu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener registered, a tap does nothing, not even moving the check mark.
                if (onMenuItemClickListener != null) {
                    setSelect(position);
                    onMenuItemClickListener.onItemClick(position);
                }
            }
        });
        setSelect(1);
    }

    /**
     * A position outside 0 to size-1 matches no index and clears every flag, e.g. setSelect(8)
     * leaves no row selected.
     */
    public void setSelect(int position) {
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

    @Override
    public int getContentView() {
        return R.layout.layout_menu;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        public void onItemClick(int position);
    }


    /**
     * Sets the bitmap directly without touching currUser.header_img, so the next refresh loads the
     * URL again.
     */
    public void setHeaderImg(Bitmap img) {
        user_header_iv.setImageBitmap(img);
    }

}
