/*
 * Lists the user's collected items of type 1 in pages of 15 with pull-to-refresh, but without row
 * taps or a reload on return from another screen. onCreateView inflates the view once, and
 * initView reads the user id and sends the first request. showData appends the rows of each reply
 * to practices, the list behind the adapter, or shows the empty layout when the first load has
 * none. The pull callbacks set start and status before calling setData, and handler uses status to
 * end the matching pull indicator.
 */
package com.example.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.adapter.Collection_WordListAdapter;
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

public class Collection_ACT_WordFragment extends BaseFragment2 implements View.OnClickListener,
        AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener                                                           {

    private ListView mListView;
    private Collection_WordListAdapter adapter;
    private List<PraWord> practices = new ArrayList<PraWord>();
    private LinearLayout linear_collect;
    private View mView;
    private AbPullToRefreshView abPullToRefreshView;
    private int paper_type = 1;
    private int type = 1;
    /**
     * Page number for the next request; only onFooterLoad advances it, and onHeaderRefresh resets
     * it to 1.
     */
    private int start = 1;
    private int end = 15;
    /**
     * Rows in the most recent reply, 0 after an empty or failed one; a 0 keeps the next footer
     * pull on the same page.
     */
    private int size = 0;
    /**
     * 3 is the first-load value: an empty reply then shows the empty layout, and handler ends no
     * indicator.
     */
    private int status = 3; //0：下拉  1：加载更多
    private String uid;






    public Collection_ACT_WordFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A second call returns the same view after detaching it from its old parent, so no new
        // request is sent and the list keeps its rows.
        if (mView != null) {
            ViewGroup vg = (ViewGroup) mView.getParent();
            if (vg != null) {
                vg.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.collection_wordfragment,
                    container, false);
            initView();
            initlistener();
        }
        return mView;
    }

    private void initView() {
        UserInfoYY userInfo = SharedPreferencesUtil.readUserInfo(this.context);
        if(userInfo!=null){
            uid = String.valueOf(userInfo.getUid());
        }else{
            // The id "1" is sent when no user info is stored.
            uid="1";
        }

        mListView = (ListView) mView.findViewById(R.id.collection_word);
        linear_collect = (LinearLayout) mView.findViewById(R.id.linear_collect_word);
        abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
        setData();
    }

    private void initlistener(){
        abPullToRefreshView.setOnHeaderRefreshListener( this);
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
     * 初始化数据
     */
    public void setData() {
        showProgressBar();
        OptData<PracticeWordBase> data = new OptData<PracticeWordBase>(getActivity());
        data.readDataf(new QueryData<PracticeWordBase>() {

            @Override
            public String callData() {
                HttpNetRequest req = new HttpNetRequest();
                // The request sends start as the page number and end as the page size, so page 3
                // covers items 31 to 45.
                return req.connect("https://api.example/api/v1/exercise/collection","?paper_type=1&type=1&page="+start+"&size="+end,uid);
            }

            @Override
            public void showData(PracticeWordBase t) {
                hideProgressBar();
                if (t != null && t.isok()) {
                    if (t.getData() != null && t.getData().size() > 0) {
                        size = t.getData().size();
                        // An empty list gets a new adapter, built here with the extra argument 1;
                        // later pages are added to the same list. Pages of 15 and 4 rows give a
                        // list of 19.
                        if(practices.size()==0){
                            practices.addAll(t.getData());
                            adapter = new Collection_WordListAdapter(practices, getActivity(), 1);
                            mListView.setAdapter(adapter);
                        }else{
                            practices.addAll(t.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        size = 0;
                        // An empty reply after a pull only shows a toast; on the first load the
                        // empty layout replaces the pull view.
                        if(status==0||status==1){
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
                // Sent for every reply, so the pull indicator always finishes.
                handler.sendEmptyMessage(0);
            }
        }, PracticeWordBase.class);
    }



    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // A reply with rows moves start on one page, so after a full page 2 this pull asks for
        // page 3.
        if(size!=0){
            start++;
            end=15;

        }
        status = 1;
        setData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        start = 1;
        end = 15;
        status = 0;
        // Clearing first lets the adapter show no rows during the reload and makes showData build
        // a new adapter.
        practices.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setData();
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A footer load finishes the footer indicator and a header refresh the header one; the
            // first load finishes neither.
            if (status == 1) {
                abPullToRefreshView.onFooterLoadFinish();
            }
            if (status == 0) {
                abPullToRefreshView.onHeaderRefreshFinish();
            }
        }
    };
}
