/*
 * Shows one user's collected exercises of type 3 as a paged list that refreshes from the top and
 * loads more from the bottom. setData builds its request from paper_type, type, start and end. Its
 * showData callback appends the rows to practices and then posts to handler, which closes the pull
 * indicator named by status. onHeaderRefresh and onFooterLoad only adjust start and status before
 * calling setData. A tapped row opens a detail screen whose result can force a reload from page 1.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.adapter.Collection_TranListAdapter;
import com.example.bean.PraTran;
import com.example.bean.PracticeTranBase;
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

public class Collection_SAT_TranFragment extends BaseFragment2 implements
		View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private ListView mListView;
	private View mView;
	private Collection_TranListAdapter adapter;
	private LinearLayout linear_collect;
	private AbPullToRefreshView abPullToRefreshView;
	private String uid;
	/**
	 * Rows of all pages loaded so far, in order. List positions index straight into it, and it is
	 * emptied before any reload from page 1.
	 */
	private List<PraTran> practices = new ArrayList<PraTran>();
	private int paper_type = 0;
	private int type = 3;
	/**
	 * start goes out as the page parameter and end as the size parameter. end is only ever set to
	 * 15.
	 */
	private int start = 1;
	private int end = 15;

	/**
	 * Row count of the last reply, or 0 after an empty or failed one. onFooterLoad moves to the
	 * next page only when this is non-zero.
	 */
	private int size = 0;

	/**
	 * Stays 3 until the first pull, then becomes 0 after a header refresh and 1 after a footer
	 * load.
	 */
	private int status = 3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept when the fragment's view is re-created. A view can have only
		// one parent, so it is detached from its old container before it is returned again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.collection_tranfragment,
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
			uid = "1";
		}
		mListView = (ListView) mView.findViewById(R.id.collection_tran);
		linear_collect = (LinearLayout) mView
				.findViewById(R.id.linear_collect_tran);
		abPullToRefreshView = (AbPullToRefreshView) mView
				.findViewById(R.id.abPullToRefreshView);
		// The first load runs with status still 3, so an empty result shows linear_collect instead
		// of a toast.
		setData();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes practices because the adapter was built from that list. Request
				// code 1 brings the detail screen's result back to onActivityResult.
				PraTran praTran = practices.get(position);
				Intent intent = new Intent();
				intent.putExtra("id", praTran.getId());
				intent.putExtra("tag", 0);
				intent.setAction("com.example.trandetail");
				startActivityForResult(intent, 1);
			}
		});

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
		new OptData<PracticeTranBase>(getActivity()).readDataf(
				new QueryData<PracticeTranBase>() {

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						// With start 2 the query reads ?paper_type=0&type=3&page=2&size=15, and
						// uid is passed to connect separately.
						return httpNetRequest.connect(
								"https://api.school.example/api/v1/exercise/collection",
								"?paper_type=" + paper_type + "&type=" + type
										+ "&page=" + start + "&size=" + end,
								uid);
					}

					@Override
					public void showData(PracticeTranBase practiceBase) {
						hideProgressBar();
						if (practiceBase != null && practiceBase.isok()) {

							if (practiceBase.getData() != null
									&& practiceBase.getData().size() > 0) {
								size = practiceBase.getData().size();
								// An empty list means a first page, so a new adapter is set. Later
								// pages are appended and the existing adapter is notified.
								if (practices.size() == 0) {
									practices.addAll(practiceBase.getData());
									adapter = new Collection_TranListAdapter(
											practices, getActivity());
									mListView.setAdapter(adapter);
								} else {
									practices.addAll(practiceBase.getData());
									adapter.notifyDataSetChanged();

								}
							} else {
								size = 0;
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
				}, PracticeTranBase.class);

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
			// With status 3 neither indicator is closed, because no pull started one.
			if (status == 1) {
				abPullToRefreshView.onFooterLoadFinish();
			}
			if (status == 0) {
				abPullToRefreshView.onHeaderRefreshFinish();
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// A missing extra counts as 1, so only an explicit collect of 0 from request 1
			// triggers the reload.
			int collect = data.getIntExtra("collect", 1);
			if (requestCode == 1 && collect == 0) {
				practices.clear();
				// Back to page 1, so the rows of the earlier pages come again.
				start = 1;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				setData();
			}
		}

	}

}
