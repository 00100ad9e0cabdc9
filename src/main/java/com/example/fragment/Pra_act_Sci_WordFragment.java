/*
 * Loads a paged list of word practice items for one paper from the exercise endpoint and shows
 * them in a pull-to-refresh ListView. onCreateView inflates the view once and starts the first
 * load through initView, which calls setData. A header pull resets to page one and clears the
 * list, a footer pull moves to the next page, and both then call setData again. The status field
 * records which pull started the request, so showData can tell an empty first load from an empty
 * later page, and the handler can end the matching pull animation.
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

/**
 * @ClassName: Pra_act_Sci_WordFragment
 * @Description: 练习单词列表
 * 
 */
@SuppressLint(value = "ValidFragment")
public class Pra_act_Sci_WordFragment extends BaseFragment2 implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	/** 展示View */
	private View mView;
	/** 单词列表Lv **/
	private ListView mListView;
	/** 单词数据集合 **/
	private List<PraWord> practice = new ArrayList<PraWord>();
	private PraWordListAdapter adapter;
	private AbPullToRefreshView abPullToRefreshView;

	private String section = "05";// 题型
	private String uid;
	private String sub_type = "00";
	private LinearLayout linear;// 无数据显示
	private int start = 1;// 分页起始
	private int end = 15;// 每页长度
	private int size = 0;// 本次获取的条数
	private int paper_id;
	/**
	 * Stays 3 until the first pull, then becomes 0 after a header refresh or 1 after a footer
	 * load; it is never set back to 3, so only a load before any pull can show the no-data layout.
	 */
	private int status = 3;// 标识刷新或加载
	/**
	 * Posting a message instead of finishing directly ends the pull animation after showData has
	 * returned; handleMessage reads status when the message is handled and ends no animation while
	 * status is 3.
	 */
	private Handler handler = new Handler() {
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

	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Pra_act_Sci_WordFragment() {
	}

	/**
	 * @param paperId the paper id
	 */
	public Pra_act_Sci_WordFragment(int paperId) {
		this.paper_id = paperId;
		Bundle args = new Bundle();
		args.putInt("paper_id", paperId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// paper_id is read back from the arguments, so it is set both when the one-argument
		// constructor was used and when the system rebuilt the fragment with the no-argument one.
		paper_id = getArguments().getInt("paper_id");
		// The inflated view is kept in mView; a later onCreateView detaches it from its old parent
		// and returns it without running initView, so no second initial load is sent.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.pra_sat_read_wordfragment, container,false);
			initView();
			initlistener();
		}
		return mView;
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
		if (user != null) {
			uid = String.valueOf(user.getUid());
		} else {
			// Without stored user info, the request is sent with the uid string "1".
			uid = "1";
		}
		linear = (LinearLayout) mView.findViewById(R.id.none10);
		mListView = (ListView) mView.findViewById(R.id.listview_word);
		abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
		setData();
	}

	/**
	 * 初始化监听
	 */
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

	/**
	 * 描述：获取单词练习列表
	 */
	public void setData() {
		showProgressBar();
		new OptData<PracticeWordBase>(getActivity())
				.readDataf(new QueryData<PracticeWordBase>() {
					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						System.out.println("ACT练习单词列表" + "https://api.school.example/api/v1/exercise/allepDetails" + "?paper_id=" + paper_id
								+ "&section=" + "00"
								+ "&sub_type=" + sub_type + "&page=" + start
								+ "&size=" + end);

						// Each request asks for page start with end items per page; with start 3
						// and end 15 the query ends in &page=3&size=15.
						return httpNetRequest.connect("https://api.school.example/api/v1/exercise/allepDetails",
								"?paper_id=" + paper_id + "&type=" + 1
										+ "&section=" + section + "&sub_type="
										+ sub_type + "&page=" + start + "&size="
										+ end, uid);
					}

					@Override
					public void showData(PracticeWordBase object) {
						hideProgressBar();
						// A failed reply leaves the list as it is; the handler is messaged for every reply.
						if (object != null && object.isok()) {
							if (object.getData() != null
									&& object.getData().size() > 0) {
								size = object.getData().size();
								// An empty list means this is the first batch since creation or
								// since a header refresh cleared it, so a new adapter is built
								// over the shared practice list; later batches are appended to
								// that same list, and the adapter is only notified.
								if (practice.size() == 0) {
									practice.addAll(object.getData());
									adapter = new PraWordListAdapter(
											practice, getActivity(),1);
									mListView.setAdapter(adapter);
								} else {
									practice.addAll(object.getData());
									adapter.notifyDataSetChanged();
								}
							} else {
								size = 0;
								// An empty page after a pull shows a toast and keeps the current
								// rows; an empty first load instead shows the no-data layout and
								// hides the pull view.
								if (status == 0 || status == 1) {
									ShowUtil.showToast(getActivity(), "没有更多数据了");
								} else {
									linear.setVisibility(View.VISIBLE);
									abPullToRefreshView
											.setVisibility(View.GONE);
								}

							}
						}else{
							// A failed reply keeps start, so the next footer pull asks for that page again.
							size=0;
						}
						handler.sendEmptyMessage(0);
					}

				}, PracticeWordBase.class);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page only advances if the last reply had rows: after page 2 returns nothing, size is
		// 0, so the next pull requests page 2 again rather than page 3.
		if (size != 0) {
			start++;
			end = 15;
		}
		status = 1;
		setData();

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		start = 1;
		end = 15;
		status = 0;
		// Clearing the list makes showData build a fresh adapter for the first page; notifying the
		// old adapter empties the visible rows while the request runs.
		practice.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setData();

	}
	
	

}
