/*
 * Loads a paged list of sentence practice items for one paper from the exercise endpoint and shows
 * them in a pull-to-refresh ListView. Its adapter is also given the title. onCreateView inflates
 * once and starts the first load through initView and setData. Header pulls reset to page one and
 * clear the list, while footer pulls advance the page; both reload through setData. The status
 * field is shared with showData and the handler: it tells an empty first load from an empty later
 * page and selects which pull animation to end.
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
import com.example.adapter.PraSenListAdapter2;
import com.example.bean.PraSen;
import com.example.bean.PracticeSenBase;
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
 * @ClassName: Pra_act_en_SenFragment
 * @Description: 用于act某一专项练习
 * 
 */
@SuppressLint(value = "ValidFragment")
public class Pra_act_en_SenFragment extends BaseFragment2 implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	/** 展示View */
	private View mView;
	/** 句子列表Lv **/
	private ListView mListView;
	/** 句子数据集合 **/
	private List<PraSen> practice = new ArrayList<PraSen>();
	private PraSenListAdapter2 adapter;
	private AbPullToRefreshView abPullToRefreshView;

	private String section = "04";// 练习类型
	private String uid;// 用户id
	private String sub_type = "01";
	private LinearLayout linear;// 无数据显示
	private int paper_id;
	private int start = 1;// 分页
	private int end = 15;// 每页长度
	private int size = 0;// 本次获取的条数
	private String title;
	/**
	 * Stays 3 until the first pull, then becomes 0 for a header refresh or 1 for a footer load; it
	 * never returns to 3, so only a load before any pull can show the no-data layout.
	 */
	private int status = 3;// 标识刷新或加载
	/**
	 * Finishing the pull through a posted message runs it after showData returns, using status as
	 * it is when the message is handled; status 3 ends nothing.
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
	public Pra_act_en_SenFragment() {
	}

	/**
	 * @param paperId the paper id
	 * @param title the title passed to the list adapter
	 */
	public Pra_act_en_SenFragment(int paperId, String title) {
		this.paper_id = paperId;
		this.title = title;

		Bundle args = new Bundle();
		args.putInt("paper_id", paperId);
		args.putString("title", title);
		setArguments(args);
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both values come from the arguments, so they are set whichever constructor created the
		// fragment.
		paper_id = getArguments().getInt("paper_id");
		title = getArguments().getString("title");
		// mView is reused on later calls: it is detached from its old parent, and initView is
		// skipped, so no repeat initial load is sent.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.pra_sat_grammar_senfragment, container,false);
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
			// Without stored user info, requests carry the uid string "1".
			uid = "1";
		}
		linear = (LinearLayout) mView.findViewById(R.id.none14);
		mListView = (ListView) mView.findViewById(R.id.lv_sen);
		// Lets focusable views inside rows take focus rather than the row itself.
		mListView.setItemsCanFocus(true);
		mListView.setItemsCanFocus(true);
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
	 * 描述：获取用户句子练习列表
	 */
	public void setData() {
		showProgressBar();
		new OptData<PracticeSenBase>(getActivity())
				.readDataf(new QueryData<PracticeSenBase>() {
					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						System.out.println("练习句子列表" + "https://api.school.example/api/v1/exercise/allepDetails" + "?paper_id=" + paper_id
								+ "&section=" + "01"
								+ "&sub_type=" + "00" + "&page=" + start
								+ "&size=" + end);

						// The query carries page start and size end; after two successful footer
						// pulls, start is 3 and the query ends in &page=3&size=15.
						return httpNetRequest.connect("https://api.school.example/api/v1/exercise/allepDetails",
								"?paper_id=" + paper_id + "&type=" + 1
										+ "&section=" + section + "&sub_type="
										+ sub_type + "&page=" + start + "&size="
										+ end, uid);
					}

					@Override
					public void showData(PracticeSenBase object) {
						hideProgressBar();
						// A failed reply leaves the list as it is; the handler is messaged for every reply.
						if (object != null && object.isok()) {
							if (object.getData() != null
									&& object.getData().size() > 0) {
								size = object.getData().size();
								// An empty list marks the first batch since creation or since a
								// header refresh, so a new adapter with the title wraps the shared
								// list; later batches are appended and only notified.
								if (practice.size() == 0) {
									practice.addAll(object.getData());
									adapter = new PraSenListAdapter2(
											practice, getActivity(), 1,title);
									mListView.setAdapter(adapter);
								} else {
									practice.addAll(object.getData());
									adapter.notifyDataSetChanged();
								}
							} else {
								size = 0;
								// An empty page after a pull only shows a toast; an empty first
								// load shows the no-data layout and hides the pull view.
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

				}, PracticeSenBase.class);
	}


	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page advances only when the previous reply had rows, so an empty page 4 leaves start
		// at 4 for the next pull.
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
		// Emptying the list makes the next reply create a new adapter; notifying the current one
		// clears the visible rows while the first page loads.
		practice.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setData();

	}

}
