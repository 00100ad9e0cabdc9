/*
 * Uses the same paging scheme for Tea_Handout items: requests to teacherIntroduce carry type 1 and
 * the given id, and each non-empty page is appended to hands and shown through TeaHandoutAdapter.
 * A header pull resets to page 1 and clears hands. A footer pull moves to the next page only after
 * a non-empty reply, and handler ends the matching pull animation once showData has run.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.adapter.TeaHandoutAdapter;
import com.example.bean.Tea_Handout;
import com.example.bean.Tea_HandoutBase;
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
 * 师说讲义fragment
 */
@SuppressLint("ValidFragment")
public class Tea_Handoutfragment extends BaseFragment2 implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private View mView;
    private ListView mListView;
    private TeaHandoutAdapter adapter;
    private List<Tea_Handout> hands = new ArrayList<>();
    private String uid;
    /**
     * Sent as type; the course fragment sends 2 and the introduce fragment 0 to the same endpoint.
     */
    private int type = 1;
    private int id;
    private int start = 1;
    private int end = 15;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Stays 0 after an empty or failed reply, which keeps onFooterLoad from advancing start.
     */
    private int size = 0;//查询结果的数据长度
    private int status = 3;//状态0  下拉刷新   1 上拉加载   3 默认

    /** For the system, which rebuilds the fragment with the arguments it was given. */
    public Tea_Handoutfragment() {
    }

    /**
     * id is also put in the arguments so onCreateView can read it back after the fragment is
     * rebuilt with the no-argument constructor.
     */
    public Tea_Handoutfragment(int id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putInt("id", id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                             Bundle savedInstanceState) {
        id = getArguments().getInt("id");
        // A reused view is only detached and returned, so its list and paging state survive
        // without a new request.
        if (mView != null) {
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            // 如果mView已经加入了某个父View，则要把mView从该父View中移除
            if (viewGroup != null) {
                viewGroup.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.tea_handout_fragment, container, false);
            initView();
            initlistener();
        }

        return mView;
    }
    /**
     * Runs after every reply; status tells it which pull animation to finish, and the first load
     * (status 3) finishes none.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (status == 1) {
                abPullToRefreshView.onFooterLoadFinish();
            }
            if (status == 0) {
                abPullToRefreshView.onHeaderRefreshFinish();
            }
        }
    };

    private void initView() {
        UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
        // Without a saved user, requests are sent with uid "1".
        if (user != null) {
            uid = String.valueOf(user.getUid());
        } else {
            uid = "1";
        }
        mListView = (ListView) mView.findViewById(R.id.listview_han);
        abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
        // The first load asks for page 1 with status still 3.
        setData();
    }
    private void initlistener(){
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
    }

    public void setData(){
        showProgressBar();
        new OptData<Tea_HandoutBase>(getActivity()).readDataf(new QueryData<Tea_HandoutBase>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest =new HttpNetRequest();
                System.out.println("https://api.school.example/api/v1/famousTeacher/teacherIntroduce?question_type=0&paper_type=0&page="+start+"&size="+end);
                // Example: id 4 on the first page sends ?type=1&id=4&page=1&size=15.
                String data = httpNetRequest.connect("https://api.school.example/api/v1/famousTeacher/teacherIntroduce", "?type="+type+"&id="+id+"&page="+start+"&size="+end,uid);
                return data;
            }

            @Override
            public void showData(Tea_HandoutBase t) {
                hideProgressBar();
                // A failed reply leaves the list as it is; the handler is messaged for every reply.
                if (t != null && t.isok()) {
                    if (t.getData()!=null && t.getData().size()>0) {
                        size = t.getData().size();
                        // hands is empty for the first batch and after a header refresh, so the
                        // adapter is rebuilt then; otherwise the batch is appended and the adapter
                        // notified.
                        if (hands.size()==0) {
                            hands.addAll(t.getData());
                            adapter = new TeaHandoutAdapter(hands, getActivity());
                            mListView.setAdapter(adapter);
                        } else {
                            hands.addAll(t.getData());
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        size = 0;
                        ShowUtil.showToast(getActivity(), "没有更多数据了");
                    }
                }else{
                    // A failed reply keeps start, so the next footer pull asks for that page again.
                    size=0;
                }
                handler.sendEmptyMessage(0);
            }
        }, Tea_HandoutBase.class
        );

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // An empty or failed last reply leaves start unchanged, so the same page is asked for
        // again.
        if (size != 0) {
            start = start+1;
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
        // Cleared before the request, so the refreshed page 1 replaces the old pages instead of
        // following them.
        hands.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setData();
    }
}
