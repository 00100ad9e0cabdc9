/*
 * Loads the writing material of one paper in a single request with question_type 3 and type 0, and
 * shows whichever of its three texts (analysis, model and comment) are non-empty. onCreateView
 * inflates a new view and runs initView on every call, so each view creation requests the data
 * again. showData hides the sections that have no text and fills the rest. When the reply is not
 * ok, or all three texts are empty, it swaps the whole content area for an empty-state layout. A
 * null reply only hides the progress bar.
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

/**
 * The paper id arrives through the constructor and is kept in the arguments, so a
 * system-recreated instance has it too.
 */
@SuppressLint("ValidFragment")
public class Tiku_sat_composition_fragment extends BaseFragment2{

	private View mView;
	private LinearLayout linear;
	private LinearLayout linear_show;
	private String uid;
	private TextView tv_fenxin;
	private TextView tv_fanwen;
	private TextView tv_dianpin;
	private LinearLayout linear_fenxin;
	private LinearLayout linear_fanwen;
	private LinearLayout linear_dianpin;
	/**
	 * v_fenxin and v_fanwen are shown and hidden together with the analysis and model sections;
	 * the comment section has no such companion view.
	 */
	private View v_fenxin;
	private View v_fanwen;
	private TiKu_CompositionBase composition = new TiKu_CompositionBase();
	/**
	 * Sent as question_type in the query.
	 */
	private int question_type =3;
	private int paper_id;
	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Tiku_sat_composition_fragment() {
	}

	public Tiku_sat_composition_fragment(int id){
		this.paper_id = id;
		Bundle args = new Bundle();
		args.putInt("paper_id", id);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read back from the arguments, so an instance rebuilt by the system through the empty
		// constructor asks for the same paper.
		paper_id = getArguments().getInt("paper_id");
		// With a null root, the layout's own root layout parameters are not applied, and the view
		// is not attached here.
		mView = inflater.inflate(R.layout.tiku_act_composition_fragment, null);
		initView();
		initlistener();
		return mView;
	}

