/*
 * Fills a detail view for one id from a single teacherIntroduce request with type 0, page 1 and
 * size 15, sent when the view is first built. The reply's subject, style and intro texts go into
 * three TextViews, and its qrcode URL is loaded into an ImageView. There is no paging or refresh,
 * so the content is fetched once per created view.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.Tea_IntBase;
import com.example.bean.UserInfoYY;
import com.example.cbapp.R;
import com.example.estewardslib.base.BaseFragment2;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.util.HttpNetRequest;
import com.example.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 师说学习方法介绍的fragment
 *
 */
@SuppressLint("ValidFragment")
public class Tea_Introducefragment extends BaseFragment2 {

    private View mView;
    private TextView tv_kemu,tv_fenge,tv_jianjie;
    private String uid;
    private int id;
    private ImageView iv_code;


    /** For the system, which rebuilds the fragment with the arguments it was given. */
    public Tea_Introducefragment() {
    }

    /**
     * id is mirrored into the arguments, so the no-argument constructor path, used when the system
     * rebuilds the fragment, still finds it in onCreateView.
     */
    public Tea_Introducefragment(int id){
        this.id = id;
        Bundle args = new Bundle();
        args.putInt("id", id);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                             Bundle savedInstanceState) {
        // Requires arguments holding id, since getArguments() is used without a null check.
        id = getArguments().getInt("id");
        // A view kept from an earlier call is detached and reused, so setData does not run again
        // and the texts already shown stay.
        if(mView!=null){
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            // 如果mView已经加入了某个父View，则要把mView从该父View中移除
            if(viewGroup!=null){
                viewGroup.removeView(mView);
            }
        }else{
            mView = inflater.inflate(R.layout.tea_introduce_fragment, container, false);
            initView();
            initlistener();
        }
        return mView;
    }

    private void initView(){
        // uid is sent with the request; "1" is used when no user is saved.
        UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
        if (user != null) {
            uid = String.valueOf(user.getUid());
        } else {
            uid = "1";
        }
        tv_kemu = (TextView) mView.findViewById(R.id.kemu);
        tv_fenge = (TextView) mView.findViewById(R.id.fenge);
        tv_jianjie = (TextView) mView.findViewById(R.id.jianjie);
        iv_code = (ImageView) mView.findViewById(R.id.code);
        // The request is made only here, after all four views are found, because showData writes
        // into them.
        setData();
    }
    private void initlistener(){

    }

    /**
     * 加载介绍内容
     */
    public void setData(){
        // The progress bar is hidden as the first step of showData, whatever the reply holds.
        showProgressBar();
        new OptData<Tea_IntBase>(getActivity()).readDataf(new QueryData<Tea_IntBase>() {

                                                              @Override
                                                              public String callData() {
                                                                  HttpNetRequest httpNetRequest =new HttpNetRequest();
                                                                  System.out.println("https://api.school.example/api/v1/famousTeacher/teacherIntroduce?type=0&id="+id+"&page=1&size=15");
                                                                  // Unlike the list fragments, page and size are
                                                                  // fixed; for example, id 5 sends
                                                                  // ?type=0&id=5&page=1&size=15.
                                                                  String data = httpNetRequest.connect("https://api.school.example/api/v1/famousTeacher/teacherIntroduce", "?type=0&id="+id+"&page=1&size=15",uid);
                                                                  return data;
                                                              }

                                                              @Override
                                                              public void showData(Tea_IntBase t) {
                                                                  hideProgressBar();
                                                                  // A failed reply leaves the introduction empty.
                                                                  if (t == null || !t.isok()) {
                                                                      return;
                                                                  }
                                                                  tv_kemu.setText(t.getSubject());
                                                                  tv_fenge.setText(t.getStyle());
                                                                  tv_jianjie.setText(t.getIntro());

                                                                  t.getQrcode();
                                                                  // Universal Image Loader fetches the image from the
                                                                  // qrcode URL and sets it on iv_code without blocking
                                                                  // this method.
                                                                  ImageLoader.getInstance().displayImage(t.getQrcode(),iv_code);

                                                              }
                                                          }, Tea_IntBase.class
        );

    }
}
