/*
 * Row for a dish in edit mode: refresh fills the image, name, rating and sold count, and picks the
 * state text and icon from sell_status. A tap on the icon asks DishesEngine to flip the status.
 * Only on success does it change the dish in memory and bind the row again.
 */
package com.dorrivex.baihuishop.holder;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.DishesItem;
import com.dorrivex.baihuishop.engine.DishesEngine;
import com.dorrivex.baihuishop.helper.ImageLoaderHelper;
import com.dorrivex.baihuishop.utils.UIUtils;

import org.json.JSONObject;

/**
 * 可编辑的菜品: 点X图标下架, 已下架的点+图标重新上架
 */
public class DishesEditHolder extends BaseHolder<DishesItem> {

	@ViewInject(R.id.dishes_img)
	private NetworkImageView dishes_img;
	@ViewInject(R.id.dishes_title)
	private TextView dishes_title;
	@ViewInject(R.id.dishes_rating)
	private RatingBar dishes_rating;
	@ViewInject(R.id.dishes_info)
	private TextView dishes_info;
	@ViewInject(R.id.dishes_state)
	private TextView dishes_state;
	@ViewInject(R.id.dishes_cm)
	private ImageView dishes_cm;

	public DishesEditHolder(FragmentActivity activity) {
		super(activity);
	}

	@Override
	protected void refresh(DishesItem data) {
		dishes_img.setImageUrl(data.goodsimage, ImageLoaderHelper.getInstance());
		dishes_title.setText(data.goods_name);
		dishes_rating.setRating(data.comment);
		dishes_info.setText(UIUtils.getString(R.string.dishes_sell, data.sell_number));
		// Status 1 shows the on-sale text and a delete icon; any other value shows the off-sale
		// text and an add icon.
		if (data.sell_status == 1) {
			dishes_state.setText(R.string.dishes_state_yes);
			dishes_cm.setImageResource(android.R.drawable.ic_delete);
		} else {
			dishes_state.setText(R.string.dishes_state_no);
			dishes_cm.setImageResource(android.R.drawable.ic_input_add);
		}
	}

	/**
	 * 上下架: 成功后改动这个菜品并刷新这一行
	 */
	@OnClick(R.id.dishes_cm)
	public void updateStatus(View view) {
		// The dish is taken at tap time, so the callback updates that dish even if the row is
		// rebound meanwhile.
		final DishesItem item = data;
		// 1 becomes 0 and every other value becomes 1; it is sent as the string "0" or "1".
		final int status = item.sell_status == 1 ? 0 : 1;
		DishesEngine engine = EngineFactory.getEngine(DishesEngine.class);
		engine.updateDishesStatus(item.id, String.valueOf(status), new BaseCallBack(activity) {
			@Override
			public void onSuccess(JSONObject result) {
				// Nothing here changes until onSuccess runs, so a request that never succeeds
				// leaves the dish and the row as they were.
				item.sell_status = status;
				// The row may show another dish by now; refreshing binds whatever it shows.
				refresh(data);
			}
		});
	}

	@Override
	public int getContentView() {
		return R.layout.item_dishes_edit;
	}

}
