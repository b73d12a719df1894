/*
 * Hosts the save-record pages in a ViewPager under a SimpleTabs strip and keeps the two in step.
 * Tapping a tab moves the pager. Selecting a page, by swipe or by code, marks the matching tab.
 * The pages come from SavePagerAdapter, which is built on the activity's support fragment manager.
 */
package com.dorrivex.baihuishop.view.balance.save;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.adapter.SavePagerAdapter;
import com.dorrivex.baihuishop.base.TitleBaseActivity;
import com.dorrivex.baihuishop.widget.SimpleTabs;

public class SaveActivity extends TitleBaseActivity implements SimpleTabs.OnItemClickListener {

    @ViewInject(R.id.save_simpleTabs)
    private SimpleTabs save_simpleTabs;

    @ViewInject(R.id.save_vp)
    private ViewPager save_vp;

    @Override
    protected int getContentView() {
        return R.layout.activity_save;
    }

    @Override
    protected void initialize() {
        super.initialize();
        final SavePagerAdapter adapter = new SavePagerAdapter(getSupportFragmentManager());
        save_vp.setAdapter(adapter);
        // Tab 0 matches the page the pager starts on.
        save_simpleTabs.setCurrentItem(0);
        save_simpleTabs.setOnItemClickListener(this);
        // Only onPageSelected does any work. A tab click calls save_vp.setCurrentItem, which
        // selects the page, and onPageSelected then sets the same position on the tabs again.
        save_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                save_simpleTabs.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tab index is used directly as the page index, so the tab order must match the
        // adapter's page order.
        save_vp.setCurrentItem(position);
    }
}
