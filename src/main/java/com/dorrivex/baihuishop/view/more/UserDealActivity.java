/*
 * Shows the user-agreement page the same way as AboutUsActivity. initialize requests the URL
 * through OtherEngine.getUserDeal, and on success the WebView bound from layout_web loads the
 * UrlDao's url.
 */
package com.dorrivex.baihuishop.view.more;

import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.base.TitleBaseActivity;
import com.dorrivex.baihuishop.dao.UrlDao;
import com.dorrivex.baihuishop.engine.OtherEngine;
import com.dorrivex.baihuishop.other.ObjectCallBack;

/**
 * 用户协议界面
 * 
 *
 */
public class UserDealActivity extends TitleBaseActivity {
	@ViewInject(R.id.webview)
	private WebView webView;

	@Override
	protected void initialize() {
		super.initialize();

		OtherEngine engine = EngineFactory.getEngine(OtherEngine.class);
		engine.getUserDeal(new ObjectCallBack<UrlDao>(this) {

			@Override
			public void onSuccess(UrlDao data) {
				// Only a successful response loads a page; on failure the web view is left empty.
				webView.loadUrl(data.url);
			}
		});
	}

	@Override
	protected int getContentView() {
		return R.layout.layout_web;
	}
}
