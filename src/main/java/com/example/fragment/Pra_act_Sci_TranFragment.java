/*
 * Loads the translation list for one paper page by page through OptData.readDataf and shows it in
 * a ListView inside a pull-to-refresh view. setData asks for page start with size end; showData
 * appends the reply to practice, building the adapter on the first non-empty page, and stores the
 * count in size so onFooterLoad only advances the page after a non-empty reply. status tells
 * showData and the handler where the load came from: 3 for the first load, 0 for a header refresh
 * and 1 for a footer pull. An empty first reply hides the list and shows the empty-state layout,
 * while an empty reply to a pull only shows a toast.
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
import com.example.adapter.PraTranListAdapter;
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

/**
 * Translation list for one ACT paper, identified by paper_id, with pull-to-refresh paging.
 */
@SuppressLint("ValidFragment")
public class Pra_act_Sci_TranFragment extends BaseFragment2 implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{

	private View mView;
	private ListView mListView;
	private LinearLayout linear;
	private List <PraTran>practice =new ArrayList<PraTran>();
	private String section="05",sub_type="02";
	private int start = 1;
	private int end = 15;
	private int size= 0;// 默认0条数
	/**
	 * Stays 3 until the first pull, which lets showData tell the first load apart from pulls.
	 */
	private int status = 3;
	private AbPullToRefreshView abPullToRefreshView;
	private PraTranListAdapter adapter;
	private int paper_id;
	private String title,uid;
	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Pra_act_Sci_TranFragment() {
	}

	public Pra_act_Sci_TranFragment(int paper_id,String title) {
		this.paper_id = paper_id;
		this.title=title;
		Bundle args = new Bundle();
		args.putInt("paper_id", paper_id);
		args.putString("title", title);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		paper_id = getArguments().getInt("paper_id");
		title = getArguments().getString("title");
		// A view kept from an earlier call is detached from its old parent so the container can
		// add it again; only the first call inflates it and loads data, so practice and the page
		// cursor carry over.
		if(mView!=null){
			ViewGroup parent=(ViewGroup) mView.getParent();
			if(parent!=null){
				parent.removeView(mView);
			}
		}else{
			mView = inflater.inflate(R.layout.pra_sat_read_tranfragment,container,false);
			initView();
			initlistener();
		}
		return mView;	}
	private void initView() {
		// Without stored user info the request is sent with uid "1".
		UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
		if(user!=null){
			uid= user.getUid()+"";
		}else{
			uid = "1";
		}
		linear=(LinearLayout) mView.findViewById(R.id.none11);
		mListView=(ListView) mView.findViewById(R.id.listview_tran);
		abPullToRefreshView=(AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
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
	public void setData(){
		showProgressBar();
		new OptData<PracticeTranBase>(getActivity()).readDataf(new QueryData<PracticeTranBase>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				System.out.println("ACT练习译文列表"+"https://api.edu.example"+"/api/v1/exercise/allepDetails?paper_id="+paper_id+"&section=03&sub_type=02&page="+start+"&size="+end);
				// The query sends paper_id with type=1, section=05 and sub_type=02, plus start as
				// the page and end as the page size.
				return httpNetRequest.connect("https://api.edu.example"+"/api/v1/exercise/allepDetails", "?paper_id="+paper_id+"&type=1&section=05&sub_type=02&page="+start+"&size="+end,uid);
			}

			@Override
			public void showData(PracticeTranBase t) {
				hideProgressBar();
				if(t!=null&&t.isok()){
					if(t.getData()!=null&&t.getData().size()>0){
						size= t.getData().size();
						if(practice.size()==0){
							practice.addAll(t.getData());
							// The title given through the arguments is passed on to the adapter,
							// together with the constant 1.
							adapter=new PraTranListAdapter(practice,getActivity(),1,title);
							mListView.setAdapter(adapter);
						}else{
							practice.addAll(t.getData());
							adapter.notifyDataSetChanged();
						}
					}else{
						size= 0;
						// With status 3 the empty reply came from the first load, so the paper has
						// no items and the empty-state layout replaces the list.
						if(status==0||status==1){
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
				handler.sendEmptyMessage(0);
			}
		}, PracticeTranBase.class);
	}
	/**
	 * Closes the footer indicator for status 1 and the header indicator for status 0; after the
	 * first load (status 3) it does nothing.
	 */
	private Handler handler = new Handler() {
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
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: page 1 returned 15 items, so this pull asks for page 2; after an empty or
		// failed reply size is 0 and the same page is asked for again.
		if(size!=0){
			start += 1;
			end=15;
		}
		status=1;
		setData();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets to page 1 and empties the list before loading, so showData takes the first-page
		// path and builds a new adapter.
		start = 1;
		end = 15;
		status = 0;
		practice.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setData();
	}
}
