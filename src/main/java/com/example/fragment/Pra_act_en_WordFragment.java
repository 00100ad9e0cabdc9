/*
 * Shows a paged list of vocabulary practice items for one paper, loaded from the exercise details
 * endpoint. onCreateView inflates the layout once, and initView reads the user id and calls
 * setData for page 1. The header and footer pull listeners then reset or advance the page fields
 * and call setData again. setData's callback adds each page to the shared practice list and stores
 * its item count in size. It then posts to handler, which ends the pull animation that status
 * names.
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
public class Pra_act_en_WordFragment extends BaseFragment2 implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{

	
	private View mView;
	private  ListView mListView;
	private AbPullToRefreshView abPullToRefreshView;
    /**
     * Backing list that the adapter reads; only a header refresh clears it, so footer pages pile
     * up in it.
     */
    private List<PraWord> practice=new ArrayList<PraWord>();
	private PraWordListAdapter adapter;
	private LinearLayout linear;
	private String section="04";//练习类型
	private String sub_type="00";//练习子类型
	private int start=1;//开始页数
	private int end=15;//每页条数
	/**
	 * Item count of the latest page; it becomes zero after an empty or failed reply, which makes
	 * onFooterLoad ask for the same page again instead of moving on.
	 */
	private int size=0;
	/**
	 * Starts at 3 so the first load matches neither pull case: an empty first page then shows the
	 * empty layout instead of a toast, and handler finishes no animation.
	 */
	private int status=3;//0下拉刷新1上拉加载更多
	private String uid;
	private int paper_id;
	/**
	 * Checks status when the message is delivered, so it finishes whichever pull the latest
	 * request belongs to.
	 */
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
	public Pra_act_en_WordFragment() {
	}

	/**
	 * Also stores paper_id in the arguments, because onCreateView reads it back from there.
	 */
	public Pra_act_en_WordFragment(int paper_id)
	{
		this.paper_id=paper_id;
		Bundle args = new Bundle();
		args.putInt("paper_id", paper_id);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needs arguments that hold paper_id; the value is read again on every view creation.
		paper_id = getArguments().getInt("paper_id");
		// A kept view is detached from its old parent and returned as it is, so the loaded pages
		// stay and no new request is made.
		if(mView!=null) {  
            ViewGroup parent = (ViewGroup) mView.getParent();  
            if(parent!=null) {  
                parent.removeView(mView);  
            }  
        } else {  
            mView = inflater.inflate(R.layout.pra_sat_read_wordfragment, container, false);  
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
		linear=(LinearLayout)mView.findViewById(R.id.none10);
		mListView=(ListView)mView.findViewById(R.id.listview_word);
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
	 * 查询词汇数据
	 */
	public void setData() {
	 	showProgressBar();
		new OptData<PracticeWordBase>(getActivity()).readDataf(new QueryData<PracticeWordBase>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				System.out.println("ACT\u7ec3\u4e60\u5355\u8bcd\u5217\u8868"+"https://quiz.example/api/v1/exercise/allepDetails"+"?paper_id="+paper_id+"&section=00"
						+"&sub_type="+sub_type+"&page="+start+"&size="+end);
				return httpNetRequest.connect("https://quiz.example/api/v1/exercise/allepDetails",
						"?paper_id="+paper_id+"&type=1&section="+section
						+"&sub_type="+sub_type+"&page="+start+"&size="+end, uid);
			}

			@Override
			public void showData(PracticeWordBase t) {
				hideProgressBar();
				// For a non-empty page, the first one (list empty, as at start-up or after a
				// header refresh) builds and sets the adapter; later ones are appended and the
				// adapter is notified.
				if (t!= null&&t.isok()) {
					if(t.getData()!=null&&t.getData().size()>0)
					{
						size=t.getData().size();
						if(practice.size()==0)
						{
							practice.addAll(t.getData());
							adapter = new PraWordListAdapter(practice, getActivity(),1);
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
				// Sent for every response, so the pull animation always finishes.
				handler.sendEmptyMessage(0);
			} 
		}, PracticeWordBase.class);

	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: if page 1 returned 15 items, size is 15 and start becomes 2; after an empty or
		// failed page, start stays where it is.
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
