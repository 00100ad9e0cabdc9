/*
 * Shows a two-tab, paged list of teachers from one endpoint, where type=0 fills the SAT tab and
 * type=1 the ACT tab. Each tab has its own rows, page number, page size and last reply count, and
 * a tab click or header pull resets just the visible tab. satData and actData give OptData a query
 * builder and a reply handler. The reply handler appends rows or sets a new adapter on the shared
 * list view, then posts to sathandler. The handler reads status, set by the pull callbacks before
 * they request, to finish the matching gesture.
 */
package com.example.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.adapter.TeaACTListAdapter;
import com.example.adapter.TeaSATListAdapter;
import com.example.bean.Teacher;
import com.example.bean.TeacherBase;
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
import java.util.List;

/**
 * Registers itself in initlistener for button clicks and both pull gestures.
 */
public class Fragment_teacher extends BaseFragment implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private Button mSAT;

	private Button mACT;

	private ListView mListView;

	private View mView;

	private String uid;

	/**
	 * SAT rows, only ever cleared or appended to in place.
	 */
	private List<Teacher> satlist = new ArrayList<Teacher>();

	private List<Teacher> actlist = new ArrayList<Teacher>();

	/**
	 * 0 selects the type=0 list and 1 the type=1 list; only the two tab buttons set it.
	 */
	private int clickstatus = 0;

	/**
	 * Page number for the SAT request, starting at 1. It is advanced by onFooterLoad after a reply
	 * with rows and reset to 1 by a tab click or header pull.
	 */
	private int start = 1;

	/**
	 * Passed as the size query parameter; always reset to 15.
	 */
	private int end = 15;


	/**
	 * Paging pair for the ACT tab, kept apart from start and end.
	 */
	private int start1 = 1;

	private int end1 = 15;

	/**
	 * Row count of the last SAT reply, set to 0 after an empty or failed one so the next footer
	 * pull repeats the same page.
	 */
	private int size = 0;

	/**
	 * Same role as size, for the ACT tab.
	 */
	private int size1 = 0;

	private AbPullToRefreshView abPullToRefreshView;

	/**
	 * 0 means header refresh and 1 means footer load. The starting 3 matches neither, so the first
	 * load ends no gesture. The value is never cleared after a reply.
	 */
	private int status = 3;

	/**
	 * Finishes the pull animation that status points to, once a reply has been handled.
	 */
	private Handler sathandler = new Handler() {


		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// Only status decides the finish call; the message content is ignored.
			if (status == 1) {

				abPullToRefreshView.onFooterLoadFinish();

			}
			if (status == 0) {

				abPullToRefreshView.onHeaderRefreshFinish();
			}
		};
	};

	private Handler acthandler = new Handler() {


		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (status == 1) {

				abPullToRefreshView.onFooterLoadFinish();

			}
			if (status == 0) {

				abPullToRefreshView.onHeaderRefreshFinish();
			}
		};
	};

	/**
	 * Null until the first SAT reply with rows arrives while satlist is empty.
	 */
	private TeaSATListAdapter satadapter;

	private TeaACTListAdapter actadapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A null parent means the root's layout parameters are not applied against the container.
		mView = inflater.inflate(R.layout.fragment_teacher, null);

		// Must follow initView, which looks up the views that initlistener registers on.
		initView();
		initlistener();
		return mView;
	}

	private void initView() {
		// Uses uid "1" when no stored user is read.
		UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
		if (user != null) {
			uid = String.valueOf(user.getUid());
		} else {
			uid = "1";
		}
		mSAT = (Button) mView.findViewById(R.id.btn_sat3);

		mACT = (Button) mView.findViewById(R.id.btn_act3);

		mListView = (ListView) mView.findViewById(R.id.teacher_listview);

		abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);

		// First SAT page, loaded with status still 3, so no pull animation is finished for it.
		satData();
	}


	/**
	 *  ?type=0&page=1&size=15 SAT教师列表
	 */
	public void satData() {

		// Hidden again at the start of showData for every reply.
		showProgressBar();

		new OptData<TeacherBase>(getActivity()).readData(

				new QueryData<TeacherBase>(){

					/**
					 * 所有教师
					 */
					@Override
					public String callData(){
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						String	msg = "";

						System.out.println("所有教师https://api.school-app.example/api/v1/famousTeacher/teacherList?type=0&page=" + start + "&size="+end);
						// start and end are read at call time, so the request carries the page set
						// just before satData ran.
						msg = httpNetRequest.connect("https://api.school-app.example/api/v1/famousTeacher/teacherList"
								, "?type=0&page=" + start + "&size=" + end
								, uid);

						return msg;
					}


					@Override
					public void showData(TeacherBase t) {
						hideProgressBar();
						if(t!=null&&t.isok()){
							if (t.getData() != null && t.getData().size() > 0) {
								// For example, a full page 1 of 15 rows sets size to 15, so the
								// next footer pull requests page 2.
								size = t.getData().size();
								// After a reset the list is empty, so a new adapter is set on the
								// shared list view, replacing the ACT one. Later pages append and
								// notify instead.
								if (satlist.size() == 0) {
									satlist.addAll(t.getData());
									satadapter = new TeaSATListAdapter(satlist, getActivity());
									mListView.setAdapter(satadapter);

								} else {
									satlist.addAll(t.getData());
									satadapter.notifyDataSetChanged();
								}

							} else {
								// 没有更多数据
								size = 0;
								// Because size is already 0, the next footer pull requests this
								// same page again; for example, an empty page 4 is asked for once
								// more.
								ShowUtil.showToast(getActivity(), "没有更多数据了");
							}

						}else{
							// A failed reply keeps start, so the next footer pull asks for that page again.
							size=0;
						}
						// Sent for every reply, so the pull indicator always finishes.
						sathandler.sendEmptyMessage(0);
					}


				}, TeacherBase.class);

	}


	/**
	 * ?type=1&page=1&size=15 ACT教师列表
	 */
	public void actData() {

		showProgressBar();

		new OptData<TeacherBase>(getActivity()).readData(

				new QueryData<TeacherBase>(){

					/**
					 * 所有教师
					 */
					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();

						String	msg = "";

						// Same endpoint with type=1 and the ACT paging pair.
						msg = httpNetRequest.connect("https://api.school-app.example/api/v1/famousTeacher/teacherList"
								, "?type=1&page=" + start1 + "&size=" + end1
								, uid);
						return msg;

					}


					@Override
					public void showData(TeacherBase t) {
						hideProgressBar();
						if(t!=null&&t.isok()){

							if (t.getData() != null && t.getData().size() > 0) {
								size1 = t.getData().size();
								if (actlist.size() == 0) {
									actlist.addAll(t.getData());
									actadapter = new TeaACTListAdapter(actlist, getActivity());
									mListView.setAdapter(actadapter);

								} else {
									actlist.addAll(t.getData());
									actadapter.notifyDataSetChanged();
								}

							} else {
								// 没有更多数据
								ShowUtil.showToast(getActivity(), "没有更多数据了");
								size1 = 0;
							}

						}else{
							// A failed reply keeps start1, so the next footer pull asks for that page again.
							size1=0;
						}
						// ACT replies also go through sathandler, so one status check ends
						// gestures for both tabs.
						sathandler.sendEmptyMessage(0);
					}


				}	,TeacherBase.class);
	}


	private void initlistener() {

		mSAT.setOnClickListener(this);

		mACT.setOnClickListener(this);

		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
	}


	/**
	 * A tab button restyles both buttons, clears that tab's rows at once, resets its paging to
	 * page 1 and reloads. status is not changed.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sat3:
			// 切换为跟SAT有关的页面
			clickstatus = 0;
			mSAT.setBackgroundResource(R.drawable.switch_button_left_checked);
			mACT.setBackgroundResource(R.drawable.switch_button_right);

			mSAT.setTextColor(Color.parseColor("#ffffff"));
			mACT.setTextColor(Color.parseColor("#29b1e5"));
			// 刷新操作
			satlist.clear();
			// The adapter is null until that tab's first reply with rows.
			if (satadapter != null) {
				satadapter.notifyDataSetChanged();
			}
			start = 1;
			end = 15;
			satData();
			break;
		case R.id.btn_act3:
			// 切换为跟ACT有关的页面
			clickstatus = 1;
			mSAT.setBackgroundResource(R.drawable.switch_button_left);
			mACT.setBackgroundResource(R.drawable.switch_button_right_checked);

			mSAT.setTextColor(Color.parseColor("#29b1e5"));
			mACT.setTextColor(Color.parseColor("#ffffff"));
			// 刷新操作
			actlist.clear();
			if (actadapter != null) {
				actadapter.notifyDataSetChanged();
			}
			start1 = 1;
			end1 = 15;
			actData();
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("Teacher_Fragment"); // 统计页面
		MobclickAgent.onResume(getActivity()); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Teacher_Fragment");
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * Sets status before the request so the reply finishes the footer gesture. The page advances
	 * only when the previous reply had rows.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		status = 1;
		// clickstatus only takes 0 or 1, so one branch runs.
		if (clickstatus == 0) {
			if(size!=0){
				start = start + 1;
				end = 15;
			}
			satData();
		}
		if (clickstatus == 1) {
			if(size1!=0){
				start1 = start1 + 1;
				end1 = 15;
			}
			actData();
		}

	}

	/**
	 * Empties just the visible tab and restarts it at page 1, so its reply takes the empty-list
	 * path and sets a fresh adapter.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		status = 0;
		if (clickstatus == 0) {
			start = 1;
			end = 15;
			satlist.clear();
			if (satadapter != null) {
				satadapter.notifyDataSetChanged();
			}
			satData();
		}
		if (clickstatus == 1) {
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
