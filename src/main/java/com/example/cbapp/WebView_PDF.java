/*
 * Opens the address passed as the file extra in a WebView with zooming and JavaScript enabled,
 * shows the title extra above it, and finishes when the back image is tapped.
 */
package com.example.cbapp;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;

public class WebView_PDF extends BaseActivity implements View.OnClickListener {

	private WebView webv;
	private String url;
	private ImageView mBack;
	private TextView web_title;
	
	@Override
	protected void initView() {
		Intent intent=getIntent();
		url=intent.getStringExtra("file");
		String title=intent.getStringExtra("title");
		web_title=(TextView) findViewById(R.id.tv_pdf_title);
		web_title.setText(title);
		mBack=(ImageView) findViewById(R.id.back_pdf_webview);

		webv=(WebView) findViewById(R.id.webv2);
		webv.getSettings().setJavaScriptEnabled(true);
		webv.getSettings().setDisplayZoomControls(false);// 不显示webview缩放按钮
		webv.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		webv.getSettings().setSupportZoom(true);          //支持缩放，默认为true。是下面那个的前提。
		webv.getSettings().setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
		
		webv.getSettings().setJavaScriptEnabled(true);

		// LOAD_NO_CACHE makes each open fetch the document from the network instead of a cached
		// copy.
		webv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webv.getSettings().setDefaultTextEncodingName("utf-8");
		// Loading happens in initView, so initData has nothing left to do.
		webv.loadUrl(url);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tea_webview_pdf;
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishing returns to the caller with no result set.
		case R.id.back_pdf_webview:
			finish();
			break;
		}
	}

}
