/*
 * Shows a paged list of translation items for one paper, loaded from the exercise endpoint, with
 * pull-down refresh and pull-up load-more. onCreateView inflates the layout once and reuses it on
 * later calls. initView reads the user id and starts the first setData, and initlistener hooks the
 * pull view to this fragment. setData sends the request through OptData and appends each reply to
 * the practice list behind the adapter. The fields start, end, size and status carry paging and
 * the kind of pull between the pull callbacks and the reply, and the handler ends the pull
 * indicator that status names.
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
 * Two-argument constructor, hence the lint suppression; paper_id and title are kept in the
 * arguments too, so a system re-creation of this fragment gets them back.
 */
@SuppressLint("ValidFragment")
public class Pra_act_read_TranFragment extends BaseFragment2  implements View.OnClickListener ,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	private View mView;
	private ListView mListView;
	private List<PraTran> practice=new ArrayList<PraTran>();
	private AbPullToRefreshView abPullToRefreshView;
	private PraTranListAdapter adapter;
	private String section="00";
	private String sub_type="02";
	/**
	 * start is sent as the page number and begins at 1, and end is sent as the page size.
	 */
	private int start=1;
	private int end=15;
	/**
	 * Item count of the last successful reply. It is 0 after an empty or failed reply, which stops
	 * onFooterLoad from moving to the next page.
	 */
	private int size=0;
	/**
	 * 3 means the first load, 0 a header refresh and 1 a footer load. It chooses which indicator
	 * the handler finishes and whether an empty reply gives a toast or the empty view.
	 */
	private int status=3;
	private LinearLayout linear;
	private String uid;
	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that constructs the
	 * fragment.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// With status 3 neither branch runs, since the first load starts no pull indicator.
			if(status==1){
				abPullToRefreshView.onFooterLoadFinish();
			}
			if(status==0){
				abPullToRefreshView.onHeaderRefreshFinish();
			}
			
		}
	};
	private int paper_id;
	private String title;
	
	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Pra_act_read_TranFragment() {
	}

	public Pra_act_read_TranFragment(int paper_id,String title) {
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
		// Arguments override the constructor fields, so an instance rebuilt through the
		// no-argument constructor gets the same paper_id and title.
		paper_id = getArguments().getInt("paper_id");
		title = getArguments().getString("title");
		// A reused view must leave its old parent before it is returned, because a View can have
		// only one parent and adding it again would throw.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.pra_sat_read_tranfragment, container,
					false);

			initView();
			initlistener();
		}

		return mView;
	}

	private void initView() {
		
		UserInfoYY user=SharedPreferencesUtil.readUserInfo(context);
		
		// With no stored user the request is sent with uid "1".
		if(user!=null){
			uid=String.valueOf(user.getUid());
		}else{
			uid="1";
		}
		
		// Empty-state view, shown in place of the list when the first load returns nothing.
		linear=(LinearLayout) mView.findViewById(R.id.none11);
		
		
		mListView=(ListView) mView.findViewById(R.id.listview_tran);
		abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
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
				HttpNetRequest httpNetRequest=new HttpNetRequest();
				System.out.println("ACT练习译文列表"+"https://api.example/api/v1/exercise/allepDetails"+"?paper_id="+paper_id+"&section="+"03"+"&sub_type="+"02"+"&page="+start+"&size="+end);

				// For paper_id 7, start 2 and end 15 the query is
				// "?paper_id=7&type=1&section=00&sub_type=02&page=2&size=15". The uid goes to
				// connect as a separate argument.
				return httpNetRequest.connect("https://api.example/api/v1/exercise/allepDetails",
						"?paper_id="+paper_id+"&type=1&section=00&sub_type=02&page="+start+"&size="+end,uid);
				
			}

			@Override
			public void showData(PracticeTranBase t) {
				hideProgressBar();
				if (t != null && t.isok()) {
					if(t.getData()!=null&&t.getData().size()>0){
						size=t.getData().size();
						// An empty list means this is the first page after the initial load or a
						// header refresh. A new adapter is built over the same list object, and
						// later pages only call notify.
						if(practice.size()==0){
							practice.addAll(t.getData());
							adapter=new PraTranListAdapter(practice,getActivity(),1,title);
							mListView.setAdapter(adapter);
						}else{
							practice.addAll(t.getData());
							adapter.notifyDataSetChanged();
						}
						
					}else{
						size=0;
						// After a pull, an empty page only shows a toast. On the first load
						// (status 3) the list is hidden and the empty view shown.
						if(status==0||status==1){
							ShowUtil.showToast(getActivity(), "没有更多数据了");
						}else{
							linear.setVisibility(LinearLayout.VISIBLE);
							abPullToRefreshView.setVisibility(AbPullToRefreshView.GONE);
						}
					}
				}else{
					// A failed reply keeps start, so the next footer pull asks for that page again.
					size=0;
				}
				// Sent for every reply, so the pull indicator always finishes.
				handler.sendEmptyMessage(0);
			}
		}, PracticeTranBase.class);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: page 1 returns 15 items, so size is 15 and the pull asks for page 2. If page 2
		// is empty, size becomes 0 and the next pull asks for page 2 again.
		if(size!=0){
			start=start+1;
			end=15;
		}
		// Set before setData, so showData and the handler see this pull's status.
		status=1;
		setData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		start=1;
		end=15;
		status=0;
		// Cleared before the request, so showData finds an empty list and builds a fresh adapter.
		// Calling notify stops the ListView from showing the old rows while it waits.
		practice.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setData();
	}

}
