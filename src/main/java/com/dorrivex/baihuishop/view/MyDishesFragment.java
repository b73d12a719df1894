/*
 * Shows the dish list in one of two modes inside a shared FrameLayout by swapping two
 * DishesListHolder instances, one built with true (X icons shown) and one with false. Each holder
 * is created on first use and then kept. Each switch removes the frame's children, reloads the
 * holder with setData(null) and adds its root view. currHolder tracks whichever holder is on
 * screen, so recover can forward to it.
 */
package com.dorrivex.baihuishop.view;

import android.widget.FrameLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.holder.DishesListHolder;
import com.dorrivex.baihuishop.utils.LogUtils;

public class MyDishesFragment extends BaseFragment {

	@ViewInject(R.id.framelayout)
	private FrameLayout frameLayout;

	private DishesListHolder currHolder;
	private DishesListHolder Editholder;
	private DishesListHolder noEditholder;

	/**
	 * Starts false, matching showNoEdit in initialize; setEdit flips it after switching, so it
	 * records the mode now shown.
	 */
	private boolean isEdit = false;

	@Override
	protected int getContentView() {
		return R.layout.layout_frame;// 共用一个布局文件
	}

	@Override
	protected void initialize() {
		super.initialize();
		showNoEdit(); // 初始化默认显示无X图标的菜单列表
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 控制切换显示X图标
	 */
	public void setEdit() {
		frameLayout.removeAllViews();
		if (isEdit) {
			LogUtils.i("关闭编辑");
			showNoEdit(); // 变为无X图标的
		} else {
			LogUtils.i("打开编辑");
			showEdit(); // 变为有X图标的
		}

		isEdit = !isEdit;
	}

	/**
	 * 显示可以编辑的列表
	 */
	public void showEdit() {
		frameLayout.removeAllViews();
		if (Editholder == null) {
			Editholder = new DishesListHolder(baseActivity, true);
		}
		currHolder = Editholder;
		// Runs on every switch, not only on creation, so the list reloads each time the mode
		// changes.
		Editholder.setData(null);
		frameLayout.addView(Editholder.getRootView());
	}

	/**
	 * 显示不可以编辑的列表
	 */
	public void showNoEdit() {
		frameLayout.removeAllViews();
		if (noEditholder == null) {
			noEditholder = new DishesListHolder(baseActivity, false);
		}
		currHolder = noEditholder;
		noEditholder.setData(null);
		frameLayout.addView(noEditholder.getRootView());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		frameLayout.removeAllViews();
		// With both holders dropped, a later showEdit or showNoEdit builds fresh ones.
		noEditholder = null;
		Editholder = null;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void recover() {
		// Forwards to the holder shown last; call only after initialize has set currHolder.
		currHolder.recover();
	}
}
