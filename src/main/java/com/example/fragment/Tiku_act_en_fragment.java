/*
 * Shows one paper's questions of question type 4 in a pull-to-refresh list, fetched fifteen at a
 * time and opened in a detail screen on tap. onCreateView inflates the layout once, then initView
 * reads the user id and calls setData for page 1. Pull gestures call onHeaderRefresh or
 * onFooterLoad, which set start, end and status before calling setData again. setData's showData
 * appends each page to tikus, records its length in size, and messages handler, which reads status
 * to end whichever pull indicator is running.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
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
import com.example.adapter.TiKu_sat_readListAdapter;
import com.example.bean.TiKu_Content_Base;
import com.example.bean.TiKu_Content;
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

@SuppressLint("ValidFragment")
public class Tiku_act_en_fragment extends BaseFragment2 implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    /**
     * Rows in arrival order; item clicks index into it by list position, so it must stay in step
     * with what the adapter shows.
     */
    private List<TiKu_Content> tikus=new ArrayList<TiKu_Content>();
    private int paper_id;
    private String title;
    private int question_type=4;
    private View mView;
    /**
     * Item count of the last non-empty page, or 0 after an empty or failed reply; onFooterLoad
     * advances start only when this is not 0.
     */
    private int size=0;
    private AbPullToRefreshView abPullToRefreshView;
    private LinearLayout linear;
    /**
     * Page number sent as page, starting at 1; a header pull resets it to 1 and a footer pull
     * after a non-empty page raises it by one.
     */
    private int start=1;
    private int end=15;
    /**
     * 3 until the first pull, then 0 after a header pull and 1 after a footer pull; it picks the
     * indicator handler finishes and whether an empty reply gives a toast or the placeholder.
     */
    private int status=3;
    private TiKu_sat_readListAdapter adapter;
    private String uid;
    /**
     * Built without a Looper argument, so it runs on the looper of the thread that constructed the
     * fragment; while status is 3 it finishes no indicator.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(status==1){//上拉
                abPullToRefreshView.onFooterLoadFinish();
            }else if(status==0){//下拉
                abPullToRefreshView.onHeaderRefreshFinish();
            }
        }
    };
    private ListView mListView;
    /** For the system, which rebuilds the fragment with the arguments it was given. */
    public Tiku_act_en_fragment() {
    }

    /**
     * Stores both values in the arguments, because onCreateView reads them from getArguments()
     * with no null check and so needs both keys present.
     */
    public Tiku_act_en_fragment(int paper_id,String title) {
        this.paper_id=paper_id;
        this.title=title;
        Bundle args = new Bundle();
        args.putInt("paper_id", paper_id);
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        paper_id = getArguments().getInt("paper_id");
        title = getArguments().getString("title");
        // A returning view is detached from its old parent before reuse, since a view can have
        // only one parent; initView is not repeated, so rows and paging state carry over.
        if(null!=mView){

            ViewGroup parent=(ViewGroup)mView.getParent();
            if(null!=parent){

                parent.removeView(mView);
            }
        }else{

            mView=inflater.inflate(R.layout.tiku_act_en_fragment, container, false);
            initView();
            initlistener();
        }

        return mView;
    }

    private void initView() {
        // Without stored user info uid falls back to "1"; uid is passed to every request.
        UserInfoYY userInfo=SharedPreferencesUtil.readUserInfo(context);
        if(userInfo!=null){
            uid =userInfo.getUid()+"";
        }else{
            uid ="1";
        }
        mListView=(ListView) mView.findViewById(R.id.listview_en);
        abPullToRefreshView=(AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
        linear = (LinearLayout) mView.findViewById(R.id.none8);
        // Runs while status is still 3, so an empty first reply shows the placeholder layout.
        setData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TiKu_Content tiKu_Content = tikus.get(position);
                Intent intent=new Intent();
                intent.putExtra("title",title);
                intent.putExtra("id", tiKu_Content.getId());
                intent.putExtra("paper_type", 1);
                intent.putExtra("answer", tiKu_Content.getAnswer());
                // The detail screen is reached through this action, with title, question id,
                // answer and paper_type 1 as extras.
                intent.setAction("com.example.tikudetail");
                startActivity(intent);
            }
        });
    }
    private void initlistener() {
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
    }
    public void setData() {
        showProgressBar();
        new OptData<TiKu_Content_Base>(getActivity())
                .readDataf(new QueryData<TiKu_Content_Base>() {
                    @Override
                    public String callData() {
                        HttpNetRequest request=new HttpNetRequest();
                        System.out.println("https://questions.example/api/v1/questionBank/allproblems/"+"?question_type=0&paper_type=0&page="+start+"&size="+end);
                        // The query carries question_type, type=1, paper_id, page=start and
                        // size=end; uid goes to connect as its own argument.
                        String msg=request.connect("https://questions.example/api/v1/questionBank/allproblems/", "?question_type="+question_type+"&type=1&paper_id="+paper_id+"&page="+start+"&size="+end,uid);
                        return msg;
                    }

                    @Override
                    public void showData(TiKu_Content_Base t) {
                        hideProgressBar();
                        // A failed reply leaves the list as it is; the handler is messaged for every reply.
                        if(t!=null&&t.isok()){
                            if(t.getData()!=null&&t.getData().size()>0){
                                size=t.getData().size();
                                // An empty list means the first page or a page just after a header
                                // refresh, so a new adapter is built from tikus; otherwise the
                                // page is appended and the adapter notified.
                                if(tikus.size()==0){
                                    tikus.addAll(t.getData());
                                    adapter=new TiKu_sat_readListAdapter(tikus,getActivity());
                                    mListView.setAdapter(adapter);
                                }else{
                                    tikus.addAll(t.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                size=0;
                                // During a pull an empty page only shows a toast and keeps the
                                // rows; on the first load it hides the pull view and shows the
                                // placeholder.
                                if(status == 0||status==1){
                                    ShowUtil.showToast(getActivity(), "没有更多数据了");
                                }else{
                                    linear.setVisibility(View.VISIBLE);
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
                }, TiKu_Content_Base.class);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example: page 1 returned 15 items, so size is 15 and start becomes 2; if page 2 comes
        // back empty, size is 0 and the next footer pull asks for page 2 again.
        if(size!=0){
            start++;
            end=15;
        }
        status=1;
        setData();
    }
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Paging is reset and the rows cleared and notified first, so the list empties before the
        // new page 1 arrives and showData builds a fresh adapter for it.
        start=1;
        end=15;
        status=0;
        tikus.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setData();
    }
}
