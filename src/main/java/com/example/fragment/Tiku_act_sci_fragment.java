/*
 * Lists the questions of one paper in pages of 15, fetched from the question-bank service with
 * question_type 5 and type 1, and opens a detail screen when a row is tapped. setData sends a
 * request built from start, end, paper_id and uid through OptData, and showData appends each
 * non-empty page to tikus_read, the list behind the adapter. A footer pull moves start to the next
 * page only when the previous reply held items, and a header pull resets to page 1 and empties the
 * list. status records whether the first display, a header pull or a footer pull started the
 * request, and both showData and the handler branch on it.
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

/**
 * Holds its paper id and title in fields set by the constructor and in its arguments, from which
 * a fragment recreated by the system gets them back.
 */
@SuppressLint("ValidFragment")
public class Tiku_act_sci_fragment extends BaseFragment2 implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private View mView;
	private LinearLayout linear;
	private ListView mListView;
	private String uid;
	private TiKu_sat_readListAdapter adapter;
	/**
	 * Backing list for the adapter; the adapter is built on this same list object, so a row
	 * position indexes straight into it.
	 */
	private List<TiKu_Content> tikus_read = new ArrayList<TiKu_Content>();
	private int question_type = 5;
	/**
	 * Page number sent as page, starting at 1.
	 */
	private int start = 1;
	/**
	 * Page size sent as size; every path keeps it at 15.
	 */
	private int end = 15;
	/**
	 * Item count of the last successful non-empty reply, else 0; onFooterLoad advances start only
	 * while it is non-zero.
	 */
	private int size = 0;
	/**
	 * 3 until the first pull, then 0 after a header pull and 1 after a footer pull; nothing sets
	 * it back to 3.
	 */
	private int status=3;
	private AbPullToRefreshView abPullToRefreshView;
	private String title;
	private int paper_id;
	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Tiku_act_sci_fragment() {
	}

	public Tiku_act_sci_fragment(int id,String content_name) {
		this.paper_id=id;
		this.title=content_name;
		Bundle args = new Bundle();
		args.putInt("paper_id", id);
		args.putString("title", content_name);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read from the arguments on each call, so an instance rebuilt by the system through the
		// empty constructor gets the same values as one built with them.
		paper_id = getArguments().getInt("paper_id");
		title = getArguments().getString("title");
		// A view kept from an earlier call is detached from its old parent and returned as it is,
		// so the list and its loaded pages survive without a new request; only the first call
		// inflates and loads.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.tiku_act_sci_fragment, container, false);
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

		mListView = (ListView) mView.findViewById(R.id.listview_sci);
		linear = (LinearLayout) mView.findViewById(R.id.none5);
		abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
		setData();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position matches tikus_read because the adapter shows that list in the same
				// order.
				TiKu_Content tiKu_Content = tikus_read.get(position);
				System.out.println("题目集合的下标"+position);
				Intent i = new Intent();
				i.putExtra("title", title);
				i.putExtra("id", tiKu_Content.getId());
				// Marks the detail screen's paper type as 1, where the grammar list sends 0.
				i.putExtra("paper_type", 1);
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
				System.out.println("科学"+"https://qbank.example/api/v1/questionBank/allproblems/?question_type=0&paper_type=0&page=" + start + "&size=" + end);
				String s = httpNetRequest.connect("https://qbank.example/api/v1/questionBank/allproblems/", "?question_type=5&type=1&paper_id="+paper_id+"&page=" + start + "&size=" + end, uid);
				return s;
			}

			@Override
			public void showData(TiKu_Content_Base t) {
				hideProgressBar();
				// A null or not-ok reply skips both the list update and the empty-state handling.
				if (t != null && t.isok()) {
					if (t.getData() != null && t.getData().size() > 0) {
						size = t.getData().size();
						// An empty list means the first page, or the first page after a header
						// refresh cleared it, so a new adapter is built; later pages only notify
						// the existing one.
						if (tikus_read.size() == 0) {
							tikus_read.addAll(t.getData());
							adapter = new TiKu_sat_readListAdapter(tikus_read, getActivity());
							mListView.setAdapter(adapter);
						} else {
							tikus_read.addAll(t.getData());
							adapter.notifyDataSetChanged();
						}
					} else {
						size = 0;
						// After a pull, an empty reply only shows a toast; on the first load
						// (status 3) it swaps the pull view for the empty-state layout.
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
			// While status is still 3, neither indicator is finished, since no pull was started.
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
		// Example: after a reply of 15 items, start goes from 1 to 2; after an empty reply it
		// stays, so the same page is asked for again.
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
		// Clearing before the request makes showData treat the first reply as a fresh list and
		// build a new adapter.
		tikus_read.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setData();
	}
}
