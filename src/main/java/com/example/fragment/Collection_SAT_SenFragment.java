/*
 * Lists the user's collected sentences in a pull-to-refresh ListView, fetched page by page from
 * the collection endpoint with type 2. setData sends the request through OptData. showData then
 * builds the adapter on the first rows or appends later ones. A header pull clears the list and
 * restarts at page 1, a footer pull moves to the next page, and an uncollect reported by the
 * detail page clears the list and reloads it. status and size, written on these paths, decide
 * which pull indicator is closed and whether an empty reply shows a toast or the empty layout.
 */
package com.example.fragment;

import android.app.Activity;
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
import com.example.adapter.Collection_SenListAdapter;
import com.example.bean.Collect_Sen;
import com.example.bean.Collect_SenBase;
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

public class Collection_SAT_SenFragment extends BaseFragment2 implements View.OnClickListener ,AbPullToRefreshView.OnHeaderRefreshListener , AbPullToRefreshView.OnFooterLoadListener{
    private ListView mListView;
    private View mView;  //缓存Fragment view  
    private String uid;
    private AbPullToRefreshView abPullToRefreshView;
    private LinearLayout linear_collect;//显示为空时的布局
    //存储习题数据
    private List<Collect_Sen> practices = new ArrayList<>();
    private int paper_type=0;//全部
    private int type=2;//句子
    private int start=1;
    private int end=15;
    private Collection_SenListAdapter adapter ;
    /**
     * Holds the row count of the last reply that had rows, or 0 after a failed or empty one.
     * onFooterLoad moves to the next page only when it is non-zero.
     */
    private int size=0;
    /**
     * Any other value, such as the starting 3, marks the first load. The handler then closes
     * nothing, and an empty reply shows the empty layout.
     */
    private int status = 3;//查询状态 1为加载更多 0为下拉刷新
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message content is ignored. status alone picks the indicator to close, so it is
            // read as it stands when the reply arrives.
            if(status==1){
                abPullToRefreshView.onFooterLoadFinish();
            }
            if(status==0){
                abPullToRefreshView.onHeaderRefreshFinish();
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept. On later calls it is detached from its old parent and
        // returned, so initView and the first load run only once per instance.
        if (mView != null){  //判断view是否已经存在
            ViewGroup parent = (ViewGroup) mView.getParent();  //判断parent是否已经移除
            if (parent != null){
                parent.removeView(mView);
            }
        }else {
            mView = inflater.inflate(R.layout.collection_senfragment, container, false);  
            initView();
            //添加监听事件
            initlistener();
        }  
        return mView;  
    }
    /**
     * 查找控件和初始化一些数据
     */
    private void initView(){
        //初始化uid
        UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
        // When no user is stored, the id falls back to "1". uid is passed to connect on every
        // request.
        if(user!=null){
            uid = String.valueOf(user.getUid());
        }else{
            uid = "1";
        }
        mListView = (ListView) mView.findViewById(R.id.collection_sen);
        linear_collect = (LinearLayout) mView.findViewById(R.id.linear_collect_sen);
        abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
        setData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes practices, the list the adapter was built on.
                // Request code 1 is what onActivityResult checks for this detail page.
                Collect_Sen sen = practices.get(position);
                Intent intent = new Intent();// 创建Intent对象
                intent.putExtra("id",sen.getId());
                intent.putExtra("tag",0);
                intent.setAction("com.example.sendetail");
                startActivityForResult(intent,1);
                // 第二个为请求码，可以根据业务需求自己编号
            }
        });
    }

    /**
     * 初始化监听事件
     */
    private void initlistener(){
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
    }

    @Override  
    public void onClick(View v) {  
        switch (v.getId()) {  
        }  
    }

    /**
     * 设置适配器数据
     */
    public void setData(){

        showProgressBar();
        new OptData<>(getActivity()).readDataf(new QueryData<Collect_SenBase>() {
            @Override
            public String callData() {

                HttpNetRequest httpNetRequest = new HttpNetRequest();
                // start is sent as page and end as size. With start 2 the query is
                // ?paper_type=0&type=2&page=2&size=15.
                return httpNetRequest.connect("https://api.app.example/api/v1/exercise/collection","?paper_type="+paper_type+"&type="+type+"&page="+start+"&size="+end,uid);
            }
            @Override
            public void showData(Collect_SenBase t) {
                hideProgressBar();
                // Every reply, a failed one too, ends the pull header or footer through the handler.
                if(t==null||!t.isok()){
                    // A failed reply keeps start, so the next footer pull asks for that page again.
                    size=0;
                }else{
                    if(t.getData() != null && t.getData().size()>0){
                        size = t.getData().size();
                        // An empty practices means a first load or a reload after a clear, so a
                        // new adapter is built. Otherwise the rows are appended and the existing
                        // adapter is notified.
                        if(practices.size()==0){
                            practices.addAll(t.getData());
                            adapter = new Collection_SenListAdapter(practices,getActivity());
                            mListView.setAdapter(adapter);
                        }else {
                            practices.addAll(t.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        size = 0;
                        // During a pull, an empty page is taken as the end of the list and only
                        // gets a toast. On the first load it means nothing is collected, so the
                        // empty layout replaces the pull view.
                        if(status==0 || status==1){
                            ShowUtil.showToast(getActivity(),"没有更多数据了");
                        }else {
                            linear_collect.setVisibility(View.VISIBLE);
                            abPullToRefreshView.setVisibility(View.GONE);
                        }
                    }
                }
                handler.sendEmptyMessage(0);
            }
        },Collect_SenBase.class);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example: page 1 returned 15 rows, so size is 15 and this pull asks for page 2. If page 2
        // came back empty, size becomes 0 and the next pull asks for page 2 again.
        if(size!=0){
            start++;
            end=15;
        }
        status = 1;
        setData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        start=1;
        end=15;
        status = 0;
        // Clearing before the request makes showData build a fresh adapter. The notify empties the
        // visible rows until the new ones arrive.
        practices.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode)
        {
            case Activity.RESULT_OK:
                // The detail page returns collect 0 when the sentence was uncollected; the list is
                // then reloaded. status is left as it was.
                int col = data.getIntExtra("collect",1);
                // A reply without the collect extra reads as 1 and leaves the list untouched. If
                // status is still 3 and the reload comes back empty, the empty layout appears.
                if (requestCode == 1){
                    if (col==0){
                        practices.clear();
                        // Back to page 1, so the rows of the earlier pages come again.
                        start=1;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        setData();
                    }
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }
}
