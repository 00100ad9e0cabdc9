/*
 * Shows the questions of one paper with question_type 2 in a pull-to-refresh list, fetched from
 * the server one page at a time; tapping a row opens a detail screen through an intent action.
 * onCreateView inflates the view once, and initView reads the user id, wires the row clicks and
 * asks for page 1. Header pulls reset to page 1 and clear the rows, while footer pulls move to the
 * next page if the last one had rows. Each reply from setData appends to the shared tikus list,
 * updates size and messages the handler. The status field decides whether an empty reply shows a
 * toast or the empty-state layout.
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

/**
 * The lint check is silenced because of the non-default constructor; the values it takes reach the
 * fragment through the arguments bundle, which onCreateView reads back.
 */
@SuppressLint("ValidFragment")
public class Tiku_sat_meth_fragment extends BaseFragment2 implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    private View mView;
    private ListView mListView;
    /**
     * Rows shown in the list; a row click uses its list position as the index here, so this list
     * must match the adapter's row order.
     */
    private List<TiKu_Content> tikus = new ArrayList<>();
    private TiKu_sat_readListAdapter adapter;
    private String uid;
    private int question_type = 2;//0 阅读 2数学
    private int paper_id;
    /**
     * Sent as the page parameter; it starts at 1, header pulls reset it to 1, and footer pulls
     * raise it only after a page that had rows.
     */
    private int start = 1;
    /**
     * Sent as the size parameter, so each page asks for up to 15 questions.
     */
    private int end = 15;
    /**
     * Row count of the last successful reply, or 0 after an empty or failed reply; onFooterLoad
     * reads it to decide whether to move to the next page.
     */
    private int size = 0;
    /**
     * 3 marks the first load from initView; a pull sets it to 0 or 1 and nothing sets it back, so
     * only the first load can show the empty-state layout.
     */
    private int status = 3;//0下拉。1上拉
    private String title;
    private AbPullToRefreshView abPullToRefreshView;
    private LinearLayout linear;
    /**
     * Runs on the main thread after each reply to end whichever pull animation the
     * current status started; in status 3 it does nothing.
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

    /** For the system, which rebuilds the fragment with the arguments it was given. */
    public Tiku_sat_meth_fragment() {
    }

    /**
     * The value passed as paper_type is stored and sent as paper_id. Both values are kept in the
     * arguments too, so a re-creation by the system gets them back.
     */
    public Tiku_sat_meth_fragment(int paper_type, String title) {
        this.paper_id = paper_type;
        this.title = title;
        Bundle args = new Bundle();
        args.putInt("paper_id", paper_type);
        args.putString("title", title);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments on every call, so they must be set; the two-argument constructor
        // sets them, and the system restores them on re-creation.
        paper_id = getArguments().getInt("paper_id");
        title = getArguments().getString("title");
        // The view is kept across calls, so later calls skip inflating and loading; it is detached
        // from its old parent first because a View can have only one parent.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.tiku_sat_meth_fragment, container, false);
            initView();
            initlistener();

        }

        return mView;
    }


    private void initView() {
        // Falls back to uid "1" when no stored user is found; the uid goes with every request.
        UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
        if (user != null) {
            uid = user.getUid() + "";
        } else {
            uid = "1";
        }
        mListView = (ListView) mView.findViewById(R.id.listview_read);
        abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
        linear = (LinearLayout) mView.findViewById(R.id.none2);
        // Asks for page 1 while status is still 3, so an empty first reply swaps in the
        // empty-state layout.
        setData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes tikus directly; paper_type is sent as the constant 0, and the
                // detail screen is found through the intent action below.
                TiKu_Content tiKu_Content = tikus.get(i);
                Intent intent = new Intent();
                intent.putExtra("title", title);
                intent.putExtra("id", tiKu_Content.getId());
                intent.putExtra("paper_type", 0);
                intent.putExtra("answer", tiKu_Content.getAnswer());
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
        // showData hides the progress bar again when the reply comes in.
        showProgressBar();
        new OptData<TiKu_Content_Base>(getActivity()).readDataf(new QueryData<TiKu_Content_Base>() {
            @Override
            public String callData() {

                HttpNetRequest httpNetRequest = new HttpNetRequest();
                // The query is built from the fields as they are when the request runs: start and
                // end pick the page, and paper_id comes from the arguments.
                String msg = httpNetRequest.connect("https://quizbank.example/api/v1/questionBank/allproblems/", "?question_type=" + question_type
                        + "&type=0" + "&paper_id=" + paper_id + "&page=" + start + "&size=" + end, uid);
                return msg;
            }

            @Override
            public void showData(TiKu_Content_Base t) {
                hideProgressBar();
                // A failed reply leaves the list as it is; the handler is messaged for every reply.
                if (t != null && t.isok()) {
                    if (t.getData() != null && t.getData().size() > 0) {
                        size = t.getData().size();
                        // An empty list means a first page or one after a header refresh, so a new
                        // adapter is made over tikus; otherwise rows are appended and the existing
                        // adapter is notified, so two pages of 15 give 30 rows.
                        if (tikus.size() == 0) {
                            tikus.addAll(t.getData());
                            adapter = new TiKu_sat_readListAdapter(tikus, getActivity());
                            mListView.setAdapter(adapter);
                        } else {
                            tikus.addAll(t.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        size = 0;
                        // After a pull, an empty reply only raises a toast; on the first load it
                        // shows the empty-state view and hides the pull view.
                        if (status == 0 || status == 1) {
                            ShowUtil.showToast(getActivity(), "没有更多数据了");
                        } else {
                            linear.setVisibility(View.VISIBLE);
                            abPullToRefreshView.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // A failed reply keeps start, so the next footer pull asks for that page again.
                    size=0;
                }
                handler.sendEmptyMessage(0);
            }
        }, TiKu_Content_Base.class);
    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Moves on only if the last page had rows: after 15 rows on page 1, the next pull asks for
        // page 2; if page 2 is empty, size becomes 0 and the next pull asks for page 2 again.
        if (size != 0) {
            start++;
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
        // Clears before the request so the old rows disappear while loading and the reply takes
        // the new-adapter branch in showData.
        tikus.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setData();
    }
}
