/*
 * Lists the user's collected items of type 3 in pages of 15, using the same paging scheme as the
 * other collection lists. initView reads the user id, sends the first request and sets a row tap
 * that opens a detail screen for that item. showData appends each reply's rows to practices, the
 * list held by the adapter. onFooterLoad and onHeaderRefresh adjust start and status and then
 * request again, and handler finishes whichever pull indicator status names. A detail screen that
 * returns collect 0 clears the list and loads it again from page 1.
 */
package com.example.fragment;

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
import com.example.adapter.Collection_TranListAdapter;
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

public class Collection_ACT_TranFragment extends BaseFragment2 implements View.OnClickListener,
        AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener                                                           {

    private ListView mListView;
    private Collection_TranListAdapter adapter;
    private List<PraTran> practices = new ArrayList<PraTran>();
    private LinearLayout linear_collect;
    private View mView;
    private AbPullToRefreshView abPullToRefreshView;
    private int paper_type = 1;
    private int type = 3;
    /**
     * Page number of the next request; advanced by onFooterLoad only after a reply that had rows,
     * and reset to 1 on a header refresh or a reload.
     */
    private int start = 1;
    private int end = 15;
    /**
     * Rows in the last reply; 0 after an empty or failed reply, which keeps the next footer pull
     * on the same page.
     */
    private int size = 0;
    /**
     * 3 means no pull has happened yet, which makes an empty reply show the empty layout rather
     * than a toast.
     */
    private int status = 3; //0：下拉  1：加载更多
    private String uid;






    public Collection_ACT_TranFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the view made on the first call, after removing it from any previous parent, so
        // the list and its rows survive and no new request is sent.
        if (mView != null) {
            ViewGroup vg = (ViewGroup) mView.getParent();
            if (vg != null) {
                vg.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.collection_tranfragment,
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
            // With no stored user info the id "1" is sent with each request.
            uid="1";
        }

        mListView = (ListView) mView.findViewById(R.id.collection_tran);
        linear_collect = (LinearLayout) mView.findViewById(R.id.linear_collect_tran);
        abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
        setData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position indexes practices directly, so the row order must match the
                // list order the adapter shows.
                PraTran practice = practices.get(position);
                Intent intent = new Intent();
                intent.putExtra("id",practice.getId());
                intent.putExtra("tag",1);
                intent.setAction("com.example.trandetail");
                // Request code 1 is the only one onActivityResult acts on, so a change to it must
                // be made in both places.
                startActivityForResult(intent,1);
            }
        });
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
        OptData<PracticeTranBase> data = new OptData<PracticeTranBase>(getActivity());
        data.readDataf(new QueryData<PracticeTranBase>() {

            @Override
            public String callData() {
                HttpNetRequest req = new HttpNetRequest();
                return req.connect("https://api.example/api/v1/exercise/collection","?paper_type=1&type=3&page="+start+"&size="+end,uid);
            }

            @Override
            public void showData(PracticeTranBase t) {
                hideProgressBar();
                if (t != null && t.isok()) {
                    if (t.getData() != null && t.getData().size() > 0) {
                        size = t.getData().size();
                        // The first reply with rows after the list is empty gets a new adapter;
                        // later replies extend the same list, and notifyDataSetChanged redraws it.
                        // After pages of 15 and 6 rows the list holds 21.
                        if(practices.size()==0){
                            practices.addAll(t.getData());
                            adapter = new Collection_TranListAdapter(practices, getActivity());
                            mListView.setAdapter(adapter);
                        }else{
                            practices.addAll(t.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        size = 0;
                        // During a header or footer pull an empty reply gives a toast and keeps
                        // the list on screen; on the first load the empty layout replaces the pull
                        // view.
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
        }, PracticeTranBase.class);
    }



    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Moves to the next page only when the last reply had rows: after a 15-row page 1, this
        // pull asks for page 2.
        if(size!=0){
            start++;
            end=15;

        }
        // Must be set before setData so showData and handler treat the reply as a footer load.
        status = 1;
        setData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        start = 1;
        end = 15;
        status = 0;
        // The list is emptied before the new request, so a later reply with rows builds a fresh
        // adapter in showData.
        practices.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setData();
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Chooses the indicator to finish from status; a first load, with status still 3,
            // finishes none.
            if (status == 1) {
                abPullToRefreshView.onFooterLoadFinish();
            }
            if (status == 0) {
                abPullToRefreshView.onHeaderRefreshFinish();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {

            // A missing extra reads as 1, which leaves the list as it is.
            int collect = data.getIntExtra("collect", 1);
            // Only request code 1 is used for item taps here, and a returned collect of 0 reloads
            // the list.
            if (requestCode == 1&&collect == 0) {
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
