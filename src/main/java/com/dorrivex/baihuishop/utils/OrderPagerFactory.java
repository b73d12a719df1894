/*
 * Returns one order-page fragment per position, building it on first use and caching it in a
 * static map, so each later call with that position gets the same instance.
 */
package com.dorrivex.baihuishop.utils;

import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.view.order.OrderCurrFragment;
import com.dorrivex.baihuishop.view.order.OrderFinishFragment;
import com.dorrivex.baihuishop.view.order.OrderNotFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 订单页Fragment工厂,加入缓存机制
 */
public class OrderPagerFactory {
    private static Map<Integer, BaseFragment> mCaches = new LinkedHashMap<>();

    public static BaseFragment getFragment(int position) {

        BaseFragment fragment = mCaches.get(position);

        if (fragment != null) {

            LogUtils.d("读取缓存 : " + position);

        } else {

            // Positions 0, 1 and 2 are the only ones with a fragment type.
            switch (position) {
                case 0:
                    fragment = new OrderNotFragment();
                    break;

                case 1:
                    fragment = new OrderCurrFragment();
                    break;

                case 2:
                    fragment = new OrderFinishFragment();
                    break;

                default:
                    break;
            }

            // Other positions cache null; because a null hit is treated as a miss, those calls
            // return null every time.
            mCaches.put(position, fragment);

            LogUtils.d("新建缓存 : " + position);
        }

        return fragment;
    }
}
