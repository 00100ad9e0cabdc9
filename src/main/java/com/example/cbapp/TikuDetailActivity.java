/*
 * Shows one question-bank question fetched from the server for the paper type and id passed in the
 * launching Intent. The screen shows the answer, type, test point, analysis and paper title. The
 * user can step to the previous or next question and mark or unmark the question as collected.
 * initView reads the user id and Intent extras and finds the views, setListener attaches the five
 * clickable views to onClick, and initData sends the first detail request. Each detail response
 * rewrites the shared fields id_collection, pre, next and collection, which later clicks read. On
 * back, collection2 is returned to the caller as the "collect" extra.
 */
package com.example.cbapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bean.Basebean;
import com.example.bean.TikuReadBase;
import com.example.bean.UserInfoYY;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.util.ActivityManager;
import com.example.util.HttpNetRequest;
import com.example.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 题库详情界面
 */
public class TikuDetailActivity extends BaseActivity implements OnClickListener {
	/**
	 * mCollection is the uncollected icon and mCollectioned the collected one; each response shows
	 * one and hides the other, and clicking the visible one sends the opposite request.
	 */
	private ImageView mBack, mCollection, mCollectioned;
	private TextView mAnswer, mType, mKaodian, mAnalysis, tv_title;
	/**
	 * paper_type comes from the Intent (default 0) and is sent unchanged with every request;
	 * id_collection is the id from the latest successful detail response and is what the collect
	 * requests send.
	 */
	private int paper_type, id_collection;
	/**
	 * id is the question id from the Intent and is used only for the first request; pre and next
	 * hold the neighbouring question ids, and null means there is no question in that direction.
	 */
	private String id, uid, pre, next, mAnswerCon, mTypeCon, mKaodianCon,
			mAnalysisCon;
	/**
	 * collection mirrors the server's collect flag for the shown question; collection2 is what
	 * goes back to the caller and changes only when an add or remove request succeeds, so it stays
	 * 1 if the user never toggles.
	 */
	private int collection = 0, collection2 = 1;
	private WebView webv;
	private Button mBtn_up, mBtn_down;
	private TikuReadBase readBase = new TikuReadBase();
	private LinearLayout linear_answer, linear_type, linear_kaodian,
			linear_jiexi;
	private View v1, v2, v3;

	/**
	 * Must run before setListener, because setListener calls methods on the views found here.
	 */
	@Override
	protected void initView() {
		UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
		// Falls back to the uid "1" when no user info is stored, so every request still carries a
		// uid.
		if (user != null) {
			uid = user.getUid() + "";
		} else {
			uid = "1";
		}
		Intent intent = getIntent();
		paper_type = intent.getIntExtra("paper_type", 0); // 试卷类型
		// If the extra is missing, id is null and string concatenation puts "id=null" into the
		// first query.
		id = intent.getStringExtra("id");
		tv_title = (TextView) findViewById(R.id.tiku_detail);
		linear_answer = (LinearLayout) findViewById(R.id.linear_tiku_answer);
		linear_type = (LinearLayout) findViewById(R.id.linear_tiku_type);
		linear_kaodian = (LinearLayout) findViewById(R.id.linear_tiku_kaodian);
		linear_jiexi = (LinearLayout) findViewById(R.id.linear_tiku_jiexi);
		v1 = findViewById(R.id.linear_tiku_view1);
		v2 = findViewById(R.id.linear_tiku_view2);
		v3 = findViewById(R.id.linear_tiku_view3);
		mBack = (ImageView) findViewById(R.id.tikudetail_back);
		mCollection = (ImageView) findViewById(R.id.tiku_n);
		mCollectioned = (ImageView) findViewById(R.id.tiku_s);
		mAnswer = (TextView) findViewById(R.id.answer);
		mType = (TextView) findViewById(R.id.type);
		mKaodian = (TextView) findViewById(R.id.structure);
		webv = (WebView) findViewById(R.id.webv);
		mAnalysis = (TextView) findViewById(R.id.analysis);
		mBtn_up = (Button) findViewById(R.id.btn_up);
		mBtn_down = (Button) findViewById(R.id.btn_next);

	}

