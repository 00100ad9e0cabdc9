/*
 * Shows the analyze, model and comment texts from one paper's reply for question_type 3. initView
 * sends a single request to the questionBank allproblems endpoint with type 1 and paper_id, and
 * showData decides which sections to show. Each field counts as missing when it is null or empty.
 * Each field has its own LinearLayout section, and the first two also have a divider view that is
 * hidden or shown with them. When all three are missing, or the reply is not ok, the linear panel
 * replaces linear_show.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bean.TiKu_CompositionBase;
import com.example.bean.UserInfoYY;
import com.example.cbapp.R;
import com.example.estewardslib.base.BaseFragment2;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.util.HttpNetRequest;
import com.example.util.SharedPreferencesUtil;

@SuppressLint("ValidFragment")
public class Tiku_act_composition_fragment extends BaseFragment2 {

    private View mView;
    private String uid;
    private TextView tv_fenxin,tv_fanwen,tv_dianpin;
    private TiKu_CompositionBase composition = new TiKu_CompositionBase();
    /**
     * Sent as the question_type query value.
     */
    private int question_type = 3;//ACT作文
    private LinearLayout linear,linear_show,linear_fenxin,linear_fanwen,linear_dianpin;
    private View v_fenxin,v_fanwen;
    /**
     * Read from the arguments in onCreateView and sent as paper_id.
     */
    private int paper_id;

    /** For the system, which rebuilds the fragment with the arguments it was given. */
    public Tiku_act_composition_fragment() {
    }

    /**
     * The value passed as paper_type is stored as paper_id and under the "paper_id" argument key,
     * which onCreateView reads back.
     */
    public Tiku_act_composition_fragment(int paper_type){
        paper_id = paper_type;
        Bundle args = new Bundle();
        args.putInt("paper_id", paper_type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                             Bundle savedInstanceState) {
        // Requires arguments holding paper_id, as getArguments() is not null-checked.
        paper_id = getArguments().getInt("paper_id");
            // Unlike the Tea_ fragments, no view is cached: every onCreateView inflates afresh and
            // initView sends a new request. Inflating with a null parent leaves the layout root's
            // layout_ attributes unapplied.
            mView = inflater.inflate(R.layout.tiku_sat_composition_fragment, null);
            initView();
            initlistener();
        return mView;

    }


    private void initView(){
        UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
        if (user != null) {

            uid = String.valueOf(user.getUid());
        } else {
            uid = "1";
        }
        // linear is the panel shown when there is nothing to display; linear_show holds the three
        // sections and is hidden in that case.
        linear = (LinearLayout) mView.findViewById(R.id.none9);
        linear_show = (LinearLayout) mView.findViewById(R.id.linear_show2);
        tv_fenxin = (TextView) mView.findViewById(R.id.tv_fenxin_act);
        tv_fanwen = (TextView) mView.findViewById(R.id.tv_fanwen_act);
        tv_dianpin = (TextView) mView.findViewById(R.id.tv_dianping_act);
        linear_fenxin = (LinearLayout) mView.findViewById(R.id.linear_fenxin_act);
        v_fenxin = mView.findViewById(R.id.v_fenxin_act);
        linear_fanwen = (LinearLayout) mView.findViewById(R.id.linear_fanwen);
        v_fanwen = mView.findViewById(R.id.v_fanwen);
        linear_dianpin = (LinearLayout) mView.findViewById(R.id.linear_dianpin);
      // Hidden again as the first step of showData.
      showProgressBar();
        new OptData<TiKu_CompositionBase>(getActivity()).readDataf(new QueryData<TiKu_CompositionBase>() {

                                                               @Override
                                                               public String callData() {

                                                                   HttpNetRequest httpNetRequest =new HttpNetRequest();
                                                                   // Example: paper_id 12 sends
                                                                   // ?question_type=3&type=1&paper_id=12 with the
                                                                   // user's uid.
                                                                   String data = httpNetRequest.connect("https://api.school.example/api/v1/questionBank/allproblems/", "?question_type="+question_type+"&type=1&paper_id="+paper_id,uid);
                                                                   System.out.println("SAT作文返回的数据"+data);
                                                                   return data;

                                                               }

                                                               @Override
                                                               public void showData(TiKu_CompositionBase t) {
                                                                   hideProgressBar();
                                                                   // A null reply changes no visibility, so the
                                                                   // sections keep whatever the layout sets; only the
                                                                   // progress bar is hidden.
                                                                   if (t!=null) {
                                                                       if (t.isok()) {
                                                                           // Branches go from most fields missing to fewest, so
                                                                           // each later test can rely on the earlier ones
                                                                           // having failed.
                                                                           if ((t.getAnalyze() == null || "".equals(t.getAnalyze())) && (t.getModel()==null || t.getModel().equals("")) &&(t.getComment()==null || t.getComment().equals("") )) {//三个都为空的情况
                                                                              // linear_show is GONE, not just hidden, so the empty
                                                                              // panel takes its space.
                                                                              linear.setVisibility(View.VISIBLE);
                                                                              linear_show.setVisibility(View.GONE);
                                                                           }else if ((t.getAnalyze() == null || t.getAnalyze().equals(""))&& (t.getModel() == null || t.getModel().equals("")) ){ //只有点评显示的情况
                                                                               // Since the all-missing test failed, comment must be
                                                                               // non-empty here; each section is hidden together
                                                                               // with its divider.
                                                                               linear_fenxin.setVisibility(View.GONE);
                                                                               v_fenxin.setVisibility(View.GONE);
                                                                               linear_fanwen.setVisibility(View.GONE);
                                                                               v_fanwen.setVisibility(View.GONE);
                                                                               // Only the TextView of a shown section is given
                                                                               // text; hidden ones keep what the layout set.
                                                                               linear_dianpin.setVisibility(View.VISIBLE);
                                                                               tv_dianpin.setText(t.getComment());
                                                                           } else if ((t.getAnalyze() == null || t.getAnalyze().equals(""))&& (t.getComment() == null || t.getComment().equals("")) ){//只有范文显示
                                                                               // model is non-empty here. Example: analyze "",
                                                                               // model "text" and comment null fail the first two
                                                                               // tests (model is present) and land here.
                                                                               linear_fenxin.setVisibility(View.GONE);
                                                                               v_fenxin.setVisibility(View.GONE);
                                                                               linear_fanwen.setVisibility(View.VISIBLE);
                                                                               v_fanwen.setVisibility(View.VISIBLE);
                                                                               // INVISIBLE, unlike GONE, keeps the comment
                                                                               // section's space in the layout.
                                                                               linear_dianpin.setVisibility(View.INVISIBLE);
                                                                               tv_fanwen.setText(t.getModel());
                                                                           } else if ((t.getModel() == null || t.getModel().equals("") )&&(t.getComment() == null || t.getComment().equals(""))) {//只有分析
                                                                               // analyze is the only present field by this point.
                                                                               linear_fenxin.setVisibility(View.VISIBLE);
                                                                               v_fenxin.setVisibility(View.VISIBLE);
                                                                               linear_fanwen.setVisibility(View.GONE);
                                                                               v_fanwen.setVisibility(View.GONE);
                                                                               linear_dianpin.setVisibility(View.INVISIBLE);
                                                                               tv_fenxin.setText(t.getAnalyze());
                                                                           } else if (t.getAnalyze() == null || t.getAnalyze().equals("") ){//只有分析被隐藏的情况
                                                                               // Every case with two missing fields has been
                                                                               // handled, so here only analyze is missing, and
                                                                               // model and comment are both shown.
                                                                               linear_fenxin.setVisibility(View.GONE);
                                                                               v_fenxin.setVisibility(View.GONE);
                                                                               linear_fanwen.setVisibility(View.VISIBLE);
                                                                               v_fanwen.setVisibility(View.VISIBLE);
                                                                               linear_dianpin.setVisibility(View.VISIBLE);
                                                                               tv_fanwen.setText(t.getModel());
                                                                               tv_dianpin.setText(t.getComment());
                                                                           } else if (t.getModel() == null || t.getModel().equals("") ) {//只有分析和点评的情况
                                                                               // analyze is present and model missing, so comment
                                                                               // must be present.
                                                                               linear_fenxin.setVisibility(View.VISIBLE);
                                                                               v_fenxin.setVisibility(View.VISIBLE);
                                                                               linear_fanwen.setVisibility(View.GONE);
                                                                               v_fanwen.setVisibility(View.GONE);
                                                                               linear_dianpin.setVisibility(View.VISIBLE);
                                                                               tv_fenxin.setText(t.getAnalyze());
                                                                               tv_dianpin.setText(t.getComment());
                                                                           } else if (t.getComment() == null || t.getComment().equals("") ) {//只有点评隐藏的情况
                                                                               // analyze and model are present, so only comment is
                                                                               // missing.
                                                                               linear_fenxin.setVisibility(View.VISIBLE);
                                                                               v_fenxin.setVisibility(View.VISIBLE);
                                                                               linear_fanwen.setVisibility(View.VISIBLE);
                                                                               v_fanwen.setVisibility(View.VISIBLE);
                                                                               // The missing comment section is INVISIBLE rather
                                                                               // than GONE, so a blank area keeps its place below
                                                                               // the model.
                                                                               linear_dianpin.setVisibility(View.INVISIBLE);
                                                                               tv_fenxin.setText(t.getAnalyze());
                                                                               tv_fanwen.setText(t.getModel());
                                                                           } else {//分析，范文，点评都有的情况
                                                                               // Reached only when all three fields are non-empty.
                                                                               linear_fenxin.setVisibility(View.VISIBLE);
                                                                               v_fenxin.setVisibility(View.VISIBLE);
                                                                               linear_fanwen.setVisibility(View.VISIBLE);
                                                                               v_fanwen.setVisibility(View.VISIBLE);
                                                                               linear_dianpin.setVisibility(View.VISIBLE);
                                                                               tv_fenxin.setText(t.getAnalyze());
                                                                               tv_fanwen.setText(t.getModel());
                                                                               tv_dianpin.setText(t.getComment());
                                                                           }
                                                                       } else {
                                                                        // A reply that is not ok is shown like one with all
                                                                        // three fields missing.
                                                                        linear.setVisibility(View.VISIBLE);
                                                                        linear_show.setVisibility(View.GONE);
                                                                    }

                                                                   }
                                                               }
                                                           }, TiKu_CompositionBase.class
        );



    }
    private void initlistener(){

    }
}
