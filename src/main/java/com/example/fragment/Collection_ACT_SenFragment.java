/*
 * Lists the user's collected sentence items page by page from a remote endpoint, with pull-down
 * refresh and pull-up loading through AbPullToRefreshView. setData fetches the page given by start
 * and end through OptData and appends the rows to practices. It then messages handler, which ends
 * the pull animation that status names. Tapping a row opens a detail screen for a result; if that
 * result reports the item uncollected, the list restarts from page 1.
 */
package com.example.fragment;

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
import com.example.adapter.Collection_SenListAdapter;
import com.example.bean.Collect_Sen;
import com.example.bean.Collect_SenBase;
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

public class Collection_ACT_SenFragment extends BaseFragment2 implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	private View mView;
	private AbPullToRefreshView abPullToRefreshView;
	private ListView mListView;
	/**
	 * This is the backing list shared with the adapter. It grows on each fetch and is cleared on
	 * refresh or when a detail screen reports an uncollect.
	 */
	private List<Collect_Sen> practices = new ArrayList<Collect_Sen>();
	private Collection_SenListAdapter adapter;
	private LinearLayout linear_collect;
	private String uid;
	/**
	 * 
	 * paper_type 试卷类型
	 * type 辨析类型
	 * start 页码, 默认为1
	 * end 每页条数, 默认为15
	 * */
	private int paper_type = 1;
	private int type = 2;
	private int start = 1;
	private int end = 15;
	private int size = 0;
	/**
	 * status 3 marks the first load. There an empty reply shows the empty layout instead of a
	 * toast, and handler ends no animation.
	 */
	private int status = 3 ;//0下拉刷新，1上拉加载。3默认状态
	
	/**
	 * Created on the thread that builds the fragment. It ends the footer or header animation
	 * matching status once showData has handled a reply.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(status == 1){
				abPullToRefreshView.onFooterLoadFinish();
			}
			if(status == 0){
				abPullToRefreshView.onHeaderRefreshFinish();
			}
		}
		
	};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view that already exists is detached from its old parent and returned as is, so
		// initView and the first fetch are not repeated.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.collection_senfragment, container,
					false);
			initView();
			initlistener();
		}
		return mView;
	}
	
	private void initView() {
		// When no user is saved, uid falls back to "1".
		UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
		if (user != null) {
			 uid = String.valueOf(user.getUid());
		} else {
			 uid = "1";
		}
		mListView = (ListView) mView.findViewById(R.id.collection_sen);
        linear_collect=(LinearLayout) mView.findViewById(R.id.linear_collect_sen);
        abPullToRefreshView = (AbPullToRefreshView)mView.findViewById(R.id.abPullToRefreshView);
		setData();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
  				// The row index reads practices directly, because the adapter is built on this
  				// same list.
  				Collect_Sen practice = practices.get(i);
				Intent intent = new Intent();
				//将点击的id与来源标记tag传过去
				intent.putExtra("id", practice.getId());
				// Request code 1 is the code onActivityResult checks when the detail screen
				// returns.
				intent.putExtra("tag", 1);
				intent.setAction("com.example.sendetail");
                //从详情返回时带回是否收藏的状态
				startActivityForResult(intent,1);
			}
		});
	}
	/**
	 * 添加监听
	 */
	private void initlistener(){
		abPullToRefreshView.setOnHeaderRefreshListener(this);// 设置头部刷新的监听方法
		abPullToRefreshView.setOnFooterLoadListener(this);// 设置底部刷新的监听方法
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	public void setData(){
		showProgressBar();
		new OptData<Collect_SenBase>(getActivity()).readDataf(new QueryData<Collect_SenBase>() {

			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest();
				// start is sent as the page number and end as the page size.
				return request.connect("https://quiz-host.example/api/v1/exercise/collection","?paper_type="+paper_type+"&type="+type+"&page="+start+"&size="+end,uid);

			}

			@Override
			public void showData( Collect_SenBase model) {
				hideProgressBar();
				if (model == null)
					return;
				if (model.isok()) {
					if(model.getData()!= null && model.getData().size()>0){
						size = model.getData().size();
						// The first non-empty reply creates the adapter; later replies only append
						// rows and notify it.
						if(practices.size() == 0){
							practices.addAll(model.getData());
							adapter = new Collection_SenListAdapter(practices,getActivity());
							mListView.setAdapter(adapter);
						}else{
							practices.addAll(model.getData());
							adapter.notifyDataSetChanged();
						}
					}else{
						// Setting size to 0 makes the next footer pull ask for the same page again
						// instead of advancing.
						size = 0;
						if(status == 0 || status == 1){
							ShowUtil.showToast(getActivity(), "没有更多数据了");
						}else{
							linear_collect.setVisibility(View.VISIBLE);
							abPullToRefreshView.setVisibility(View.GONE);
						}
					}
				}else{
					// A failed reply keeps start, so the next footer pull asks for that page again.
					size=0;
				}
				handler.sendEmptyMessage(0);
			}
		}, Collect_SenBase.class);
	}

	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page advances only when the last fetch returned rows. For example, after page 2
		// returned 15 rows start becomes 3.
		if(size != 0){
			start = start +1;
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
		// The list is emptied before fetching, so showData sees an empty list and builds a fresh
		// adapter on page 1.
		practices.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	    setData();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	 super.onActivityResult(requestCode, resultCode, data);
	 //通过resultCode判断返回状态ok
	 if(resultCode==Activity.RESULT_OK){
	 // The default of 1 means that a result without the extra leaves the list untouched.
	 int collect = data.getIntExtra("collect", 1);
	 //在返回时,判断是点击该科目接受值,然后判断"收藏"是否为取消;
	 if(requestCode==1){
	 // If the detail screen reports collect == 0, the list is cleared and fetched again.
	 if(collect==0){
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

	 
}
