/*
 * Stores and reads a single saved path string in the "StringPath" preferences file, and the
 * logged-in user's id, name, phone, password and token in the "userInfo" file. Writes use commit,
 * which finishes synchronously before returning.
 */
package com.example.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.bean.UserInfoYY;

public class SharedPreferencesUtil {
	public static void saveStringPath(String path , Context context){
		SharedPreferences sp = context.getSharedPreferences("StringPath", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("path", path);
		ed.commit();
	}

	public static String readStringPath(Context context){
		SharedPreferences sp = context.getSharedPreferences("StringPath", Context.MODE_PRIVATE);
		// Returns null when no path has been saved.
		return sp.getString("path", null);

	}

	public static void saveUserInfo(UserInfoYY user, Context context) {
		SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("userid", user.getUid());
		ed.putString("username", user.getuName());
		ed.putString("phone",user.getPhone());
		ed.putString("password",user.getPassword());
		ed.putString("token",user.getToken());
		ed.commit();
	}

	public static UserInfoYY readUserInfo(Context context) {
		UserInfoYY user = new UserInfoYY();
		SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// A missing id reads back as 1, so after removeUserInfo this returns uid 1 with all string
		// fields null.
		user.setUid(sp.getInt("userid", 1));
		user.setuName(sp.getString("username", null));
		user.setPhone(sp.getString("phone", null));
		user.setPassword(sp.getString("password", null));
		user.setToken(sp.getString("token", null));
		return user;
	}

	public static void removeUserInfo(Context context){
		SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// Removes the same five keys saveUserInfo writes, leaving the file itself in place.
		ed.remove("username");
		ed.remove("userid");
		ed.remove("password");
		ed.remove("phone");
		ed.remove("token");
		ed.commit();
	}
}
