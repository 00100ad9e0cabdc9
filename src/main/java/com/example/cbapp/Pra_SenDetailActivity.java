/*
 * Loads one sentence's detail for the exam and id taken from the extras. It fills three text
 * blocks and hands the collect flag to CollectButtons. callData builds the query string and
 * returns the reply text, and showData gets that text parsed as PraSenDetail. A tap on the back
 * view returns RESULT_OK with CollectButtons' current collect value.
 */
package com.example.cbapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.PraSenDetail;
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
 * A sentence of a practice passage: the sentence, its analysis and its translation, empty blocks
 * hidden; it can be collected (type 2). The extras are "tag" (the exam: 0 SAT, 1 ACT) and "id".
 */
public class Pra_SenDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBack;
	private TextView tv_title;
	private int paper_type, id;
	private CollectButtons collect;

	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.pra_sen_detail;
	}

	@Override
	protected void initView() {
		// Both extras default to 0 when absent, so a missing tag means SAT.
		paper_type = getIntent().getIntExtra("tag", 0);
		id = getIntent().getIntExtra("id", 0);
		mBack = (ImageView) findViewById(R.id.sendetail_back);
		tv_title = (TextView) findViewById(R.id.tv_pra_sendetail);
		// CollectButtons gets the two collect views, collect type 2, the exam and the id; show is
		// called later with the reply's flag.
		collect = new CollectButtons(this, findViewById(R.id.sen_n), findViewById(R.id.sen_s), 2, paper_type, id);
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showProgressBar();
		new OptData<PraSenDetail>(this).readData(new QueryData<PraSenDetail>() {

			@Override
			public String callData() {
				return new HttpNetRequest().connect(Urls.url_sentenceDetails, "?paper_type=" + paper_type + "&id=" + id,
						SharedPreferencesUtil.readUserInfo(context).getUid() + "");
			}

			@Override
			public void showData(PraSenDetail t) {
				hideProgressBar();
				if (t != null && t.isok()) {
					tv_title.setText(t.getPaper());
					block(R.id.l_yuanwen, R.id.v_yuanwen, R.id.yuanwen, t.getSentence());
					block(R.id.l_fenxi, R.id.v_fenxi, R.id.fenxin, t.getAnalyze());
					// The translation block has no separator line under it, so 0 is passed and
					// block skips that step.
					block(R.id.l_yiwen, 0, R.id.yiwen, t.getTranslation());
					collect.show(t.getCollect());
				} else {
					ShowUtil.showToast(context, "亲，没有数据哦");
				}
			}
		}, PraSenDetail.class);
	}

	/** Shows text in its block, or hides the block and the line under it when text is empty. */
	private void block(int block, int line, int textView, String text) {
		// Null and empty text both hide the block. For example, an empty analysis hides l_fenxi
		// and v_fenxi, while the empty string is still set.
		int visibility = text == null || text.length() == 0 ? View.GONE : View.VISIBLE;
		findViewById(block).setVisibility(visibility);
		if (line != 0) {
			findViewById(line).setVisibility(visibility);
		}
		((TextView) findViewById(textView)).setText(text);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// mBack is the only view given this listener, so a tap on it reports the collect state,
		// which may have been toggled.
		intent.putExtra("collect", collect.collect);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
