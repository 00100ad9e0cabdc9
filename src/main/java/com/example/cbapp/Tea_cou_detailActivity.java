/*
 * Shows a course detail: a title and an HTML body, both taken from the launching intent. The body
 * is rendered once in initView. A button tries to open an external chat through a custom URI
 * scheme, and onClick handles only that button and back.
 */
package com.example.cbapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.estewardslib.base.BaseActivity;
import com.example.util.ActivityManager;

public class Tea_cou_detailActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;
	private ImageView mBack;
	private Button mButton;
	private WebView webv;
	private String conString;
	@Override
	protected void initView() {
		tv_title=(TextView)findViewById(R.id.title_detail);
		mBack = (ImageView) findViewById(R.id.teadetail_back);
		mButton = (Button) findViewById(R.id.btn_chat);
		webv = (WebView) findViewById(R.id.textview);
		// Sets UTF-8 as the WebView's default text encoding, matching the encoding passed to
		// loadDataWithBaseURL below.
		webv.getSettings().setDefaultTextEncodingName("utf-8");
		webv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		Intent intent=getIntent();
		 conString = intent.getStringExtra("content");
		 String title=intent.getStringExtra("title");
		tv_title.setText(title);
		// The base URL is null, so relative links in the HTML have no real page to resolve
		// against.
		webv.loadDataWithBaseURL(null, conString, "text/html", "UTF-8", null);

	}

	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.tea_cou_detail;
	}

	@Override
	protected void setListener() {
		 mBack.setOnClickListener(this);
		 mButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teadetail_back:
			finish();
			break;
			case R.id.btn_chat:

			String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
			// If no installed app handles this URI scheme, startActivity throws
			// ActivityNotFoundException, which becomes a toast instead of a crash.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "未安装QQ", Toast.LENGTH_SHORT).show();
			}
				
			break;

		default:
			break;
		}
		
	}

}
