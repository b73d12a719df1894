/*
 * Shows the about-us page. initialize asks OtherEngine, taken from EngineFactory, for the page
 * URL. The ObjectCallBack's onSuccess then loads the returned UrlDao's url into the WebView bound
 * from the shared layout_web layout.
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
 * 关于我们
 * 
 *
 */
public class AboutUsActivity extends TitleBaseActivity {
	@ViewInject(R.id.webview)
	private WebView webView;
	@Override
	protected void initialize() {
		super.initialize();
		
		OtherEngine engine = EngineFactory.getEngine(OtherEngine.class);
		engine.getAboutUs(new ObjectCallBack<UrlDao>(this) {
			@Override
			public void onSuccess(UrlDao data) {
				// Only a successful response loads anything, so the web view stays blank when the
				// request fails.
				webView.loadUrl(data.url);
			}
		});
	}

	@Override
	protected int getContentView() {
		return R.layout.layout_web;
	}

}