	/**
	 * Besides returning the layout, this registers the activity with ActivityManager.
	 */
	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.tiku_detail;
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
		mCollection.setOnClickListener(this);
		mCollectioned.setOnClickListener(this);
		mBtn_up.setOnClickListener(this);
		mBtn_down.setOnClickListener(this);

	}

	/**
	 * Shows the progress bar and starts the first detail request; showData hides the bar again
	 * whatever the result is.
	 */
	@Override
	protected void initData() {
		showProgressBar();
		// readData is given callData, which returns the raw response text, and showData, which
		// handles the result as a TikuReadBase, plus the class to use for it.
		new OptData<TikuReadBase>(this).readData(new QueryData<TikuReadBase>() {
			@Override
			public String callData() {
				HttpNetRequest netRequest = new HttpNetRequest();
				String msg1 = "https://quizbank.example/api/v1/questionBank/readingDetails/?paper_type="
						+ paper_type + "&id=" + id;
				// The query is built by concatenation, e.g. paper_type 2 and id "35" give
				// "?paper_type=2&id=35"; the values are not URL-encoded.
				String msg = netRequest.connect(
						"https://quizbank.example/api/v1/questionBank/readingDetails/",
						"?paper_type=" + paper_type + "&id=" + id, uid);
				System.out.println("题库详情请求的json" + msg1);
				System.out.println("题库详情返回的数据" + msg);
				return msg;
			}

			@Override
			public void showData(TikuReadBase t) {
				hideProgressBar();
				// A null result shows a toast; a non-null result whose isok() is false changes
				// nothing beyond hiding the progress bar.
				if (t != null) {
					if (t.isok()) {
						id_collection = t.getId();
						// Each of the four sections is shown only when its text is non-null and
						// non-empty; e.g. an answer of "" hides linear_answer and its divider v1.
						if (t.getAnswer() != null && !t.getAnswer().equals("")) {
							linear_answer.setVisibility(View.VISIBLE);
							v1.setVisibility(View.VISIBLE);
							mAnswer.setText(t.getAnswer());
						} else {
							linear_answer.setVisibility(View.GONE);
							v1.setVisibility(View.GONE);
						}
						if (t.getType() != null && !t.getType().equals("")) {
							linear_type.setVisibility(View.VISIBLE);
							v2.setVisibility(View.VISIBLE);
							mType.setText(t.getType());
						} else {
							linear_type.setVisibility(View.GONE);
							v2.setVisibility(View.GONE);
						}
						if (t.getPoint() != null && !t.getPoint().equals("")) {
							linear_kaodian.setVisibility(View.VISIBLE);
							v3.setVisibility(View.VISIBLE);
							mKaodian.setText(t.getPoint());
						} else {
							linear_kaodian.setVisibility(View.GONE);
							v3.setVisibility(View.GONE);
						}
						if (t.getAnalyze() != null && !t.getAnalyze().equals("")) {
							linear_jiexi.setVisibility(View.VISIBLE);
							mAnalysis.setText(t.getAnalyze());
						} else {
							// Analysis is hidden with INVISIBLE, so its space stays, while the
							// other three sections use GONE and collapse.
							linear_jiexi.setVisibility(View.INVISIBLE);
						}

						tv_title.setText(t.getPaper());
						// Storing next and pre here is what lets the up and down buttons find the
						// neighbouring questions.
						next = t.getNext();
						pre = t.getPre();
						collection = t.getCollect();
						// A collect value other than 0 or 1 leaves both icons as they were.
						if (collection == 0) {
							mCollection.setVisibility(View.VISIBLE);
							mCollectioned.setVisibility(View.GONE);
						} else if (collection == 1) {
							mCollection.setVisibility(View.GONE);
							mCollectioned.setVisibility(View.VISIBLE);
						}

					}
				} else {
					ShowUtil.showToast(context, "亲，没有数据哦");
				}
			}
		}, TikuReadBase.class);

	}

	/**
	 * Routes clicks by view id: back, add collection, remove collection, previous question and
	 * next question.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tikudetail_back:
			// The caller receives collection2 under "collect" with RESULT_OK, whether or not the
			// user toggled anything.
			Intent intent = new Intent();
			intent.putExtra("collect", collection2);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.tiku_n:
			new OptData<Basebean>(this).readData(new QueryData<Basebean>() {

				@Override
				public String callData() {
					HttpNetRequest httpNetRequest = new HttpNetRequest();
					Map<String, Object> params = new HashMap<String, Object>();
					// type is fixed at 0 in both collect requests; the add request sends the
					// question's id as "object_id", while the remove request sends it as "id".
					params.put("type", 0);
					params.put("paper_type", paper_type);
					params.put("object_id", id_collection);
					String msg = httpNetRequest.connects(
							"https://quizbank.example/api/v1/collection/addCollection",
							params, uid);
					System.out.println("题库收藏返回的内容" + msg);
					return msg;
				}

				@Override
				public void showData(Basebean t) {
					if (t != null) {
						// Icons and collection2 switch only after the server confirms; a null or
						// failed response leaves them unchanged and shows no message, and the
						// collection field is refreshed only by the next detail response.
						if (t.isok()) {
							mCollection.setVisibility(View.GONE);
							mCollectioned.setVisibility(View.VISIBLE);
							collection2 = 1;
						}
					}

				}
			}, Basebean.class);
			break;
		case R.id.tiku_s:
			new OptData<Basebean>(this).readData(new QueryData<Basebean>() {

				@Override
				public String callData() {
					HttpNetRequest httpNetRequest = new HttpNetRequest();
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("type", 0);
					params.put("paper_type", paper_type);
					params.put("id", id_collection);
					String msg = httpNetRequest.connects(
							"https://quizbank.example/api/v1/collection/removeCollection",
							params, uid);
					System.out.println("题库收藏返回的内容" + msg);
					return msg;
				}

				@Override
				public void showData(Basebean t) {
					// Same rule as the add handler: the uncollected icon returns and collection2
					// becomes 0 only on a successful response.
					if (t != null) {
						if (t.isok()) {
							mCollection.setVisibility(View.VISIBLE);
							mCollectioned.setVisibility(View.GONE);
							collection2 = 0;
						}
					}
				}
			}, Basebean.class);
			break;
		// Previous question: a null pre means the shown question is the first one, so only a toast
		// appears.
		case R.id.btn_up:
			// 上一题
			if (pre == null) {
				ShowUtil.showToast(context, "当前已是第一题");
			} else {
				if (pre != null) {
					showProgressBar();
					// Sends the same detail request as initData but for the pre id; the handler
					// repeats initData's display steps except the title, so the paper title from
					// the first load stays.
					new OptData<TikuReadBase>(this)
							.readData(
									new QueryData<TikuReadBase>() {

										@Override
										public String callData() {
											HttpNetRequest netRequest = new HttpNetRequest();
											String msg1 = "https://quizbank.example/api/v1/questionBank/readingDetails/?paper_type="
													+ paper_type + "&id=" + pre;
											String msg = netRequest.connect(
													"https://quizbank.example/api/v1/questionBank/readingDetails/",
													"?paper_type=" + paper_type
															+ "&id=" + pre, uid);
											return msg;
										}

										@Override
										public void showData(TikuReadBase t) {
											hideProgressBar();
											if (t != null) {
												if (t.isok()) {
													// id_collection is replaced so that the collect
													// buttons now act on the newly shown question.
													id_collection = t.getId();
													if (t.getAnswer() != null
															&& !t.getAnswer()
																	.equals("")) {
														linear_answer
																.setVisibility(View.VISIBLE);
														v1.setVisibility(View.VISIBLE);
														mAnswer.setText(t
																.getAnswer());
													} else {
														linear_answer
																.setVisibility(View.GONE);
														v1.setVisibility(View.GONE);
													}
													if (t.getType() != null
															&& !t.getType()
																	.equals("")) {
														linear_type
																.setVisibility(View.VISIBLE);
														v2.setVisibility(View.VISIBLE);
														mType.setText(t
																.getType());
													} else {
														linear_type
																.setVisibility(View.GONE);
														v2.setVisibility(View.GONE);
													}
													if (t.getPoint() != null
															&& !t.getPoint()
																	.equals("")) {
														linear_kaodian
																.setVisibility(View.VISIBLE);
														v3.setVisibility(View.VISIBLE);
														mKaodian.setText(t
																.getPoint());
													} else {
														linear_kaodian
																.setVisibility(View.GONE);
														v3.setVisibility(View.GONE);
													}
													if (t.getAnalyze() != null
															&& !t.getAnalyze()
																	.equals("")) {
														linear_jiexi.setVisibility(View.VISIBLE);
														mAnalysis.setText(t
																.getAnalyze());
													} else {
														linear_jiexi.setVisibility(View.INVISIBLE);
													}

													// pre and next take the new question's neighbours,
													// so repeated clicks walk back one question at a
													// time until pre comes back null.
													next = t.getNext();
													pre = t.getPre();
													collection = t.getCollect();
													if (collection == 0) {
														mCollection.setVisibility(View.VISIBLE);
														mCollectioned.setVisibility(View.GONE);
													} else if (collection == 1) {
														mCollection.setVisibility(View.GONE);
														mCollectioned
																.setVisibility(View.VISIBLE);
													}
												}
											} else {
												ShowUtil.showToast(context,
														"亲，没有数据哦");
											}
										}
									}, TikuReadBase.class);
				}
			}

			break;
		// Next question mirrors the previous case, using next and a "last question" toast when it
		// is null.
		case R.id.btn_next:
			if (next == null) {
				ShowUtil.showToast(context, "当前已是最后一题");
			} else {
				if (next != null) {
					showProgressBar();
					new OptData<TikuReadBase>(this)
							.readData(
									new QueryData<TikuReadBase>() {

										@Override
										public String callData() {
											HttpNetRequest netRequest = new HttpNetRequest();
											// Same endpoint and query shape as the other detail
											// requests, with next as the id.
											String msg = netRequest.connect(
													"https://quizbank.example/api/v1/questionBank/readingDetails/",
													"?paper_type=" + paper_type
															+ "&id=" + next,
													uid);
											return msg;
										}

										@Override
										public void showData(TikuReadBase t) {
											hideProgressBar();
											if (t != null) {
												if (t.isok()) {
													// Updating id_collection here keeps the collect
													// requests pointed at the question now on screen.
													id_collection = t.getId();
													if (t.getAnswer() != null
															&& !t.getAnswer()
																	.equals("")) {
														linear_answer
																.setVisibility(View.VISIBLE);
														v1.setVisibility(View.VISIBLE);
														mAnswer.setText(t
																.getAnswer());
													} else {
														linear_answer
																.setVisibility(View.GONE);
														v1.setVisibility(View.GONE);
													}
													if (t.getType() != null
															&& !t.getType()
																	.equals("")) {
														linear_type
																.setVisibility(View.VISIBLE);
														v2.setVisibility(View.VISIBLE);
														mType.setText(t
																.getType());
													} else {
														linear_type
																.setVisibility(View.GONE);
														v2.setVisibility(View.GONE);
													}
													if (t.getPoint() != null
															&& !t.getPoint()
																	.equals("")) {
														linear_kaodian
																.setVisibility(View.VISIBLE);
														v3.setVisibility(View.VISIBLE);
														mKaodian.setText(t
																.getPoint());
													} else {
														linear_kaodian
																.setVisibility(View.GONE);
														v3.setVisibility(View.GONE);
													}
													if (t.getAnalyze() != null
															&& !t.getAnalyze()
																	.equals("")) {
														linear_jiexi.setVisibility(View.VISIBLE);
														mAnalysis.setText(t
																.getAnalyze());
													} else {
														linear_jiexi.setVisibility(View.INVISIBLE);
													}

													// After moving forward, next becomes the new
													// question's successor, so a null here makes the
													// following click show the "last question" toast.
													next = t.getNext();
													pre = t.getPre();
													collection = t.getCollect();
													// Icons follow the new question's own collect flag,
													// not collection2, which keeps whatever the last
													// toggle set.
													if (collection == 0) {
														mCollection.setVisibility(View.VISIBLE);
														mCollectioned.setVisibility(View.GONE);
													} else if (collection == 1) {
														mCollection.setVisibility(View.GONE);
														mCollectioned
																.setVisibility(View.VISIBLE);
													}
												}
											} else {
												// A null response leaves the previous question's
												// content, pre and next in place.
												ShowUtil.showToast(context,
														"亲，没有数据哦");
											}

										}

									}, TikuReadBase.class);
				}
			}
			break;

		default:
			break;
		}

	}
}
