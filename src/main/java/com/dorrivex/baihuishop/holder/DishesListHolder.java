/*
 * Grid of every dish in the shop, loaded by refresh from DishesEngine.getAllGoods. In edit mode
 * the grid gets a DishesEditListAdapter, otherwise a DishesListAdapter. recover asks the server to
 * put every dish back on sale, shows a success message and loads the grid again.
 */
package com.dorrivex.baihuishop.holder;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.adapter.DishesEditListAdapter;
import com.dorrivex.baihuishop.adapter.DishesListAdapter;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.DishesItem;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.engine.DishesEngine;
import com.dorrivex.baihuishop.other.ArrayCallBack;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的菜品列表: isEdit 为 true 时每个菜品带X图标, 可以上下架
 */
public class DishesListHolder extends BaseHolder<Object> {

	@ViewInject(R.id.obspace_gv)
	private GridView gridView;

	/**
	 * Set only in the constructor; this class has no way to change it later.
	 */
	private boolean isEdit;

	public DishesListHolder(FragmentActivity activity, boolean isEdit) {
		super(activity);
		this.isEdit = isEdit;
	}

	@Override
	public int getContentView() {
		return R.layout.layout_gridview;
	}

	/**
	 * 每次调用都重新获取全部菜品
	 */
	@Override
	protected void refresh(Object data) {
		DishesEngine engine = EngineFactory.getEngine(DishesEngine.class);
		engine.getAllGoods(new ArrayCallBack<DishesItem>(activity) {
			@Override
			public void onSuccess(ArrayList<DishesItem> array) {
				super.onSuccess(array);
				if (isEdit) {
					// A new adapter is built on each load, so the grid shows the latest server
					// list rather than merging it into an old one.
					gridView.setAdapter(new DishesEditListAdapter(array, activity));
				} else {
					gridView.setAdapter(new DishesListAdapter(array, false));
				}
			}
		});
	}

	/**
	 * 恢复: 店铺全部菜品重新上架, 成功后重新加载列表
	 */
	public void recover() {
		DishesEngine engine = EngineFactory.getEngine(DishesEngine.class);
		// setAllGoods 的参数是要设置的上下架状态 (放在 "id" 下发送), 1 为在售
		engine.setAllGoods("1", new BaseCallBack(activity) {
			@Override
			public void onSuccess(JSONObject result) {
				ToastDialog.showSuccess(getActivity(), R.string.dishes_recover_success);
				// The argument can be null because refresh ignores it.
				setData(null);
			}
		});
	}
}
