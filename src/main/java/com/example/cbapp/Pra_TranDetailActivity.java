/*
 * Loads one translation exercise for the exam and id taken from the extras. It shows the HTML
 * passage in a WebView and the translation in a text view, and hands the collect flag to
 * CollectButtons. callData sends the query and returns the reply text, and showData receives it
 * parsed as PraTranDetail. A tap on the back view returns RESULT_OK with CollectButtons' current
 * collect value.
 */
package com.example.cbapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.PraTranDetail;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.http.Urls;
import com.example.util.ActivityManager;
import com.example.util.CollectButtons;
import com.example.util.HttpNetRequest;
import com.example.util.SharedPreferencesUtil;

/**
 * A translation exercise: its passage as HTML and its translation; it can be collected (type 3).
 * The extras are "tag" (the exam: 0 SAT, 1 ACT) and "id".
 */
public class Pra_TranDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBack;
	private TextView tv_title, tv_content;
	private WebView webv;
	private int paper_type, id;
	private CollectButtons collect;

	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.pra_tran_detail;
	}

	@Override
	protected void initView() {
		paper_type = getIntent().getIntExtra("tag", 0);
		id = getIntent().getIntExtra("id", 0);
		mBack = (ImageView) findViewById(R.id.trantail_back);
		tv_title = (TextView) findViewById(R.id.tv_tran_detail);
		tv_content = (TextView) findViewById(R.id.tv_content);
		webv = (WebView) findViewById(R.id.webv_tran);
		// The WebView is set to read text as UTF-8 before any content is loaded.
		webv.getSettings().setDefaultTextEncodingName("utf-8");
		// Collect type 3 marks a translation; the sentence screen uses type 2.
		collect = new CollectButtons(this, findViewById(R.id.tran_n), findViewById(R.id.tran_s), 3, paper_type, id);
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showProgressBar();
		new OptData<PraTranDetail>(this).readData(new QueryData<PraTranDetail>() {

			@Override
			public String callData() {
				return new HttpNetRequest().connect(Urls.url_translationDetails, "?paper_type=" + paper_type + "&id=" + id,
						SharedPreferencesUtil.readUserInfo(context).getUid() + "");
			}

			@Override
			public void showData(PraTranDetail t) {
				// The progress bar is hidden before the check, so it also goes away on a failed or
				// null reply.
				hideProgressBar();
				if (t != null && t.isok()) {
					tv_title.setText(t.getTitle());
					// The HTML string is shown as given, with a null base URL and UTF-8 as its
					// encoding.
					webv.loadDataWithBaseURL(null, t.getContent(), "text/html", "UTF-8", null);
					tv_content.setText(t.getTranslation());
					collect.show(t.getCollect());
				} else {
					ShowUtil.showToast(context, "亲，没有数据哦");
				}
			}
		}, PraTranDetail.class);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("collect", collect.collect);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
