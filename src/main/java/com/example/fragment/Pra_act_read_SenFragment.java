/*
 * Shows a paged list of sentence practice items for one paper, loaded from the exercise details
 * endpoint, and hands the title to the row adapter. onCreateView inflates the layout once, and
 * initView loads page 1. Header and footer pulls reset or advance the page fields and call setData
 * again. setData's callback adds each page to the shared practice list and stores its item count
 * in size. It then posts to handler, which finishes the pull animation that status names.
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

@SuppressLint("ValidFragment")
public class Pra_act_read_SenFragment extends BaseFragment2 implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{

	
	private View mView;
	private  ListView mListView;
	private AbPullToRefreshView abPullToRefreshView;
    /**
     * Backing list that the adapter reads; only a header refresh clears it, so footer pages pile
     * up in it.
     */
    private List<PraSen> practice=new ArrayList<PraSen>();
	private PraSenListAdapter2 adapter;
	private LinearLayout linear;
	private String section="00";//练习类型
	private String sub_type="01";//练习子类型
	private int start=1;//开始页数
	private int end=15;//每页条数
	/**
	 * Item count of the latest page; zero after an empty or failed reply, which keeps onFooterLoad
	 * on the same page.
	 */
	private int size=0;
	/**
	 * Starts at 3 so the first load matches neither pull case: an empty first page shows the empty
	 * layout, and handler finishes no animation.
	 */
	private int status=3;//0下拉刷新1上拉加载更多
	private int paper_id;
	private String title;
	private String uid;
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			if(status==1)
			{
				abPullToRefreshView.onFooterLoadFinish();
			}
			if(status==0)
			{
				abPullToRefreshView.onHeaderRefreshFinish();
			}
		}
	};
	
	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Pra_act_read_SenFragment() {
	}

	/**
	 * Also puts paper_id and title in the arguments, because onCreateView reads both back from
	 * there.
	 */
	public Pra_act_read_SenFragment(int paper_id,String title)
	{
		this.paper_id=paper_id;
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
		// A kept view is detached from its old parent and reused, so the list keeps its pages and
		// no new request is made.
		if(mView!=null) {  
            ViewGroup parent = (ViewGroup) mView.getParent();  
            if(parent!=null) {  
                parent.removeView(mView);  
            }  
        } else {  
            mView = inflater.inflate(R.layout.pra_sat_read_senfragment, container, false);  
            initView();
    	    initlistener();	
        }  
		
		return mView;
	}
	
	private void initView() {
		
		// Without stored user info, requests go out with uid "1".
		UserInfoYY info = SharedPreferencesUtil.readUserInfo(context);
		if (info != null) {
			uid = String.valueOf(info.getUid());
		} else {
			uid = "1";
		}
		linear=(LinearLayout)mView.findViewById(R.id.none12);
		mListView=(ListView)mView.findViewById(R.id.listview_sen);
		// Lets focusable views inside the rows take focus.
		mListView.setItemsCanFocus(true);
		abPullToRefreshView = (AbPullToRefreshView)mView.findViewById(R.id.abPullToRefreshView);
		setData();
	}
	
	private void initlistener()
	{
			abPullToRefreshView.setOnHeaderRefreshListener(this);
		    abPullToRefreshView.setOnFooterLoadListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		}
	}
	/**
	 * 查询句子数据
	 */
	public void setData() {
	 	showProgressBar();
		new OptData<PracticeSenBase>(getActivity()).readDataf(new QueryData<PracticeSenBase>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				System.out.println("ACT\u7ec3\u4e60\u53e5\u5b50\u5217\u8868"+"https://quiz.example/api/v1/exercise/allepDetails"+"?paper_id="+paper_id+"&section=01"
						+"&sub_type=00"+"&page="+start+"&size="+end);
				// The query sends type=1, section 00 and sub_type from its field, with start as
				// the page and end as the page size.
				String data=httpNetRequest.connect("https://quiz.example/api/v1/exercise/allepDetails",
						"?paper_id="+paper_id+"&type=1&section=00"
						+"&sub_type="+sub_type+"&page="+start+"&size="+end, uid);
				
				return data;
			}

			@Override
			public void showData(PracticeSenBase t) {
				hideProgressBar();
				if (t!= null&&t.isok()) {
					if(t.getData()!=null&&t.getData().size()>0)
					{
						size=t.getData().size();
						// The first non-empty page (list empty, as at start-up or after a header
						// refresh) creates the adapter with the title; later pages are appended
						// and the adapter is notified.
						if(practice.size()==0)
						{
							practice.addAll(t.getData());
							adapter = new PraSenListAdapter2(practice, getActivity(),1,title);
							mListView.setAdapter(adapter);
						}else
						{
							practice.addAll(t.getData());
							adapter.notifyDataSetChanged();
						}
						
					
					}else
					{
						// An empty page during a pull only shows a toast; on the initial load
						// (status 3) the empty layout takes the place of the pull view.
						size=0;
						if((status==0||status==1))
						{
							ShowUtil.showToast(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
						}else
						{
							linear.setVisibility(View.VISIBLE);
							abPullToRefreshView.setVisibility(View.GONE);
						}
					}
					
				}else{
					// A failed reply keeps start, so the next footer pull asks for that page again.
					size=0;
				}
				// Posted for every reply, failures included, so a pull that is waiting always ends
				// its animation.
				handler.sendEmptyMessage(0);
			}
		}, PracticeSenBase.class);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: after a page of 15 items, start moves from 1 to 2; after an empty or failed
		// page it stays.
		if(size!=0)
		{
			start++;
			end=15;
		}
		status=1;
		setData();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Goes back to page 1 and empties the list first, so showData treats the reply as a first
		// page and builds a new adapter.
		start=1;
		end=15;
		status=0;
		practice.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setData();}
}
