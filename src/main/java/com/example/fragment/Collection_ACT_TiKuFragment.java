/*
 * Shows the user's collected question items as a paged list that grows on a footer pull and
 * restarts on a header pull. onCreateView inflates the layout once, and initView reads the user id
 * and sends the first request through setData. Each reply reaches showData, which appends its rows
 * to tiku, the list behind the adapter. The pull callbacks set start, size and status before
 * calling setData; showData reads status to choose between a toast and the empty layout, then
 * posts to handler so the matching pull indicator finishes.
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
import com.example.adapter.Collection_TiKuListAdapter;
import com.example.bean.Collect_TiKu;
import com.example.bean.Collect_TiKuBase;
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

public class Collection_ACT_TiKuFragment extends BaseFragment2 implements View.OnClickListener,
        AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener                                                           {

    private ListView mListView;
    private Collection_TiKuListAdapter adapter;
    private List<Collect_TiKu> tiku = new ArrayList<Collect_TiKu>();
    private LinearLayout linear_collect;
    private View mView;
    private AbPullToRefreshView abPullToRefreshView;
    private int paper_type = 1;
    private int type = 0;
    /**
     * Page number sent to the server, starting at 1; only onFooterLoad moves it forward, and a
     * header refresh or a reload from onActivityResult resets it to 1.
     */
    private int start = 1;
    private int end = 15;
    /**
     * Row count of the last reply, or 0 after an empty or failed one; onFooterLoad reads it to
     * decide whether to move to the next page.
     */
    private int size = 0;
    /**
     * The starting value 3 marks the first load: an empty reply then shows the empty layout
     * instead of a toast, and handler finishes neither indicator.
     */
    private int status = 3; //0：下拉  1：加载更多
    private String uid;





    public Collection_ACT_TiKuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a repeat call the cached view is detached from its old parent so it can be attached
        // again, and initView, with its first request, is not run a second time.
        if (mView != null) {
            ViewGroup vg = (ViewGroup) mView.getParent();
            if (vg != null) {
                vg.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.collection_tikufragment,
                    container, false);
            initView();
            initlistener();
        }
        return mView;
    }

    private void initView() {
        // Without stored user info the requests go out with uid "1".
        UserInfoYY userInfo = SharedPreferencesUtil.readUserInfo(this.context);
        if(userInfo!=null){
            uid = String.valueOf(userInfo.getUid());
        }else{
            uid="1";
        }

        mListView = (ListView) mView.findViewById(R.id.col_tiku);
        linear_collect = (LinearLayout) mView.findViewById(R.id.linear_collect_tiku);
        abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
        setData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Collect_TiKu questionAll = tiku.get(position);
                // A null or empty type opens the general detail screen with request code 2, type
                // "math" opens the other screen with request code 1, and any other type opens
                // nothing.
                if(questionAll.getType()==null||"".equals(questionAll.getType())){
                    Intent intent = new Intent();
                    intent.putExtra("id",questionAll.getId());
                    intent.putExtra("paper_type",1);
                    intent.setAction("com.example.tikudetail");
                    startActivityForResult(intent,2);
                }else {
                    if (questionAll.getType().equals("math")){
                        Intent intent = new Intent();
                        intent.putExtra("id",questionAll.getId());
                        intent.putExtra("paper_type",1);
                        intent.setAction("com.example.tikudetail_meth");
                        startActivityForResult(intent,1);
                    }
                }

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
        OptData<Collect_TiKuBase> data = new OptData<Collect_TiKuBase>(getActivity());
        data.readDataf(new QueryData<Collect_TiKuBase>() {

            @Override
            public String callData() {
                HttpNetRequest req = new HttpNetRequest();
                return req.connect("https://api.example/api/v1/exercise/collection","?paper_type=1&type=0&page="+start+"&size="+end,uid);
            }

            @Override
            public void showData(Collect_TiKuBase t) {
                hideProgressBar();
                if (t != null && t.isok()) {
                    if (t.getData() != null && t.getData().size() > 0) {
                        size = t.getData().size();
                        // An empty tiku means a first load or a load after clearing, so a new
                        // adapter is built; otherwise the rows are appended to the same list and
                        // the existing adapter redraws. Two replies of 15 rows leave 30 rows in
                        // one adapter.
                        if(tiku.size()==0){
                            tiku.addAll(t.getData());
                            adapter = new Collection_TiKuListAdapter(tiku, getActivity());
                            mListView.setAdapter(adapter);
                        }else{
                            tiku.addAll(t.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        size = 0;
                        // After a pull an empty reply only shows a toast; on the first load it
                        // swaps the list for the empty layout and hides the pull view.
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
        }, Collect_TiKuBase.class);
    }



    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Any reply with rows moves on one page, whatever its length. With start at 2 after a
        // reply of 15 rows, this pull asks for page 3; if page 3 comes back empty, size becomes 0
        // and the next pull asks for page 3 again.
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
        // Clearing and notifying before the request removes the old rows at once, and it lets
        // showData see an empty list and build a new adapter.
        tiku.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setData();
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Status 1 finishes the footer indicator and status 0 the header one; the first-load
            // value 3 finishes neither.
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

            // The reload below leaves status as the last pull set it, so an empty reply is handled
            // by that value.
            int collect = data.getIntExtra("collect", 1);
            // Both request codes can come back from an item tap here, and a returned collect of 0
            // reloads the list. The default of 1 leaves the list untouched.
            if ((requestCode == 1||requestCode==2)&&collect == 0){
                tiku.clear();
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
