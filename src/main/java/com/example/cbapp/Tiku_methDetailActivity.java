/*
 * Shows one question-bank maths item. On start it requests the item named by the intent's
 * paper_type and id, then fills the answer, type, key-point and analysis rows from the response,
 * hiding any row whose text is empty. The response also carries the ids of the neighbouring items
 * and a collect flag, which the previous/next buttons and the two collection icons use. Each
 * navigation request refills the same views in place, so the screen holds one item at a time.
 * Collect and uncollect requests swap the icons and record the state in collection2, which the
 * back button returns to the caller as the result extra collect.
 */
package com.example.cbapp;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bean.Basebean;
import com.example.bean.TikuReadBase;
import com.example.bean.UserInfoYY;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.util.ActivityManager;
import com.example.util.HttpNetRequest;
import com.example.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class Tiku_methDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Server id of the item currently shown, taken from each response; the collect and uncollect
	 * requests send this rather than the intent id, so it stays 0 until the first load succeeds.
	 */
	private int id_collection;
	private WebView webv;
	private String mAnswerCon,mTypeCon,mKaodianCon,mAnalysisCon;
	private ImageView mBack,mCollection,mCollectioned;
	private Button mBtn_up,mBtn_down;
	/**
	 * Ids of the following and preceding items from the last response; null means there is no
	 * neighbour in that direction and the button only shows a toast.
	 */
	private String next,pre;
	/**
	 * Collect flag as reported by the server for the shown item: 0 shows the add icon, 1 the
	 * collected icon, and other values leave the icons unchanged.
	 */
	private int collection=0;
	/**
	 * State handed back to the caller on back press; it starts at 1 and changes only when an add
	 * (to 1) or remove (to 0) request succeeds, not when a newly loaded item reports its own flag.
	 */
	private int collection2=1;
	private int paper_type;
	private String id;
	private String uid;
	private LinearLayout linear_answer,linear_type,linear_kaodian,linear_jiexi;
	private TextView tv_title,mAnswer,mType,mKaodian;
	private TikuReadBase readBase=new TikuReadBase();
	private View v1,v2,v3;
	
	@Override
	protected void initView() {
		// uid goes with every request; without a stored user it falls back to the string 1.
		UserInfoYY user=SharedPreferencesUtil.readUserInfo(context);
		if(user!=null){
			uid=user.getUid()+"";
		}else{
			uid="1";
		}
		Intent intent=getIntent();
		// paper_type defaults to 0 when the extra is missing and goes into every detail and
		// collection request; id is used only for the first load.
		paper_type=intent.getIntExtra("paper_type", 0);
		id=intent.getStringExtra("id");
		tv_title=(TextView) findViewById(R.id.tiku_methdetail);
		linear_answer=(LinearLayout) findViewById(R.id.linear_tiku_answer2);
		linear_type=(LinearLayout) findViewById(R.id.linear_tiku_type2);
		linear_kaodian=(LinearLayout) findViewById(R.id.linear_tiku_kaodian2);
		linear_jiexi=(LinearLayout) findViewById(R.id.linear_tiku_jiexi2);
		v1=findViewById(R.id.linear_tiku_meth);
		v2=findViewById(R.id.linear_tiku_meth2);
		v3=findViewById(R.id.linear_tiku_meth3);
		
		mBack=(ImageView) findViewById(R.id.tikudetail_back2);
		mCollection=(ImageView) findViewById(R.id.tiku_n2);
		mCollectioned=(ImageView) findViewById(R.id.tiku_s2);
		mAnswer=(TextView) findViewById(R.id.answer2);
		mType=(TextView) findViewById(R.id.type2);
		mKaodian=(TextView) findViewById(R.id.structure2);
		
		webv=(WebView) findViewById(R.id.webv_detail);
		webv.getSettings().setDefaultTextEncodingName("utf-8");
		// Analysis HTML is drawn with a software layer rather than a hardware one.
		webv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		mBtn_up=(Button) findViewById(R.id.btn_up2);
		mBtn_down=(Button) findViewById(R.id.btn_next2);
		
	}

	@Override
	protected int getLayoutId() {
		// Registers this screen with the shared ActivityManager as a side effect of BaseActivity
		// asking for the layout.
		ActivityManager.getInstance().add(this);
		return R.layout.tiku_methdetail;
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
		mCollection.setOnClickListener(this);
		mCollectioned.setOnClickListener(this);
		mBtn_up.setOnClickListener(this);
		mBtn_down.setOnClickListener(this);
		
	}
	
	@Override
	protected void initData() {
		showProgressBar();
		// callData builds the request and returns the raw response; showData receives it as a
		// TikuReadBase, or null, and updates the views. With paper_type 2 and id 15 the query part
		// is ?paper_type=2&id=15.
		new OptData<TikuReadBase>(this).readData(new QueryData<TikuReadBase>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest=new HttpNetRequest();
				String msg=httpNetRequest.connect("https://api.questionbank.example/api/v1/questionBank/mathematicsDetails/" , "?paper_type="+paper_type+"&id="+id,uid);
				return msg;
			}

			@Override
			public void showData(TikuReadBase t) {
				hideProgressBar();
				// A null result shows the no-data toast, while a non-null result whose isok is
				// false changes nothing on screen.
				if (t!=null) {
					if (t.isok()) {
						id_collection=t.getId();
						// Each text row is paired with a divider view (v1, v2, v3) that is shown
						// or hidden with it, so an empty field leaves no stray line.
						if (t.getAnswer()!=null&&!t.getAnswer().equals("")) {
							linear_answer.setVisibility(View.VISIBLE);
							v1.setVisibility(View.VISIBLE);
							mAnswer.setText(t.getAnswer());
						}else {
							linear_answer.setVisibility(View.GONE);
							v1.setVisibility(View.GONE);
						}
						if (t.getType()!=null&&!t.getType().equals("")) {
							linear_type.setVisibility(View.VISIBLE);
							v2.setVisibility(View.VISIBLE);
							mType.setText(t.getType());
						}else {
							linear_type.setVisibility(View.GONE);
							v2.setVisibility(View.GONE);
						}
						if (t.getPoint()!=null&&!t.getPoint().equals("")) {
							linear_kaodian.setVisibility(View.VISIBLE);
							v3.setVisibility(View.VISIBLE);
							mKaodian.setText(t.getPoint());
						}else {
							linear_kaodian.setVisibility(View.GONE);
							v3.setVisibility(View.GONE);
						}
						if (t.getAnalyze()!=null&&!t.getAnalyze().equals("")) {
							linear_jiexi.setVisibility(View.VISIBLE);
							webv.loadDataWithBaseURL(null, t.getAnalyze(), "text/html", "UTF-8", null);
						}else {
							// INVISIBLE rather than GONE keeps the analysis area's space in the
							// layout when there is no HTML.
							linear_jiexi.setVisibility(View.INVISIBLE);
						}
						// Only this first load sets the title; items reached by previous or next
						// keep it.
						tv_title.setText(t.getPaper());
						next=t.getNext();
						pre=t.getPre();
						collection=t.getCollect();
						if (collection==0) {
							mCollection.setVisibility(View.VISIBLE);
							mCollectioned.setVisibility(View.GONE);
						}else if(collection==1){
							mCollection.setVisibility(View.GONE);
							mCollectioned.setVisibility(View.VISIBLE);
						}
					}
				}else {
					ShowUtil.showToast(context, "亲，没有数据哦");
				}
				
				
			}
		}, TikuReadBase.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tikudetail_back2:
			Intent intent=new Intent();
			intent.putExtra("collect", collection2);
			// -1 is Activity.RESULT_OK, so the caller receives the collect extra through
			// onActivityResult.
			setResult(-1, intent);
			finish();
			break;
		case R.id.tiku_n2:
			// Adds the shown item to the user's collection with type 0; the icons swap only when
			// the server answers isok, so a failed request leaves them as they were.
			new OptData<Basebean>(this).readData(new QueryData<Basebean>() {

				@Override
				public String callData() {
					HttpNetRequest httpNetRequest=new HttpNetRequest();
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("type", 0);
					map.put("paper_type", paper_type);
					map.put("object_id", id_collection);
					String str=httpNetRequest.connects("https://api.questionbank.example/api/v1/collection/addCollection", map, uid);
					return str;
				}

				@Override
				public void showData(Basebean t) {
					if (t!=null) {
						if(t.isok()){
							mCollection.setVisibility(View.GONE);
							mCollectioned.setVisibility(View.VISIBLE);
							collection2=1;
						}
					}
				}
			}, Basebean.class);
			
			break;
		case R.id.tiku_s2:
			// Removal sends the same item id under the key id rather than the object_id key used
			// by the add request.
			new OptData<Basebean>(this).readData(new QueryData<Basebean>() {

				@Override
				public String callData() {
					HttpNetRequest httpNetRequest=new HttpNetRequest();
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("type",0);
					map.put("paper_type", paper_type);
					map.put("id", id_collection);
					String str=httpNetRequest.connects("https://api.questionbank.example/api/v1/collection/removeCollection", map, uid);
					return str;
				}

				@Override
				public void showData(Basebean t) {
					if (t!=null) {
						if(t.isok()){
							mCollection.setVisibility(View.VISIBLE);
							mCollectioned.setVisibility(View.GONE);
							collection2=0;
						}
					}
				}
			}, Basebean.class);
			
			break;
		case R.id.btn_up2:
			// Both checks read pre, so exactly one branch runs: a toast at the first item or a
			// reload of the previous one.
			if (pre==null) {
				ShowUtil.showToast(context, "当前已是第一题");
			}
			if (pre!=null) {
				showProgressBar();
				new OptData<TikuReadBase>(this).readData(new QueryData<TikuReadBase>() {

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest=new HttpNetRequest();
						// Same detail request as initData but with the pre id; the response
						// replaces answer, type, key point, analysis, neighbour ids and the
						// collect flag in place.
						String msg=httpNetRequest.connect("https://api.questionbank.example/api/v1/questionBank/mathematicsDetails/", "?paper_type="+paper_type+"&id="+pre,uid);
						return msg;
					}

					@Override
					public void showData(TikuReadBase t) {
						hideProgressBar();
						if (t!=null) {
							if (t.isok()) {
								id_collection=t.getId();
								if (t.getAnswer()!=null&&!t.getAnswer().equals("")) {
									linear_answer.setVisibility(View.VISIBLE);
									v1.setVisibility(View.VISIBLE);
									mAnswer.setText(t.getAnswer());
								}else {
									linear_answer.setVisibility(View.GONE);
									v1.setVisibility(View.GONE);
								}
								if (t.getType()!=null&&!t.getType().equals("")) {
									linear_type.setVisibility(View.VISIBLE);
									v2.setVisibility(View.VISIBLE);
									mType.setText(t.getType());
								}else {
									linear_type.setVisibility(View.GONE);
									v2.setVisibility(View.GONE);
								}
								if (t.getPoint()!=null&&!t.getPoint().equals("")) {
									linear_kaodian.setVisibility(View.VISIBLE);
									v3.setVisibility(View.VISIBLE);
									mKaodian.setText(t.getPoint());
								}else {
									linear_kaodian.setVisibility(View.GONE);
									v3.setVisibility(View.GONE);
								}
								if (t.getAnalyze()!=null&&!t.getAnalyze().equals("")) {
									linear_jiexi.setVisibility(View.VISIBLE);
									webv.loadDataWithBaseURL(null, t.getAnalyze(), "text/html", "UTF-8", null);
								}else {
									linear_jiexi.setVisibility(View.INVISIBLE);
								}
								next=t.getNext();
								pre=t.getPre();
								collection=t.getCollect();
								if (collection==0) {
									mCollection.setVisibility(View.VISIBLE);
									mCollectioned.setVisibility(View.GONE);
								}else if(collection==1){
									mCollection.setVisibility(View.GONE);
									mCollectioned.setVisibility(View.VISIBLE);
								}
							}
						}else {
							ShowUtil.showToast(context, "亲，没有数据哦");
						}
						
						
					}
				}, TikuReadBase.class);
			}
			break;
		case R.id.btn_next2:
			// Mirrors the previous button: a null next shows the last-item toast, otherwise the
			// next id is loaded and rendered the same way.
			if (next==null) {
				ShowUtil.showToast(context, "当前已是最后一题");
				}
			if (next!=null) {
				showProgressBar();
				new OptData<TikuReadBase>(this).readData(new QueryData<TikuReadBase>() {

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest=new HttpNetRequest();
						String msg=httpNetRequest.connect("https://api.questionbank.example/api/v1/questionBank/mathematicsDetails/", "?paper_type="+paper_type+"&id="+next,uid);
						return msg;
					}
					@Override
					public void showData(TikuReadBase t) {
						hideProgressBar();
						if (t!=null) {
							if (t.isok()) {
								id_collection=t.getId();
								if (t.getAnswer()!=null&&!t.getAnswer().equals("")) {
									linear_answer.setVisibility(View.VISIBLE);
									v1.setVisibility(View.VISIBLE);
									mAnswer.setText(t.getAnswer());
								}else {
									linear_answer.setVisibility(View.GONE);
									v1.setVisibility(View.GONE);
								}
								if (t.getType()!=null&&!t.getType().equals("")) {
									linear_type.setVisibility(View.VISIBLE);
									v2.setVisibility(View.VISIBLE);
									mType.setText(t.getType());
								}else {
									linear_type.setVisibility(View.GONE);
									v2.setVisibility(View.GONE);
								}
								if (t.getPoint()!=null&&!t.getPoint().equals("")) {
									linear_kaodian.setVisibility(View.VISIBLE);
									v3.setVisibility(View.VISIBLE);
									mKaodian.setText(t.getPoint());
								}else {
									linear_kaodian.setVisibility(View.GONE);
									v3.setVisibility(View.GONE);
								}
								if (t.getAnalyze()!=null&&!t.getAnalyze().equals("")) {
									linear_jiexi.setVisibility(View.VISIBLE);
									webv.loadDataWithBaseURL(null, t.getAnalyze(), "text/html", "UTF-8", null);
								}else {
									linear_jiexi.setVisibility(View.INVISIBLE);
								}
								next=t.getNext();
								pre=t.getPre();
								collection=t.getCollect();
								if (collection==0) {
									mCollection.setVisibility(View.VISIBLE);
									mCollectioned.setVisibility(View.GONE);
								}else if(collection==1){
									mCollection.setVisibility(View.GONE);
									mCollectioned.setVisibility(View.VISIBLE);
								}
							}
						}else {
							ShowUtil.showToast(context, "亲，没有数据哦");
						}
						
						
					}

				}, TikuReadBase.class);
			}
			break;
		
		}
	}

	

}
