/*
 * Shows a two-tab, paged list of practice papers from one endpoint, where type=0 feeds the SAT tab
 * and type=1 the ACT tab. Each tab keeps its own list, page number, page size and last reply
 * count, so a tab click or header pull resets only the visible tab before reloading it. satData
 * and actData hand OptData a request builder and a reply handler. The reply handler either appends
 * rows or installs a new adapter, then posts to sathandler. The handler reads status, which
 * onHeaderRefresh and onFooterLoad set before requesting, to end the matching pull gesture.
 */
package com.example.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.adapter.PraACTListAdapter;
import com.example.adapter.PraSATListAdapter;
import com.example.bean.Practice;
import com.example.bean.PracticeBase;
import com.example.bean.UserInfoYY;
import com.example.cbapp.R;
import com.example.estewardslib.base.BaseFragment;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.util.HttpNetRequest;
import com.example.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click, header-refresh and footer-load listener, registered in initlistener.
 */
public class Fragment_practice extends BaseFragment implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private Button mSAT;

	private Button mACT;

	private ListView mListView;

	private View mView;

	private String uid;

	/**
	 * Rows of the SAT tab are cleared and appended in place, and each later page reaches the list
	 * view through notifyDataSetChanged.
	 */
	private List<Practice> satlist = new ArrayList<Practice>();

	private List<Practice> actlist = new ArrayList<Practice>();


	/** 切换的标识 0 为SAT 1 为 ACT */
	private int clickstatus = 0;

	/**
	 * Page number sent for the SAT tab, starting at 1. onFooterLoad moves it on only after a reply
	 * that had rows, and a tab click or header pull puts it back to 1.
	 */
	private int start = 1;

	/**
	 * Sent as the size query parameter, not as an end index; every reset and footer step sets it
	 * to 15.
	 */
	private int end = 15;


	/**
	 * Paging pair for the ACT tab, moved and reset separately from start and end.
	 */
	private int start1 = 1;

	private int end1 = 15;

	/**加载更多的个数标识*/
	private int size = 0;

	/**
	 * Row count of the last ACT reply, or 0 after an empty or failed one, which keeps onFooterLoad
	 * from moving start1 on.
	 */
	private int size1 = 0;

	private AbPullToRefreshView abPullToRefreshView;

	/**
	 * Gesture in progress: 0 is header refresh and 1 is footer load. The starting 3 matches
	 * neither, so the first load finishes no gesture. It is never reset, so a tab click's reply
	 * runs the finish call of whichever gesture was started last.
	 */
	private int status = 3;


	/**
	 * Posted after every response, so the pull view's finish call runs through this
	 * handler. It ends whichever gesture status names.
	 */
	private Handler sathandler = new Handler() {


		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// The message's what value is not read; only status picks the finish call.
			if (status == 1) {

				abPullToRefreshView.onFooterLoadFinish();

			}
			if (status == 0) {

				abPullToRefreshView.onHeaderRefreshFinish();
			}
		};
	};

	private Handler acthandler = new Handler() {


		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (status == 1) {

				abPullToRefreshView.onFooterLoadFinish();

			}
			if (status == 0) {

				abPullToRefreshView.onHeaderRefreshFinish();
			}
		};
	};

	/**
	 * Stays null until the first SAT reply with rows arrives while satlist is empty, so callers
	 * check it before notifying.
	 */
	private PraSATListAdapter satadapter;

	private PraACTListAdapter actadapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// the container.
		mView = inflater.inflate(R.layout.fragment_practice, null);

		// initView must run first, because initlistener uses the buttons and pull view that it
		// looks up.
		initView();
		initlistener();
		return mView;
	}

	private void initView() {
		// With no stored user, uid falls back to "1", so every request carries some uid.
		UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
		if (user != null) {
			uid = String.valueOf(user.getUid());
		} else {
			uid = "1";
		}
		mSAT = (Button) mView.findViewById(R.id.btn_sat2);

		mACT = (Button) mView.findViewById(R.id.btn_act2);

		mListView = (ListView) mView.findViewById(R.id.practice_listview);

		abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);

		// Loads the first SAT page while status is still 3, so its reply finishes no pull
		// animation.
		satData();	
	}


	/**
	 *  ?type=0&page=1&size=15 SAT练习试卷
	 */
	public void satData() {

		// Shown here and hidden first thing in showData, whatever the reply holds.
		showProgressBar();

		new OptData<PracticeBase>(getActivity()).readData(

				new QueryData<PracticeBase>(){

					/**
					 * 所有练习试卷
					 */
					@Override
					public String callData(){
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						String	msg = "";

						System.out.println("所有练习试卷https://api.school-app.example/api/v1/exercise/allep?type=0&page=" + start + "&size="+end);
						// start and end are read when callData runs, so the request uses the page
						// set just before satData was called.
						msg = httpNetRequest.connect("https://api.school-app.example/api/v1/exercise/allep"
								, "?type=0&page=" + start + "&size=" + end
								, uid);

						return msg;
					}


					@Override
					public void showData(PracticeBase t) {
						hideProgressBar();
						if(t!=null&&t.isok()){
							if (t.getData() != null && t.getData().size() > 0) {
								// Kept for the next footer pull. For example, if page 1 returns 15
								// rows, size becomes 15 and the next pull asks for page 2.
								size = t.getData().size();
								// An empty list means the first page after a reset, so a fresh
								// adapter is set on the shared list view, which is also how the
								// view moves off the ACT adapter. Otherwise rows are appended and
								// the existing adapter is notified.
								if (satlist.size() == 0) {
									satlist.addAll(t.getData());
									satadapter = new PraSATListAdapter(satlist, getActivity());
									mListView.setAdapter(satadapter);

								} else {
									satlist.addAll(t.getData());
									satadapter.notifyDataSetChanged();
								}

							} else {
								// 没有更多数据
								ShowUtil.showToast(getActivity(), "没有更多数据了");
								// With size at 0, the next footer pull keeps start. For example,
								// an empty page 3 makes the next pull request page 3 again.
								size = 0;
							}

						}else{
							// A failed reply keeps start, so the next footer pull asks for that page again.
							size=0;
						}
						// Sent for every reply, so the pull indicator always finishes.
						sathandler.sendEmptyMessage(0);
					}


				}, PracticeBase.class);

	}


	/**
	 * ?type=1&page=1&size=15 ACT练习试卷
	 */
	public void actData() {

		showProgressBar();

		new OptData<PracticeBase>(getActivity()).readData(

				new QueryData<PracticeBase>(){

					/**
					 * 所有试卷
					 */
					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();

						String	msg = "";

						System.out.println("所有试卷https://api.school-app.example/api/v1/exercise/allep?type=1&page=" + start1 + "&size="+end1);
						// Same endpoint as satData, with type=1 and the ACT paging pair.
						msg = httpNetRequest.connect("https://api.school-app.example/api/v1/exercise/allep"
								, "?type=1&page=" + start1 + "&size=" + end1
								, uid);
						return msg;

					}


					@Override
					public void showData(PracticeBase t) {
						hideProgressBar();
						if(t!=null&&t.isok()){

							if (t.getData() != null && t.getData().size() > 0) {
								// Drives whether onFooterLoad advances start1 on the next pull.
								size1 = t.getData().size();
								if (actlist.size() == 0) {
									actlist.addAll(t.getData());
									actadapter = new PraACTListAdapter(actlist, getActivity());
									mListView.setAdapter(actadapter);

								} else {
									actlist.addAll(t.getData());
									actadapter.notifyDataSetChanged();
								}

							} else {
								// 没有更多数据
								ShowUtil.showToast(getActivity(), "没有更多数据了");
								size1 = 0;
							}

						}else{
							// A failed reply keeps start1, so the next footer pull asks for that page again.
							size1=0;
						}
						// Posts to sathandler as well, so ACT replies end gestures through the
						// same status check.
						sathandler.sendEmptyMessage(0);
					}


				}	,PracticeBase.class);
	}


	private void initlistener() {

		mSAT.setOnClickListener(this);

		mACT.setOnClickListener(this);

		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
	}


	/**
	 * Each tab button restyles both buttons, empties that tab's list and refreshes its adapter so
	 * old rows disappear at once, resets paging to page 1 and reloads. status is left as it was.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sat2:
			// 切换为跟SAT有关的页面
			clickstatus = 0;
			mSAT.setBackgroundResource(R.drawable.switch_button_left_checked);
			mACT.setBackgroundResource(R.drawable.switch_button_right);

			mSAT.setTextColor(Color.parseColor("#ffffff"));
			mACT.setTextColor(Color.parseColor("#29b1e5"));
			// 刷新操作
			satlist.clear();
			// Null until that tab's first reply with rows.
			if (satadapter != null) {
				satadapter.notifyDataSetChanged();
			}
			start = 1;
			end = 15;
			satData();
			break;
		case R.id.btn_act2:
			// 切换为跟ACT有关的页面
			clickstatus = 1;
			mSAT.setBackgroundResource(R.drawable.switch_button_left);
			mACT.setBackgroundResource(R.drawable.switch_button_right_checked);

			mSAT.setTextColor(Color.parseColor("#29b1e5"));
			mACT.setTextColor(Color.parseColor("#ffffff"));
			// 刷新操作
			actlist.clear();
			if (actadapter != null) {
				actadapter.notifyDataSetChanged();
			}
			start1 = 1;
			end1 = 15;
			actData();
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The same page name goes to onPageEnd in onPause, pairing the two calls.
		MobclickAgent.onPageStart("Practice_Fragment"); // 统计页面
		MobclickAgent.onResume(getActivity()); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Practice_Fragment");
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * Sets status before requesting, so the reply ends the footer gesture. The page advances only
	 * if the last reply had rows; otherwise the same page is fetched again.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		status = 1;
		// clickstatus is only ever 0 or 1, so exactly one of these two branches runs.
		if (clickstatus == 0) {
			if(size!=0){
				start = start + 1;
				end = 15;
			}
			satData();
		}
		if (clickstatus == 1) {
			if(size1!=0){
				start1 = start1 + 1;
				end1 = 15;
			}
			actData();
		}

	}

	/**
	 * Resets only the visible tab to page 1 and empties its list before reloading, so the reply
	 * takes the empty-list path and sets a new adapter.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		status = 0;
		if (clickstatus == 0) {
			start = 1;
			end = 15;
			satlist.clear();
			if (satadapter != null) {
				satadapter.notifyDataSetChanged();
			}
			satData();
		}
		if (clickstatus == 1) {
			start1 = 1;
			end1 = 15;
			actlist.clear();
			if (actadapter != null) {
				actadapter.notifyDataSetChanged();
			}
			actData();
		}
	}

}
