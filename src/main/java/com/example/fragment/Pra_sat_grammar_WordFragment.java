/*
 * Shows a paged, pull-to-refresh list of practice words for one paper, loaded from the same quiz
 * endpoint as the sentence list but with sub_type "00". Each pull sets the paging fields and
 * status, then setData sends the request; its callback appends to practice or shows a toast or
 * placeholder, and always messages handler so the matching pull indicator is closed. The view and
 * list are kept for the fragment's lifetime.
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
import com.example.adapter.PraWordListAdapter;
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

@SuppressLint("ValidFragment")
public class Pra_sat_grammar_WordFragment extends BaseFragment2 implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{

	private View mView;
	private LinearLayout linear;
	private AbPullToRefreshView abPullToRefreshView;
	private ListView mListView;
	private PraWordListAdapter adapter;
	
	/**
	 * Shared with the adapter and appended in place, so later pages only need a
	 * notifyDataSetChanged.
	 */
	private List<PraWord> practice = new ArrayList<PraWord>();
	private String section = "01";
	private String sub_type = "00";
	/**
	 * start is the 1-based page number, end the fixed page size of 15, size the count from the
	 * last good reply, and status the request kind: 3 initial, 1 footer, 0 header.
	 */
	private int start=1,end=15,size=0,paper_id,status=3;
	private String uid;
	
	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Pra_sat_grammar_WordFragment() {
	}

	public Pra_sat_grammar_WordFragment(int paper_id) {
		this.paper_id = paper_id;
		Bundle args = new Bundle();
		args.putInt("paper_id", paper_id);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		paper_id = getArguments().getInt("paper_id");
		// Inflating only once keeps the list and its pages when the fragment's view is recreated;
		// the cached view must be removed from its previous parent before it can be returned
		// again.
		if(mView==null){
			mView = inflater.inflate(R.layout.pra_sat_grammar_wordfragment, container,false);
			initView();
			initlistener();
		}else{
			ViewGroup parent = (ViewGroup)mView.getParent();
			if(parent!=null){
				parent.removeView(mView);
			}
		}
		return mView;
	}

	private void initView() {
		UserInfoYY userInfo = SharedPreferencesUtil.readUserInfo(context);
		if (userInfo != null) {
			uid = String.valueOf(userInfo.getUid());
		} else {
			uid = "1";
		}
		mListView = (ListView) mView.findViewById(R.id.lv_word);
		abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
		linear = (LinearLayout) mView.findViewById(R.id.none13);
		setData();
	}

	private void initlistener() {
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		}
	}
	
	public void setData() {
		showProgressBar();
		OptData<PracticeWordBase> optData = new OptData<PracticeWordBase>(
				getActivity());
		optData.readDataf(new QueryData<PracticeWordBase>() {
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				System.out.println("SAT语法_单词列表" + "https://quiz.example/api/v1/exercise/allepDetails"+"?paper_id="
						+ paper_id + "&section=00&sub_type=00" + "&page=" + start + "&size=" + end);
				// With paper_id 12 on the first page, the query is
				// "?paper_id=12&type=0&section=01&sub_type=00&page=1&size=15".
				return httpNetRequest.connect("https://quiz.example/api/v1/exercise/allepDetails","?paper_id="
						+ paper_id + "&type=0&section=" + section + "&sub_type=" + sub_type +"&page=" + start + "&size=" + end,uid);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void showData(PracticeWordBase t) {
				hideProgressBar();
				if(t!=null && t.isok()){
					if (t.getData() != null && t.getData().size() > 0) {
						size = t.getData().size();
						// A fresh adapter is needed whenever practice is empty: on the first load
						// and after a header refresh cleared it.
						if (practice.size() == 0) {
							practice.addAll(t.getData());
							adapter = new PraWordListAdapter(practice,getActivity(),0);
							mListView.setAdapter(adapter);
						} else {
							practice.addAll(t.getData());
							adapter.notifyDataSetChanged();
						}
					} else {
						size = 0;
						// For a pull, an empty reply is just a toast; for the first load it hides
						// the pull view and shows the placeholder.
						if (status == 0 || status == 1) {
							ShowUtil.showToast(getActivity(),
									"没有更多数据了");
						} else {
							linear.setVisibility(View.VISIBLE);
							abPullToRefreshView.setVisibility(View.GONE);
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
	public void onFooterLoad(AbPullToRefreshView view) {
		// start moves on only if the last reply had items, so an empty or failed page is asked for
		// again. Example: start 3 with size 0 sends page 3 once more.
		if (size != 0) {
			start++;
			end=15;
		}
		status = 1;
		setData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		start = 1;
		end = 15;
		status = 0;
		// The list is emptied and the adapter told at once, so old rows vanish before the new
		// first page arrives.
		practice.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setData();
	}

	/**
	 * Closes the footer or header indicator according to status; status 3 closes neither.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (status == 1) {
				abPullToRefreshView.onFooterLoadFinish();
			}
			if (status == 0) {
				abPullToRefreshView.onHeaderRefreshFinish();
			}
		};
	};
	
	
	

}
