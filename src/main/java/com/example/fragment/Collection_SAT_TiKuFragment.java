/*
 * Lists the user's collected questions in a pull-to-refresh ListView, fetched page by page from
 * the collection endpoint with type 0. setData sends the query through OptData. showData builds
 * the adapter on the first rows or appends later pages to tiku. A header pull clears the list and
 * restarts at page 1, and a footer pull advances start only when the previous reply had rows. A
 * row click opens one of two detail pages depending on the row's type, and an uncollect reported
 * back by either page clears and reloads the list. status and size, shared by these paths, decide
 * which pull indicator the handler closes and how an empty reply is shown.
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

public class Collection_SAT_TiKuFragment extends BaseFragment2 implements View.OnClickListener ,AbPullToRefreshView.OnHeaderRefreshListener , AbPullToRefreshView.OnFooterLoadListener{
    private ListView mListView;
    private View mView;  //缓存Fragment view  
    private String uid;
    private AbPullToRefreshView abPullToRefreshView;
    private LinearLayout linear_collect;//显示为空时的布局
    //存储习题数据
    private List<Collect_TiKu> tiku = new ArrayList<>();
    private int paper_type=0;//全部
    private int type=0;//题库
    private int start=1;
    private int end=15;
    private Collection_TiKuListAdapter adapter;
    /**
     * Row count of the last reply with rows, 0 after a failed or empty one. It is the only thing
     * that lets onFooterLoad move past the current page.
     */
    private int size=0;
    /**
     * The starting 3 marks the first load. With it the handler closes nothing, and an empty reply
     * shows linear_collect instead of a toast.
     */
    private int status = 3;//查询状态 1为加载更多 0为下拉刷新
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message value is unused; status alone decides which indicator to finish.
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
        // Built once and reused. A kept view is first removed from its old parent, so setData runs
        // only on the first creation of this instance.
        if (mView != null){  //判断view是否已经存在
            ViewGroup parent = (ViewGroup) mView.getParent();  //判断parent是否已经移除
            if (parent != null){
                parent.removeView(mView);
            }
        }else {
            mView = inflater.inflate(R.layout.collection_tikufragment, container, false);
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
        // With no stored user, uid becomes "1". It is sent with every request.
        if(user!=null){
            uid = String.valueOf(user.getUid());
        }else{
            uid = "1";
        }
        mListView = (ListView) mView.findViewById(R.id.col_tiku);
        linear_collect = (LinearLayout) mView.findViewById(R.id.linear_collect_tiku);
        
         abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
         setData();
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Rows with no type or an empty type open the com.example.tikudetail action with
            	// request code 2. Rows typed "math" open com.example.tikudetail_meth with request
            	// code 1. Any other type opens nothing. Both pages get paper_type 0.
            	Collect_TiKu t = tiku.get(position);
            	
            	if(t.getType()==null||"".equals(t.getType())){//选择题详情
            		Intent intent = new Intent();// 创建Intent对象
                    intent.putExtra("id",t.getId());
                    intent.putExtra("paper_type",0);
                    intent.setAction("com.example.tikudetail");
                    startActivityForResult(intent,2);
            	}else if(t.getType().equals("math")){//数学大题详情
            		Intent intent = new Intent();// 创建Intent对象
                    intent.putExtra("id",t.getId());
                    intent.putExtra("paper_type",0);
                    intent.setAction("com.example.tikudetail_meth");
                    startActivityForResult(intent,1);
            	}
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
        new OptData<>(getActivity()).readDataf(new QueryData<Collect_TiKuBase>() {
            @Override
            public String callData() {

                HttpNetRequest httpNetRequest = new HttpNetRequest();
                // With start 1, the query reads ?paper_type=0&type=0&page=1&size=15, with uid
                // passed separately.
                String msg = httpNetRequest.connect("https://api.app.example/api/v1/exercise/collection","?paper_type="+paper_type+"&type="+type+"&page="+start+"&size="+end,uid);

                return msg;
            }
            @Override
            public void showData(Collect_TiKuBase t) {
                hideProgressBar();
                // Every reply, a failed one too, ends the pull header or footer through the handler.
                if(t==null||!t.isok()){
                    // A failed reply keeps start, so the next footer pull asks for that page again.
                    size=0;
                }else{
                    if(t.getData() != null && t.getData().size()>0){
                        size = t.getData().size();
                        // An empty tiku means the first load or a reload after a clear, so a new
                        // adapter is set on the list. Otherwise the page is appended and the
                        // existing adapter is notified.
                        if(tiku.size()==0){
                            tiku.addAll(t.getData());
                            adapter = new Collection_TiKuListAdapter(tiku,getActivity());
                            mListView.setAdapter(adapter);
                        }else {
                            tiku.addAll(t.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        size = 0;
                        // An empty page after a pull only gets a toast. On the first load it means
                        // there are no collected questions, so the pull view is hidden.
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
        },Collect_TiKuBase.class);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example: page 1 gave 15 rows, so this pull asks for page 2. If page 2 was empty, size is
        // 0 and the next pull asks for page 2 again.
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
        // Clearing before the request makes showData take its first-rows branch and build a new
        // adapter.
        tiku.clear();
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
                // collect 0 from either detail page (request code 1 or 2) means the question was
                // uncollected, so the list is cleared and reloaded.
                int col = data.getIntExtra("collect",1);
                // A missing collect extra defaults to 1 and leaves the list as it is. status keeps
                // its old value, so an empty reload before any pull shows the empty layout.
                if (requestCode == 1||requestCode==2){
                    if (col==0){
                        tiku.clear();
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
