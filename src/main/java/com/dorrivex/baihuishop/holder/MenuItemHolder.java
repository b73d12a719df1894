/*
 * Binds one MenuItem to a menu row: the title with its icon at the left, and a check mark visible
 * only while isSelect is set.
 */
package com.dorrivex.baihuishop.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.dao.MenuItem;

/**
 * 菜单
 */
public class MenuItemHolder extends BaseHolder<MenuItem> {
    @ViewInject(R.id.text_menu)
    public TextView text_menu;
    @ViewInject(R.id.menu_check_iv)
    public ImageView menu_check_iv;

    @Override
    public int getContentView() {
        return R.layout.item_menu;
    }

    @Override
    protected void refresh(MenuItem data) {
        if (data.isSelect) {
            menu_check_iv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the mark's space, so titles do not shift when the selection moves.
            menu_check_iv.setVisibility(View.INVISIBLE);
        }

        text_menu.setText(data.title);
        // 0 for the other sides means no drawable there.
        text_menu.setCompoundDrawablesWithIntrinsicBounds(data.icon,
                0, 0, 0);
    }

}
