package com.example.util;

import android.app.Activity;
import android.widget.Button;
import android.widget.Toast;

import com.example.bean.User_GetCodeBaseYY;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.http.Urls;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SMS code steps of registering and of a forgotten password: send a code to a phone, then
 * check the code that the user typed.
 */
public class SmsCode {

	/** Sends a code to phone and counts down on button. */
	public static void send(final Activity activity, final String phone, final Button button) {
		if (phone.length() == 0) {
			Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		request(activity, Urls.url_sendcode, phone, null, new Runnable() {

			@Override
			public void run() {
				new MyCountTimer(60000, 1000, button).start();
			}
		});
	}

	/** Checks the code sent to phone; next runs once the account API accepts it. */
	public static void check(Activity activity, String phone, String code, Runnable next) {
		request(activity, Urls.url_authcode, phone, code, next);
	}

	private static void request(final Activity activity, final String url, final String phone,
			final String code, final Runnable next) {
		new OptData<User_GetCodeBaseYY>(activity).readData(new QueryData<User_GetCodeBaseYY>() {

			@Override
			public String callData() {
				JSONObject obj = new JSONObject();
				try {
					obj.put("phone", phone);
					obj.put("smsCode", code);
					return new HttpNetRequest().JsonPost(url, Urls.putjson(obj));
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			public void showData(User_GetCodeBaseYY t) {
				if (t != null) {
					if (t.isok()) {
						next.run();
					} else {
						Toast.makeText(activity, t.getrMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, User_GetCodeBaseYY.class);
	}
}
