/*
 * Shows a paged list of word practice items for one paper, requested from the exercise API with
 * section 00 and sub_type 00 and drawn by PraWordListAdapter. onCreateView builds the layout once,
 * caches it in mView, and on that first build initView resolves the user id, finds the views and
 * calls setData. setData fetches the page given by start and end through OptData, and showData
 * appends the items to practice or shows a placeholder when the first load is empty. Header and
 * footer pulls set start and status before reloading, and the Handler finishes the pull indicator
 * that status names.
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
public class Pra_sat_read_WordFragment extends BaseFragment2 implements
		View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {
	private AbPullToRefreshView abPullToRefreshView;
	private LinearLayout linear;
	private ListView mListView;
	private PraWordListAdapter adapter;
	private List<PraWord> practice=new ArrayList<PraWord>();
	private View mView;
	private String uid;
	private String section="00";
	private String sub_type="00";
	/**
	 * One-based page index sent as page; only onFooterLoad advances it, and only when size is
	 * non-zero.
	 */
	private int start=1;
	private int end=15;
	/**
	 * Item count of the latest successful reply, reset to 0 by an empty or failed reply.
	 */
	private int size=0;
	//刷新状态。。
	private int status=3;
	//专项练习ID
	private int paper_id;

	/**
	 * status 3 marks the initial load, for which no pull indicator is open, so that case needs no
	 * finish call.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(status==1){
				abPullToRefreshView.onFooterLoadFinish();
			}
			if(status==0){
				abPullToRefreshView.onHeaderRefreshFinish();
			}

		}

	};

	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Pra_sat_read_WordFragment() {
	}

	/**
	 * Unlike the other practice lists, only paper_id is stored, since this list's adapter takes no
	 * title.
	 */
	public Pra_sat_read_WordFragment(int paper_id) {
		this.paper_id=paper_id;
		Bundle args = new Bundle();
		args.putInt("paper_id", paper_id);
		setArguments(args);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The value from the arguments wins over the field set in the constructor, so the Bundle
		// is the source of truth after the system rebuilds the fragment.
		paper_id = getArguments().getInt("paper_id");
		View view;
		// 判断mView是否为空
		if (mView != null) {
			// 如果不为空移除其所在的父布局
			ViewGroup p = (ViewGroup) mView.getParent();
			if (p != null) {
				p.removeView(mView);
			}
			view = mView;
		} else {
			view = (inflater.inflate(
					R.layout.pra_sat_read_wordfragment, container, false));
			mView = view;
			// initView has to run first because it looks up abPullToRefreshView, which
			// initlistener then registers on.
			initView();
			initlistener();
		}
		return mView;
	}

	private void initView() {
		UserInfoYY mInfo=SharedPreferencesUtil.readUserInfo(context);
		if (mInfo!=null){
			uid= String.valueOf(mInfo.getUid());
		}else {
			uid="1";
		}
		linear=(LinearLayout)mView.findViewById(R.id.none10);
		mListView = (ListView) mView.findViewById(R.id.listview_word);
		abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
		//加载数据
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
	/**
	 * 获取练习具本信息
	 */
	@SuppressWarnings("unchecked")
	public void setData(){
		showProgressBar();
		new OptData<PracticeWordBase>(getActivity()).readDataf(new QueryData<PracticeWordBase>() {

			@Override
			public String callData() {
				HttpNetRequest request=new HttpNetRequest();
				System.out.println("练习单词列表https://exercise-api.example/api/v1/exercise/allepDetails?paper_id="+paper_id+"&section=00&sub_type=00&page="+start+"&size="+end);
				// With start 1 and end 15 this asks for page=1&size=15 with
				// section=00&sub_type=00.
				String result= request.connect("https://exercise-api.example/api/v1/exercise/allepDetails", "?paper_id="+paper_id+"&type=0&section=00&sub_type=00&page="+start+"&size="+end,uid);
				return result;
			}

			@Override
			public void showData(PracticeWordBase mModel) {
				hideProgressBar();
				if(mModel!=null&&mModel.isok()){
					if(mModel.getData()!=null&&mModel.getData().size()>0){
						size=mModel.getData().size();
						// The adapter is created on the first non-empty page after creation or a
						// refresh; later pages reuse it.
						if(practice.size()==0){
							practice.addAll(mModel.getData());
							adapter=new PraWordListAdapter(practice,getActivity(),0);
							mListView.setAdapter(adapter);

						}
						else {
							practice.addAll(mModel.getData());
							adapter.notifyDataSetChanged();

						}

					}
					else {
						size=0;
						// Pulls keep the current rows and only show a toast; the first load with
						// no items hides the pull view and shows the placeholder.
						if(status==0||status==1){
							ShowUtil.showToast(getActivity(), "没有更多数据了");
						}
						else {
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
			}}
		, PracticeWordBase.class);

	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: with size 15 from page 1, this pull requests page 2; if that reply is empty,
		// size is 0 and start stays 2.
		if (size!=0) {
			start++;
			end = 15;
		}
		status=1;
		setData();


	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		start=1;
		end=15;
		// status 0 makes the Handler finish the header indicator once the reply is shown.
		status=0;
		// Emptying practice before setData makes showData treat the reply as a first page and
		// build a new adapter.
		practice.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setData();


	}


}
