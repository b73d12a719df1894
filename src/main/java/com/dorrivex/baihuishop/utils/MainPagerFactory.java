/*
 * Returns one fragment per main-page position, building it on the first request and reusing it
 * afterwards. A static map shared by all callers holds each created fragment, so later calls with
 * the same position get the same instance for as long as the class stays loaded.
 */
package com.dorrivex.baihuishop.utils;

import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.view.BalanceFragment;
import com.dorrivex.baihuishop.view.MoreFragment;
import com.dorrivex.baihuishop.view.MyDishesFragment;
import com.dorrivex.baihuishop.view.OrderFragment;
import com.dorrivex.baihuishop.view.SetLegworkFragment;
import com.dorrivex.baihuishop.view.SetLunchboxFragment;
import com.dorrivex.baihuishop.view.VipFragment;
import com.dorrivex.baihuishop.view.info.InfoFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 主页Fragment工厂,加入缓存机制
 */
public class MainPagerFactory {
    /**
     * Keyed by position; nothing here removes entries.
     */
    private static Map<Integer, BaseFragment> mCaches = new LinkedHashMap<>();

    public static BaseFragment getFragment(int position) {

        BaseFragment fragment = mCaches.get(position);

        if (fragment != null) {

            LogUtils.d("读取缓存 : " + position);

        } else {

            // Positions 0 to 7 each map to one fragment type; e.g. the first getFragment(3) builds
            // a BalanceFragment, and a second call returns that same object.
            switch (position) {
                case 0:
                    fragment = new InfoFragment();
                    break;

                case 1:
                    fragment = new OrderFragment();
                    break;

                case 2:
                    fragment = new MyDishesFragment();
                    break;

                case 3:
                    fragment = new BalanceFragment();
                    break;

                case 4:
                    fragment = new VipFragment();
                    break;

                case 5:
                    fragment = new SetLegworkFragment();
                    break;

                case 6:
                    fragment = new SetLunchboxFragment();
                    break;

                case 7:
                    fragment = new MoreFragment();
                    break;

                default:
                    break;
            }

            // Any other position leaves fragment null and caches null, so the lookup above misses
            // again and each such call returns null.
            mCaches.put(position, fragment);

            LogUtils.d("新建缓存 : " + position);
        }

        return fragment;
    }
}
