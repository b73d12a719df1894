/*
 * Read-only dish row: it binds the image, name, rating, sold count and sale state. It shows the
 * dishes_cm icon only when built with isEdit true, and sets no click handler on it.
 */
package com.dorrivex.baihuishop.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.dao.DishesItem;
import com.dorrivex.baihuishop.helper.ImageLoaderHelper;
import com.dorrivex.baihuishop.utils.UIUtils;

/**
 * 菜品: 图片, 名称, 评分, 已售数量, 上下架状态
 */
public class DishesHolder extends BaseHolder<DishesItem> {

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

	/**
	 * Fixed at construction; every item this holder binds gets the same icon visibility.
	 */
	private boolean isEdit;

	/**
	 * No activity goes to the base class; this row starts no requests.
	 */
	public DishesHolder(boolean isEdit) {
		super();
		this.isEdit = isEdit;
	}

	@Override
	protected void refresh(DishesItem data) {
		// The image comes through the shared ImageLoader, so a repeated image can be served from
		// its memory cache.
		dishes_img.setImageUrl(data.goodsimage, ImageLoaderHelper.getInstance());
		dishes_title.setText(data.goods_name);
		dishes_rating.setRating(data.comment);
		dishes_info.setText(UIUtils.getString(R.string.dishes_sell, data.sell_number));
		// sell_status 1 为在售, 其他为已下架
		dishes_state.setText(data.sell_status == 1 ? R.string.dishes_state_yes : R.string.dishes_state_no);
		// X图标只在编辑列表里显示
		dishes_cm.setVisibility(isEdit ? View.VISIBLE : View.GONE);
	}

	@Override
	public int getContentView() {
		return R.layout.item_dishes;
	}

}
