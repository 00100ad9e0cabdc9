/*
 * Shows two paged lists of question-bank papers, one requested with type=0 and one with type=1,
 * switched by the two buttons and reloaded or extended by pull-to-refresh. satData and actData
 * each fetch one page through OptData and append the items to satlist or actlist, creating that
 * list's adapter on its first non-empty page. Each list has its own page cursor (start/end,
 * start1/end1) and its own last page size (size, size1), and clickstatus decides which set the
 * pull callbacks use. status records whether the running load came from a header refresh (0) or a
 * footer pull (1), so the handler message sent at the end of showData closes the matching
 * indicator.
 */
package com.example.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.adapter.TiKuACTListAdapter;
import com.example.adapter.TiKuSATListAdapter;
import com.example.bean.TiKu;
import com.example.bean.TiKuBase;
import com.example.bean.UserInfoYY;
import com.example.cbapp.R;
import com.example.estewardslib.base.BaseFragment;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.util.HttpNetRequest;
import com.example.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Fragment_tiku extends BaseFragment implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{

	private View mView;
	private Button mSAT,mACT;
	private ListView mListView;
	private ArrayList<TiKu> satlist = new ArrayList<TiKu>();
	private ArrayList<TiKu> actlist = new ArrayList<TiKu>();
	private TiKuSATListAdapter satadapter;
	private TiKuACTListAdapter actadapter;
	/**
	 * 0 while the SAT tab is selected and 1 for ACT; the pull callbacks read it to pick which list
	 * to load.
	 */
	private int clickstatus=0;
	/**
	 * start/start1 go out as the page number and end/end1 as the page size; size/size1 hold the
	 * item count of the last non-empty reply and drop to 0 after an empty or failed one.
	 */
	private int start=1 ,end=15,start1=1 ,end1=15,size=0,size1=0;
	private AbPullToRefreshView abPullToRefreshView;
	/**
	 * Starts at 3 so the first load, which no pull started, closes no indicator in the handler.
	 */
	private int status = 3;
	private String uid;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_tiku,null);
		initView();
		initlistener();
		return mView;
	}
	private void initView() {
		// Without stored user info the requests are sent with uid "1".
		UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
		if(user!=null){
			uid= user.getUid()+"";
		}else{
			uid = "1";
		}
		mSAT = (Button) mView.findViewById(R.id.btn_sat);
		mACT = (Button) mView.findViewById(R.id.btn_act);
		mListView=(ListView) mView.findViewById(R.id.listview);
		abPullToRefreshView=(AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
		// Only the SAT list loads at start; the ACT list is first fetched when its button is
		// pressed.
		satData();
	}
	public void satData(){
		showProgressBar();
		new OptData<TiKuBase>(getActivity()).readData(new QueryData<TiKuBase>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				System.out.println("所有试卷"+	"https://api.edu.example"+"/api/v1/questionBank/allep/?type=0&page="+start+"&size="+end);
				return httpNetRequest.connect("https://api.edu.example"+"/api/v1/questionBank/allep/","?type=0&page="+start+"&size="+end,uid);
			}

			@Override
			public void showData(TiKuBase t) {
				hideProgressBar();
				if(t!=null&&t.isok()){
					if(t.getData()!=null&&t.getData().size()>0){
						size=t.getData().size();
						// On the first non-empty page the adapter is built and set on the
						// ListView; later pages are added to satlist and the existing adapter is
						// notified.
						if(satlist.size()==0){
							satlist.addAll(t.getData());
							satadapter=new TiKuSATListAdapter(satlist,getActivity());
							mListView.setAdapter(satadapter);
						}else{
							satlist.addAll(t.getData());
							satadapter.notifyDataSetChanged();
						}
					}else{
						// size set to 0 keeps onFooterLoad from advancing start, so another footer
						// pull asks for the same page again.
						ShowUtil.showToast(getActivity(), "没有更多数据了");
						size=0;
					}
				}else{
					// A failed reply keeps start, so the next footer pull asks for that page again.
					size=0;
				}
				// Sent for every reply, so the pull indicator always finishes.
				sathandler.sendEmptyMessage(0);
			}
		}, TiKuBase.class);
	}
	public void actData(){
		showProgressBar();
		new OptData<TiKuBase>(getActivity()).readData(new QueryData<TiKuBase>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				System.out.println("所有试卷"+	"https://api.edu.example"+"/api/v1/questionBank/allep/?type=1&page="+start1+"&size="+end1);
				return httpNetRequest.connect("https://api.edu.example"+"/api/v1/questionBank/allep/","?type=1&page="+start1+"&size="+end1,uid);
			}

			@Override
			public void showData(TiKuBase t) {
				hideProgressBar();
				if(t!=null&&t.isok()){
					if(t.getData()!=null&&t.getData().size()>0){
						size1=t.getData().size();
						if(actlist.size()==0){
							actlist.addAll(t.getData());
							actadapter=new TiKuACTListAdapter(actlist,getActivity());
							mListView.setAdapter(actadapter);
						}else{
							actlist.addAll(t.getData());
							actadapter.notifyDataSetChanged();
						}
					}else{
						ShowUtil.showToast(getActivity(), "没有更多数据了");
						size1=0;
					}
				}else{
					// A failed reply keeps start1, so the next footer pull asks for that page again.
					size1=0;
				}
				sathandler.sendEmptyMessage(0);
			}
		}, TiKuBase.class);
	}
	/**
	 * Closes the footer indicator when status is 1 and the header indicator when it is 0; with the
	 * initial value 3 it does nothing.
	 */
	private Handler sathandler = new Handler() {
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
	private Handler acthandler = new Handler() {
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
	private void initlistener() {
		mSAT.setOnClickListener(this);
		mACT.setOnClickListener(this);
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
	}
	@Override
	public void onClick(View v) {
		// Switching tabs restyles both buttons, empties the chosen list, resets its cursor to page
		// 1 and reloads it; the ListView keeps its previous adapter until that reply brings a
		// non-empty page.
		switch (v.getId()) {
		case R.id.btn_sat:
			clickstatus=0;
			mSAT.setBackgroundResource(R.drawable.switch_button_left_checked);
			mACT.setBackgroundResource(R.drawable.switch_button_right);
			mSAT.setTextColor(Color.parseColor("#ffffff"));
			mACT.setTextColor(Color.parseColor("#29b1e5"));
			satlist.clear();
			if (satadapter != null) {
				satadapter.notifyDataSetChanged();
			}
			start=1;
			end=15;
			satData();
			break;
		case R.id.btn_act:
			clickstatus=1;
			mSAT.setBackgroundResource(R.drawable.switch_button_left);
			mACT.setBackgroundResource(R.drawable.switch_button_right_checked);
			mSAT.setTextColor(Color.parseColor("#29b1e5"));
			mACT.setTextColor(Color.parseColor("#ffffff"));
			actlist.clear();
			if (actadapter != null) {
				actadapter.notifyDataSetChanged();
			}
			start1=1;
			end1=15;
			actData();
			break;

		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// onPageStart and onResume here pair with onPageEnd and onPause below, so the analytics
		// library counts the time this page is shown.
		MobclickAgent.onPageStart("TiKu_Fragment"); //统计页面
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TiKu_Fragment");
		MobclickAgent.onPause(getActivity());
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// status is set before loading so the handler closes the footer indicator. Example: page 1
		// returned 15 items, so size is 15 and this pull asks for page 2; if page 2 is empty, size
		// becomes 0 and the next pull asks for page 2 again.
		status=1;
		if(clickstatus==0){
			if(size!=0){
				start += 1;
				end=15;
			}
			satData();
		}
		if(clickstatus==1){
			if(size1!=0){
				start1 += 1;
				end1 = 15;
			}
			actData();
		}
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A header refresh clears only the selected list and reloads it from page 1, leaving the
		// other list and its cursor as they were.
		status = 0;
		if(clickstatus==0){
			start = 1;
			end = 15;
			satlist.clear();
			if (satadapter != null) {
				satadapter.notifyDataSetChanged();
			}
			satData();
		}
		if(clickstatus==1){
			start1 = 1;
			end1 = 15;
			actlist.clear();
			if (actadapter != null) {
				actadapter.notifyDataSetChanged();
			}
			actData();
		}
	}
}