	private void initView() {
		UserInfoYY user = SharedPreferencesUtil.readUserInfo(context);
		if (user != null) {
			uid = String.valueOf(user.getUid());
		} else {
			uid = "1";
		}
		
		linear = (LinearLayout) mView.findViewById(R.id.none4);
		linear_show = (LinearLayout) mView.findViewById(R.id.linear_show);
		tv_fenxin = (TextView) mView.findViewById(R.id.fenxi);
		tv_fanwen = (TextView) mView.findViewById(R.id.fanwen);
		tv_dianpin = (TextView) mView.findViewById(R.id.dinpiang);
		linear_fenxin = (LinearLayout) mView.findViewById(R.id.linear_fenxi);
		v_fenxin = mView.findViewById(R.id.view_fenxi);
		linear_fanwen = (LinearLayout) mView.findViewById(R.id.linear_fanwen2);
		v_fanwen = mView.findViewById(R.id.v_fanwen2);
		linear_dianpin = (LinearLayout) mView.findViewById(R.id.linear_dianpian2);
		showProgressBar();
		OptData<TiKu_CompositionBase> optData = new OptData<TiKu_CompositionBase>(getActivity());
		optData.readDataf(new QueryData<TiKu_CompositionBase>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				String s = httpNetRequest.connect("https://qbank.example/api/v1/questionBank/allproblems/", "?question_type="+question_type+"&type=0&paper_id="+paper_id, uid);
				return s;
			}

			@Override
			public void showData(TiKu_CompositionBase t) {
				hideProgressBar();
				if (t != null) {
					if(t.isok()){
						// Each text counts as missing when it is null or exactly empty, so
						// whitespace counts as present; only when all three are missing does the
						// empty-state layout replace the content.
						if((t.getAnalyze()==null || "".equals(t.getAnalyze()))&&(t.getModel()==null || t.getModel().equals(""))&&(t.getComment()==null || t.getComment().equals(""))){
							linear.setVisibility(View.VISIBLE);
							linear_show.setVisibility(View.GONE);
						}else{
							// The single-text cases are tested before the two-text cases, because
							// each later test checks only one field and would match them too. For
							// example, missing analysis and model with a comment present lands
							// here, while missing analysis with model and comment present falls to
							// the fourth branch.
							if((t.getAnalyze()==null || "".equals(t.getAnalyze()))&&(t.getModel()==null || t.getModel().equals(""))){
								// only the comment
								linear_fenxin.setVisibility(View.GONE);
								v_fenxin.setVisibility(View.GONE);
								linear_fanwen.setVisibility(View.GONE);
								v_fanwen.setVisibility(View.GONE);
								linear_dianpin.setVisibility(View.VISIBLE);
								tv_dianpin.setText(t.getComment());
							}else if((t.getAnalyze()==null || "".equals(t.getAnalyze()))&&(t.getComment()==null || t.getComment().equals(""))){
								// only the model essay
								linear_fenxin.setVisibility(View.GONE);
								v_fenxin.setVisibility(View.GONE);
								linear_fanwen.setVisibility(View.VISIBLE);
								v_fanwen.setVisibility(View.VISIBLE);
								// The comment section is made INVISIBLE rather than GONE when it
								// has no text, so it keeps its space in the layout; the analysis
								// and model sections are removed with GONE.
								linear_dianpin.setVisibility(View.INVISIBLE);
								tv_fanwen.setText(t.getModel());
							}else if((t.getModel()==null || "".equals(t.getModel()))&&(t.getComment()==null || t.getComment().equals(""))){
								// only the analysis
								linear_fenxin.setVisibility(View.VISIBLE);
								v_fenxin.setVisibility(View.VISIBLE);
								linear_fanwen.setVisibility(View.GONE);
								v_fanwen.setVisibility(View.GONE);
								linear_dianpin.setVisibility(View.INVISIBLE);
								tv_fenxin.setText(t.getAnalyze());
							}else if(t.getAnalyze()==null || "".equals(t.getAnalyze())){
								linear_fenxin.setVisibility(View.GONE);
								v_fenxin.setVisibility(View.GONE);
								linear_fanwen.setVisibility(View.VISIBLE);
								v_fanwen.setVisibility(View.VISIBLE);
								linear_dianpin.setVisibility(View.VISIBLE);
								tv_fanwen.setText(t.getModel());
								tv_dianpin.setText(t.getComment());
							}else if(t.getModel()==null || "".equals(t.getModel())){
								linear_fenxin.setVisibility(View.VISIBLE);
								v_fenxin.setVisibility(View.VISIBLE);
								linear_fanwen.setVisibility(View.GONE);
								v_fanwen.setVisibility(View.GONE);
								linear_dianpin.setVisibility(View.VISIBLE);
								tv_fenxin.setText(t.getAnalyze());
								tv_dianpin.setText(t.getComment());
							}else if(t.getComment()==null || t.getComment().equals("")){
								linear_fenxin.setVisibility(View.VISIBLE);
								v_fenxin.setVisibility(View.VISIBLE);
								linear_fanwen.setVisibility(View.VISIBLE);
								v_fanwen.setVisibility(View.VISIBLE);
								linear_dianpin.setVisibility(View.INVISIBLE);
								tv_fenxin.setText(t.getAnalyze());
								tv_fanwen.setText(t.getModel());
							}else{
								linear_fenxin.setVisibility(View.VISIBLE);
								v_fenxin.setVisibility(View.VISIBLE);
								linear_fanwen.setVisibility(View.VISIBLE);
								v_fanwen.setVisibility(View.VISIBLE);
								linear_dianpin.setVisibility(View.VISIBLE);
								tv_fenxin.setText(t.getAnalyze());
								tv_fanwen.setText(t.getModel());
								tv_dianpin.setText(t.getComment());
							}
						}
					}else{
						// A not-ok reply shows the empty-state layout, just as a reply with no
						// text does.
						linear.setVisibility(View.VISIBLE);
						linear_show.setVisibility(View.GONE);
					}
				}
			}
		}, TiKu_CompositionBase.class);
	}

	private void initlistener() {
		
	}
}
