/*
 * Sends free-text feedback for the stored user. initView takes the uid from the stored user info,
 * or uses "1" when none is returned. Submit rejects blank text, then posts the content and uid
 * through OptData. On an ok reply it closes the screen and confirms with a toast.
 */
package com.example.cbapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.bean.Basebean;
import com.example.bean.UserInfoYY;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.util.ActivityManager;
import com.example.util.HttpNetRequest;
import com.example.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class OpinionActivity extends BaseActivity implements View.OnClickListener {

	private EditText mOpinion;
	private Button mSubmit;
	private ImageView mBack;
	/**
	 * Sent with every request; it is fixed when the screen is built and is not re-read later.
	 */
	private String uid;
	
	@Override
	protected void initView() {
		UserInfoYY user =SharedPreferencesUtil.readUserInfo(context);
		// A null result from readUserInfo leads to the fallback uid "1".
		if( user!=null ){
			uid = String.valueOf(user.getUid());
		}else{
			uid="1";
		}
		mBack = (ImageView) findViewById(R.id.back_op);
		mOpinion = (EditText) findViewById(R.id.edit_op);
		mSubmit = (Button) findViewById(R.id.btn_op);
	}

	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.mine_opinion;
	}

	@Override
	protected void setListener() {
		mSubmit.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_op:
			finish();
			break;

		case R.id.btn_op:

			// The trim check also rejects text made only of spaces, such as "   ".
			if (mOpinion.length() == 0 || mOpinion.getText().toString().trim().equals("")) {
				Toast.makeText(this, "意见不能为空", Toast.LENGTH_SHORT).show();
			} else {
				new OptData<Basebean>(this).readData(new QueryData<Basebean>() {

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						Map<String, Object> map = new HashMap<String, Object>();
						// The content is read when callData runs, not when the button was tapped.
						map.put("feedback_content", mOpinion.getText().toString());
						// This HttpNetRequest comes from com.example.util and takes a map plus
						// uid, unlike the JSON post used on the login screen.
						String msg = httpNetRequest.connects("https://api.example/api/v1/user/opinionFeedback",
								map, uid);
						System.out.println("提意见返回的内容"+msg);
						return msg;
					}

					@Override
					public void showData(Basebean t) {
						// A null result shows nothing and leaves the screen open.
						if (t != null) {
							if (t.isok()) {
								// finish runs before the toast, which still uses this activity as
								// its context.
								finish();
								Toast.makeText(OpinionActivity.this, "提交成功",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(OpinionActivity.this, "失败",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, Basebean.class);

			}
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OpinionActivity");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OpinionActivity");
		MobclickAgent.onPause(this);
	}

}
