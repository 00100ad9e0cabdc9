/*
 * Lists one paper's questions of question type 2 with pull-to-refresh paging and opens a separate
 * detail action when a row is tapped. The view is inflated once in onCreateView; initView resolves
 * the user id and starts page 1 through setData. Header and footer pulls adjust start, end and
 * status, then call setData, whose showData callback appends the page to tikus, sets size from its
 * length and messages handler. handler ends the running pull indicator chosen by status.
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
public class Tiku_act_meth_fragment extends BaseFragment2 implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    /**
     * Backing rows for the list; a clicked position is looked up here directly.
     */
    private List<TiKu_Content> tikus=new ArrayList<TiKu_Content>();
    private int paper_id;
    private String title;
    private int question_type=2;
    private View mView;
    /**
     * Length of the last non-empty page, set to 0 by an empty or failed reply; gates whether
     * onFooterLoad moves to the next page.
     */
    private int size=0;
    private AbPullToRefreshView abPullToRefreshView;
    private LinearLayout linear;
    /**
     * Requested page, 1-based; set back to 1 on a header pull.
     */
    private int start=1;
    /**
     * Sent as size; stays 15 on every path.
     */
    private int end=15;
    /**
     * 3 before any pull, 0 after a header pull, 1 after a footer pull; read by handler and by the
     * empty-page branch in showData.
     */
    private int status=3;
    private TiKu_sat_readListAdapter adapter;
    private String uid;
    /**
     * Finishes the footer or header indicator matching status; for the first load, where status is
     * 3, it does nothing.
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
    public Tiku_act_meth_fragment() {
    }

    /**
     * Puts paper_id and title into the arguments, which onCreateView reads unconditionally.
     */
    public Tiku_act_meth_fragment(int paper_id,String title) {
        this.paper_id = paper_id;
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
        // A kept view is pulled out of its previous parent and returned as is, so the list,
        // adapter and page counters survive; only a first call inflates and loads.
        if(null!=mView){
            ViewGroup parent=(ViewGroup)mView.getParent();
            if(null!=parent){
                parent.removeView(mView);
            }
        }else{
            mView=inflater.inflate(R.layout.tiku_act_meth_fragment, container, false);
            initView();
            initlistener();
        }
        return mView;
    }

    private void initView() {
        // uid becomes "1" when no user info is stored.
        UserInfoYY userInfo=SharedPreferencesUtil.readUserInfo(context);
        if(userInfo!=null){
            uid =userInfo.getUid()+"";
        }else{
            uid ="1";
        }
        mListView=(ListView) mView.findViewById(R.id.listview_meth2);
        abPullToRefreshView=(AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
        linear = (LinearLayout) mView.findViewById(R.id.none7);
        // First load, status still 3: an empty reply here replaces the pull view with the
        // placeholder.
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
                // Opens the detail action for this tab with title, question id and paper_type 1;
                // no answer extra is sent.
                intent.setAction("com.example.tikudetail_meth");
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
                        // Query fields: question_type, type=1, paper_id, page from start, size
                        // from end; uid is a separate connect argument.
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
                                // A fresh adapter is set whenever tikus is empty, which covers the
                                // first page and the first page after a header refresh; later
                                // pages are appended and the adapter notified.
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
                                // On a pull an empty page gives a toast and leaves rows in place;
                                // only before any pull does it switch to the placeholder.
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
                        // Sent after success, empty and failed replies alike, so a running pull
                        // indicator is always ended.
                        handler.sendEmptyMessage(0);
                    }
                }, TiKu_Content_Base.class);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example: with size 15 from the last page and start 1, this asks for page 2; after an
        // empty or failed page size is 0, so the same page is requested again.
        if(size!=0){
            start++;
            end=15;
        }
        status=1;
        setData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Rows are cleared and the adapter notified before the request, so stale rows are not
        // shown while page 1 reloads.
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
