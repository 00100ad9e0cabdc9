/*
 * Shows a paged list of Tea_Course items for one id, fetched from the teacherIntroduce endpoint
 * with type 2 and fifteen items per page. onCreateView builds the view once, and initView starts
 * the first load. Later pulls on the AbPullToRefreshView call onHeaderRefresh or onFooterLoad,
 * which set start and status before calling setData again. Each reply is appended to courses, the
 * list the adapter wraps, and handler then ends whichever pull animation status names. start, size
 * and status are shared between the pull callbacks and showData, so a pull must set them before
 * setData runs.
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
import com.example.adapter.TeaCourseAdapter;
import com.example.bean.Tea_Course;
import com.example.bean.Tea_CourseBase;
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
 * 师说的课程列表的fragment
 *
 */
@SuppressLint("ValidFragment")
public class Tea_Coursesfragment extends BaseFragment2 implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private View mView;
    private ListView mListView;
    private TeaCourseAdapter adapter;
    /**
     * Owned here and passed to TeaCourseAdapter by reference, so addAll and clear change what the
     * list shows once notifyDataSetChanged is called.
     */
    private List<Tea_Course> courses = new ArrayList<>();
    private String uid;
    private int type = 2;
    private int id;
    /**
     * start is the 1-based page number sent as page, and end is the page size sent as size; end is
     * only ever set to 15.
     */
    private int start = 1;
    private int end = 15;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Item count of the last successful non-empty reply, and 0 after an empty or failed one;
     * onFooterLoad moves to the next page only when it is non-zero.
     */
    private int size = 0;
    private int status = 3;//状态0  下拉刷新   1 上拉加载   3 默认  

    /** For the system, which rebuilds the fragment with the arguments it was given. */
    public Tea_Coursesfragment() {
    }

    /**
     * Stores id in the arguments as well as the field, so onCreateView reads the same id back
     * after the system rebuilds the fragment with the no-argument constructor.
     */
    public Tea_Coursesfragment(int id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putInt("id", id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                             Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so the fragment must have been given arguments
        // holding id.
        id = getArguments().getInt("id");
        // On a second onCreateView the cached view is detached and returned as is; initView is
        // skipped, so no new request is sent and the loaded pages stay.
        if (mView != null) {
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            // 如果mView已经加入了某个父View，则要把mView从该父View中移除
            if (viewGroup != null) {
                viewGroup.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.tea_courses_fragment, container, false);
            initView();
            initlistener();
        }
        return mView;
    }
    /**
     * Messaged from showData after each reply; status 1 ends the footer animation and 0 the header
     * one, while the default 3 ends neither, as for the first load.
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
        // uid goes to connect with each request; without a saved user it falls back to "1".
        UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
        if (user != null) {
         uid = String.valueOf(user.getUid());
        } else {
            uid = "1";
        }
        mListView = (ListView) mView.findViewById(R.id.listview_cou);
        abPullToRefreshView = (AbPullToRefreshView) mView.findViewById(R.id.abPullToRefreshView);
        setData();
    }


    private void initlistener() {
      abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
    }

    /**
     * 加载课程列表
     */
    public void setData(){
       showProgressBar();
        new OptData<Tea_CourseBase>(getActivity()).readDataf(new QueryData<Tea_CourseBase>() {

                                                                @Override
                                                                public String callData() {
                                                                    HttpNetRequest httpNetRequest =new HttpNetRequest();
                                                                    System.out.println("https://api.school.example/api/v1/famousTeacher/teacherIntroduce?question_type=0&paper_type=0&page="+start+"&size="+end);
                                                                    // For example, id 7 after two footer pulls that each
                                                                    // got items sends ?type=2&id=7&page=3&size=15.
                                                                    String data = httpNetRequest.connect("https://api.school.example/api/v1/famousTeacher/teacherIntroduce", "?type="+type+"&id="+id+"&page="+start+"&size="+end,uid);
                                                                    System.out.println("课程返回的内容"+data);
                                                                    return data;
                                                                }

                                                            @Override
                                                            public void showData(Tea_CourseBase t) {
                                                                hideProgressBar();
                                                                // A failed reply leaves the list as it is; the handler is messaged for every reply.
                                                                if (t != null && t.isok()) {

                                                                    if (t.getData()!=null && t.getData().size()>0) {
                                                                        size = t.getData().size();
                                                                        // An empty list means the first batch or the first
                                                                        // one after a header refresh, so a new adapter is
                                                                        // built over the same list and attached; later
                                                                        // batches only notify.
                                                                        if (courses.size()==0) {
                                                                            courses.addAll(t.getData());
                                                                            adapter = new TeaCourseAdapter(courses, getActivity());
                                                                           mListView.setAdapter(adapter);
                                                                        } else {
                                                                            courses.addAll(t.getData());
                                                                            adapter.notifyDataSetChanged();
                                                                        }

                                                                    } else {
                                                                        // start is not advanced after an empty page either,
                                                                        // so a later footer pull asks for that same page
                                                                        // again.
                                                                        size = 0;
                                                                        ShowUtil.showToast(getActivity(), "没有更多数据了");
                                                                    }
                                                                }else{
                                                                    // A failed reply keeps start, so the next footer pull asks for that page again.
                                                                    size=0;
                                                                }
                                                                handler.sendEmptyMessage(0);
                                                            }
                                                        }, Tea_CourseBase.class
       );

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example: page 3 returned 15 items, so size is 15 and this pull asks for page 4; if page
        // 4 is empty, size becomes 0 and the next pull asks for page 4 again.
        if (size != 0) {
            start = start+1;
            end = 15;
        }
        status = 1;
        setData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Clearing before notifyDataSetChanged empties the list on screen at once; adapter is
        // still null when no batch has arrived yet, and size is left as it was.
        start = 1;
        end = 15;
        status = 0;
        courses.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setData();
    }

}
