/*
 * Builds the profile tab, showing the user's nickname and head image and linking to the person,
 * collection, opinion and settings screens. initView reads the stored user info, and getData then
 * posts that user's phone and token as JSON to fetch the profile. On a good reply, getData fills
 * the nickname text and head image. Only the person screen is started for a result, and its reply
 * updates one of those two views directly, with no refetch. onResume and onPause report this page
 * to the analytics agent.
 */
package com.example.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bean.UserInfoYY;
import com.example.bean.UserYY;
import com.example.bean.User_GetUserBaseYY;
import com.example.cbapp.R;
import com.example.estewardslib.base.BaseFragment;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.imageload.ImageLoader;
import com.example.http.Urls;
import com.example.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @note 我
 */
public class Fragment_mine extends BaseFragment implements View.OnClickListener {
	private RelativeLayout mOpinion, mSet;
	private LinearLayout mPerson, mCollection;
	private TextView tv_nickname;
	private File headFile;
	private String email, nichen, sex, image_head;
	private int id;
	private ImageView iv_headImageView;
	private UserInfoYY userInfo;
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Unlike a cached view, the layout is inflated anew on each call. Passing a null root
		// means the layout's own root layout parameters are not applied.
		mView = inflater.inflate(R.layout.fragment_mine, null);
		initView();
		initlistener();
		return mView;
	}

	private void initView() {
		tv_nickname = (TextView) mView.findViewById(R.id.nickname);
		iv_headImageView = (ImageView) mView.findViewById(R.id.icanbuy_headimage);
		mPerson = (LinearLayout) mView.findViewById(R.id.linear_person);
		mCollection = (LinearLayout) mView.findViewById(R.id.linear_collection);
		mOpinion = (RelativeLayout) mView.findViewById(R.id.relative_yijian);
		mSet = (RelativeLayout) mView.findViewById(R.id.relative_shezhi);
		// The stored user info read here supplies the phone and token that getData sends.
		userInfo = SharedPreferencesUtil.readUserInfo(getActivity());
		String uphone = userInfo.getPhone();
		System.out.println(uphone + "zzzzzzzzzzzzzzzzzzzz");
		headFile = new File(Environment.getExternalStorageDirectory()
				+ "/head.jpg");
		getData();
	}

	private void initlistener() {
		mPerson.setOnClickListener(this);
		mCollection.setOnClickListener(this);
		mOpinion.setOnClickListener(this);
		mSet.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_person:
			Intent intent = new Intent();
			intent.setAction("com.example.pchange");
			// Request code 1 is the only one onActivityResult acts on. The other three screens are
			// started without a result.
			startActivityForResult(intent, 1);
			break;
		case R.id.linear_collection:
			Intent intent1 = new Intent();
			intent1.setAction("com.example.collection");
			startActivity(intent1);
			break;
		case R.id.relative_yijian:
			Intent intent2 = new Intent();
			intent2.setAction("com.example.opinion");
			startActivity(intent2);
			break;

		case R.id.relative_shezhi:
			Intent intent3 = new Intent();
			intent3.setAction("com.example.set");
			startActivity(intent3);
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start and end calls come in pairs under the same name, so the analytics agent
		// times how long this tab is shown.
		MobclickAgent.onPageStart("Mine_Fragment");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Mine_Fragment");
		MobclickAgent.onPause(getActivity());
	}

	public void getData() {
		showProgressBar();
		new OptData<User_GetUserBaseYY>(getActivity())
				.readData(new QueryData<User_GetUserBaseYY>() {

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						JSONObject obj = new JSONObject();
						// On a JSONException the error is only printed, so the body is posted with
						// whatever fields were put before the failure.
						try {
							obj.put("platform", "and");
							obj.put("appid", "YOUR_APP_ID");
							obj.put("phone", userInfo.getPhone());
							obj.put("token", userInfo.getToken());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String string = null;

						try {
							string = httpNetRequest
									.JsonPost(
											"https://users.partner.example/app/v1/getUserInfo",
											Urls.putjson(obj));
							System.out.println("获取用户信息回来时的数据" + string);
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
							string = "false";
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							string = "false";
						}
						return string;
					}

					@Override
					public void showData(User_GetUserBaseYY uBase) {
						hideProgressBar();
						// On a failed or missing reply the nickname and head image keep whatever
						// they showed before.
						if (uBase != null && uBase.isok()) {
							UserYY userYY = uBase.getData();
							image_head = userYY.getFaceUrl();
							nichen = userYY.getNickName();
							tv_nickname.setText(nichen);
							ImageLoader.getInstance(getActivity()).DisplayImage(
									image_head, iv_headImageView, false);
						}

					}

				}, User_GetUserBaseYY.class);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			// Both extras are read before requestCode is checked, so data must be present for any
			// successful result.
			String head_back = data.getStringExtra("faceUrl");
			String nicheng_back = data.getStringExtra("nicheng");
			if (requestCode == 1) {
				// A new face URL takes precedence: if both extras arrive, only the head image is
				// updated and the nickname stays as it was.
				if (head_back != null) {
					ImageLoader.getInstance(getActivity()).DisplayImage(
							head_back, iv_headImageView, false);
				} else if (nicheng_back != null) {
					tv_nickname.setText(nicheng_back);
				}
			}
		}
	}

}
