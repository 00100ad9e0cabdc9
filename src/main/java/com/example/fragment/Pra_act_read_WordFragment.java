/*
 * Lists the word items of one paper, page by page, from the exercise endpoint. The user can pull
 * down to reload from page 1 or pull up for the next page. The view is inflated and wired once, on
 * the first onCreateView, and the same view is returned on later calls. setData fetches the page
 * named by start and end through OptData. The reply either seeds the practice list and adapter or
 * is appended and announced. status records whether the request came from the first load, a
 * refresh or a load-more. Both the reply and the handler read it to pick a toast, the empty view,
 * and which indicator to end.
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
 * Built with a paper_id argument, which the arguments keep for a re-creation by the system.
 */
@SuppressLint("ValidFragment")
public class Pra_act_read_WordFragment extends BaseFragment2  implements View.OnClickListener ,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	private View mView;
	private ListView mListView;
	private List<PraWord> practice=new ArrayList<PraWord>();
	private AbPullToRefreshView abPullToRefreshView;
	private PraWordListAdapter adapter;
	private String section="00";
	private String sub_type="00";
	/**
	 * Page number and page size of the next request. A refresh resets them to 1 and 15.
	 */
	private int start=1;
	private int end=15;
	/**
	 * Number of items in the latest good reply. onFooterLoad advances start only while this is
	 * non-zero.
	 */
	private int size=0;
	private LinearLayout linear;
	/**
	 * Starts at 3, which marks the first load. onHeaderRefresh sets 0 and onFooterLoad sets 1.
	 */
	private int status=3;
	private String uid;
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the indicator of the pull that is running is finished. After the first load
			// (status 3) nothing is called.
			if(status==1){
				abPullToRefreshView.onFooterLoadFinish();
			}
			if(status==0){
				abPullToRefreshView.onHeaderRefreshFinish();
			}
			
		}
	};
	private int paper_id;


	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Pra_act_read_WordFragment() {
	}

	public Pra_act_read_WordFragment(int paper_id) {
		this.paper_id=paper_id;
		Bundle args = new Bundle();
		args.putInt("paper_id", paper_id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read back from the arguments so the no-argument constructor path also has paper_id.
		paper_id = getArguments().getInt("paper_id");
		// On a repeat call the kept view is detached from its previous container, since a view
		// with a parent cannot be added again.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.pra_sat_read_wordfragment, container,
					false);

			initView();
			initlistener();
		}

		return mView;
	}

	private void initView() {
		
UserInfoYY user=SharedPreferencesUtil.readUserInfo(context);
		
		// uid becomes "1" when no user info is stored.
		if(user!=null){
			uid=String.valueOf(user.getUid());
		}else{
			uid="1";
		}
		
		
		// Shown, with the pull view hidden, only when the first load finds no items.
		linear=(LinearLayout) mView.findViewById(R.id.none10);
		
		mListView=(ListView) mView.findViewById(R.id.listview_word);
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
		new OptData<PracticeWordBase>(getActivity()).readDataf(new QueryData<PracticeWordBase>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest=new HttpNetRequest();
				// With paper_id 3 and the first page, the query is
				// "?paper_id=3&type=1&section=00&sub_type=00&page=1&size=15".
				return httpNetRequest.connect("https://api.example/api/v1/exercise/allepDetails",
						"?paper_id="+paper_id+"&type=1&section=00&sub_type=00&page="+start+"&size="+end,uid);
				
			}

			@Override
			public void showData(PracticeWordBase t) {
				hideProgressBar();
				if (t != null && t.isok()) {
					if(t.getData()!=null&&t.getData().size()>0){
						size=t.getData().size();
						// The adapter wraps practice itself. It is created when the list is empty,
						// and after that addAll plus notify is enough to show new rows.
						if(practice.size()==0){
							practice.addAll(t.getData());
							adapter=new PraWordListAdapter(practice,getActivity(),1);
							mListView.setAdapter(adapter);
						}else{
							practice.addAll(t.getData());
							adapter.notifyDataSetChanged();
						}
						
					}else{
						size=0;
						// An empty reply to a pull (status 0 or 1) only toasts, so a refresh that
						// finds nothing leaves an empty list on screen.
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
		}, PracticeWordBase.class);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: after a page of 15, start goes from 1 to 2. After an empty or failed reply,
		// size is 0 and the same page is asked for again.
		if(size!=0){
			start=start+1;
			end=15;
		}
		status=1;
		setData();
		
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		start=1;
		end=15;
		status=0;
		// Clearing first makes showData take its first-page branch and build a new adapter.
		practice.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setData();
	}

}
