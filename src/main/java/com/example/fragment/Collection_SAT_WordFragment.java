/*
 * Shows one user's collected words of type 1 as a paged list that refreshes from the top and loads
 * more from the bottom. setData requests page start with size end for the user's uid. Its showData
 * callback appends the rows to practices and posts to handler. handler then closes the header or
 * footer indicator according to status. The two pull callbacks only reset or advance the paging
 * fields and status before calling setData again.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.adapter.Collection_WordListAdapter;
import com.example.bean.PraWord;
import com.example.bean.PracticeWordBase;
import com.example.bean.UserInfoYY;
import com.example.cbapp.R;
import com.example.estewardslib.base.BaseFragment2;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.util.HttpNetRequest;
import com.example.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class Collection_SAT_WordFragment extends BaseFragment2 implements
		View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private ListView mListView;

	private View mView;
	private Collection_WordListAdapter adapter;
	private LinearLayout linear_collect;
	private AbPullToRefreshView abPullToRefreshView;
	private String uid;
	/**
	 * Every loaded page, appended in request order. It is cleared only by onHeaderRefresh.
	 */
	private List<PraWord> practices = new ArrayList<PraWord>();
	private int paper_type = 0;
	private int type = 1;
	private int start = 1;
	private int end = 15;

	/**
	 * Rows in the last reply, or 0 after an empty or failed reply. A footer pull reuses the
	 * current page while this is 0.
	 */
	private int size = 0;

	/**
	 * 3 means no pull has happened yet, 0 means a header refresh and 1 means a footer load.
	 */
	private int status = 3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused. On later calls it is removed from its previous
		// parent, since a view with a parent cannot be added to another container.
		if (mView == null) {
			mView = inflater.inflate(R.layout.collection_wordfragment,
					container, false);
			initView();
			initlistener();
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		return mView;
	}

	private void initView() {
		UserInfoYY userInfoYY = SharedPreferencesUtil.readUserInfo(context);
		if (userInfoYY != null) {
			uid = String.valueOf(userInfoYY.getUid());
		} else {
			// Without stored user info, requests are made for the fixed uid "1".
			uid = "1";
		}
		mListView = (ListView) mView.findViewById(R.id.collection_word);
		linear_collect = (LinearLayout) mView
				.findViewById(R.id.linear_collect_word);
		abPullToRefreshView = (AbPullToRefreshView) mView
				.findViewById(R.id.abPullToRefreshView);

		setData();
	}

	private void initlistener() {
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	// 设置显示数据
	public void setData() {
		showProgressBar();
		new OptData<PracticeWordBase>(getActivity()).readDataf(
				new QueryData<PracticeWordBase>() {

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();

						String string = "https://api.school.example/api/v1/exercise/collection?paper_type="
								+ paper_type
								+ "&type="
								+ type
								+ "&page="
								+ start
								+ "&size=" + end;

						// For page 3 the query is ?paper_type=0&type=1&page=3&size=15.
						return httpNetRequest.connect(
								"https://api.school.example/api/v1/exercise/collection",
								"?paper_type=" + paper_type + "&type=" + type
										+ "&page=" + start + "&size=" + end,
								uid);
					}

					@Override
					public void showData(PracticeWordBase practiceBase) {
						hideProgressBar();
						if (practiceBase != null && practiceBase.isok()) {

							if (practiceBase.getData() != null
									&& practiceBase.getData().size() > 0) {
								size = practiceBase.getData().size();
								// Only the first non-empty page after creation or a refresh
								// creates the adapter. Later pages reuse it.
								if (practices.size() == 0) {
									practices.addAll(practiceBase.getData());
									adapter = new Collection_WordListAdapter(
											practices, getActivity(), 0);
									mListView.setAdapter(adapter);
								} else {
									practices.addAll(practiceBase.getData());
									adapter.notifyDataSetChanged();

								}
							} else {
								size = 0;
								// During a pull, an empty reply just shows a toast. On the initial
								// load it swaps the pull view for the empty panel linear_collect.
								if (status == 0 || status == 1) {
									ShowUtil.showToast(getActivity(), "没有更多数据了");
								} else {
									linear_collect.setVisibility(View.VISIBLE);
									abPullToRefreshView
											.setVisibility(View.GONE);
								}

							}

						}else{
							// A failed reply keeps start, so the next footer pull asks for that page again.
							size=0;
						}
						// Sent for every reply, so the pull indicator always finishes.
						handler.sendEmptyMessage(0);
					}
				}, PracticeWordBase.class);

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
		// 加载
		if (size != 0) {
			start = start + 1;
			end = 15;
		}
		status = 1;
		setData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
		start = 1;
		end = 15;
		status = 0;
		// Clearing before the request makes showData treat the reply as a first page and build a
		// new adapter.
		practices.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setData();
	}

	// 主线程handler
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Only the indicator of the pull in progress is closed. On the initial load, with
			// status 3, nothing is closed.
			if (status == 1) {
				abPullToRefreshView.onFooterLoadFinish();
			}
			if (status == 0) {
				abPullToRefreshView.onHeaderRefreshFinish();
			}
		}
	};

}
