/*
 * Lists the grammar questions of one paper in pages of 15, using question_type 1 and type 0, and
 * opens the detail screen with paper type 0 when a row is tapped. setData sends a request built
 * from start, end, paper_id and uid through OptData, and showData appends each non-empty page to
 * tikus, the list behind the adapter. A footer pull moves to the next page only after a reply that
 * held items, and a header pull returns to page 1 with an emptied list. status tells showData and
 * the handler whether the load came from the first display, a header pull or a footer pull.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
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
import com.example.adapter.TiKu_sat_readListAdapter;
import com.example.bean.TiKu_Content_Base;
import com.example.bean.TiKu_Content;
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

/*
sat语法题库
 */


@SuppressLint("ValidFragment")
public class Tiku_sat_grammar_fragment extends BaseFragment2 implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private View mView;
	private LinearLayout linear;
	private ListView mListView;
	private String uid;
	private TiKu_sat_readListAdapter adapter;
	/**
	 * Shared with the adapter, so a tapped position indexes this list directly.
	 */
	private List<TiKu_Content> tikus = new ArrayList<TiKu_Content>();
	private int question_type = 1;
	/**
	 * Page number, starting at 1.
	 */
	private int start = 1;
	/**
	 * Page size sent as size, kept at 15 on every path.
	 */
	private int end = 15;
	/**
	 * Item count of the last successful non-empty reply, else 0.
	 */
	private int size = 0;
	/**
	 * 3 for the first load, 0 after a header pull, 1 after a footer pull.
	 */
	private int status=3;
	private AbPullToRefreshView abPullToRefreshView;
	private String title;
	private int paper_id;
	
	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Tiku_sat_grammar_fragment() {
	}

	public Tiku_sat_grammar_fragment(int id,String content_name) {
		this.paper_id = id;
		this.title=content_name;
		Bundle args = new Bundle();
		args.putInt("paper_id", id);
		args.putString("title", content_name);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read from the arguments on each call, so a system-rebuilt instance keeps its paper and
		// title.
		paper_id = getArguments().getInt("paper_id");
		title = getArguments().getString("title");
		// Reusing the kept view after detaching it from its former parent keeps the loaded pages
		// and avoids a second first-page request.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.tiku_sat_grammar_fragment, container, false);
			initView();
			initlistener();
		}
		return mView;
	}

	private void initView() {
		UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
		if (user != null) {
			uid = String.valueOf(user.getUid());
		} else {
			uid = "1";
		}

		mListView = (ListView) mView.findViewById(R.id.listview_read);
		abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
		linear = (LinearLayout) mView.findViewById(R.id.none3);
		setData();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TiKu_Content tiKu_Content = tikus.get(position);
				Intent i = new Intent();
				i.putExtra("title", title);
				i.putExtra("id", tiKu_Content.getId());
				i.putExtra("paper_type", 0);
				i.putExtra("answer", tiKu_Content.getAnswer());
				i.setAction("com.example.tikudetail");
				startActivity(i);
				
			}
		});

	}

	private void initlistener() {
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);

	}

	public void setData() {
		showProgressBar();
		OptData<TiKu_Content_Base> optData = new OptData<TiKu_Content_Base>(getActivity());
		optData.readDataf(new QueryData<TiKu_Content_Base>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				System.out.println("https://qbank.example/api/v1/questionBank/allproblems/?question_type=0&paper_type=0&page=" + start + "&size=" + end);
				// The question type comes from the field here, so changing question_type changes
				// the request.
				String s = httpNetRequest.connect("https://qbank.example/api/v1/questionBank/allproblems/", "?question_type=" + question_type + "&type=0&paper_id=" + paper_id + "&page=" + start + "&size=" + end, uid);
				return s;
			}

			@Override
			public void showData(TiKu_Content_Base t) {
				hideProgressBar();
				if (t != null && t.isok()) {
					if (t.getData() != null && t.getData().size() > 0) {
						size = t.getData().size();
						// An empty list means the first page, or the first page after a header
						// refresh, so the adapter is created afresh; otherwise it is only
						// notified.
						if (tikus.size() == 0) {
							tikus.addAll(t.getData());
							adapter = new TiKu_sat_readListAdapter(tikus, getActivity());
							mListView.setAdapter(adapter);
						} else {
							tikus.addAll(t.getData());
							adapter.notifyDataSetChanged();
						}
					} else {
						size = 0;
						// After a pull, an empty reply only shows a toast; on the first load it
						// replaces the pull view with the empty-state layout.
						if(status == 0 || status == 1 ){
							ShowUtil.showToast(getActivity(), "没有更多数据了");
						}else{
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
		}, TiKu_Content_Base.class);

	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Status 3 finishes no indicator, since no pull is in progress.
			if(status == 1){
				abPullToRefreshView.onFooterLoadFinish();
			}
			if(status == 0){
				abPullToRefreshView.onHeaderRefreshFinish();
			}
		};
	};
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// For example, a 15-item reply moves start from 1 to 2, while an empty reply leaves start
		// on the same page.
		if(size!=0){
			start = start+1;
			end=15;
		}
		status = 1;
		setData();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		start = 1;
		end=15;
		status = 0;
		// The list is cleared first, so the reply is treated as a fresh first page.
		tikus.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setData();
	}
}
