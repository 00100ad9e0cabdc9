/*
 * Holds the endpoint addresses for two backends, each built by appending a path to one of two base
 * addresses, plus the helpers that sign outgoing requests. putjson wraps a caller's JSON payload
 * in an envelope carrying platform, app and organisation identifiers, a millisecond timestamp, a
 * random sequence number and a signature, and MD5 produces that signature as uppercase hex.
 * getSha1 is a separate lowercase-hex SHA-1 helper that putjson does not call.
 */
package com.example.http;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class Urls {
	/**
	 * Base for every constant from url_getcode down, including the two collection endpoints at the
	 * end.
	 */
	public static final String url_main = "https://learn-api.example/api/v1";

	/**
	 * Base for the account endpoints declared directly below it, from login to file upload.
	 */
	public static final String url_user_main = "https://account-api.example/app/v1";
	/* 登录 */
	public static final String url_login = url_user_main + "/login";
	/*发送验证码*/
	public static final String url_sendcode =url_user_main + "/sendSmsCode";
	/*验证验证码*/
	public static final String url_authcode =url_user_main + "/authSmsCode";
	/*注册接口*/
	public static final String url_register_yy =url_user_main + "/register";
	/*获取用户信息*/
	public static final String url_getUserInfo =url_user_main + "/getUserInfo";
	/*修改用户信息*/
	public static final String url_updateUserInfo =url_user_main + "/updateUserInfo";
	/*修改密码*/
	public static final String url_changePassword =url_user_main + "/changePassword";
	/*文件上传*/
	public static final String url_uploadFile =url_user_main + "/uploadFile";


	/*获取验证码*/
	public static final String url_getcode =url_main + "/user/getSecurityCode";
	/*查询用户信息*/
	public static final String url_userinfo =url_main + "/user/userinfo";
	/*验证验证码*/
	public static final String url_verifcode =url_main + "/user/verifySecurityCode";
	/* 注册 */
	public static final String url_register = url_main + "/user/register";
	/* 重置密码 */
	public static final String url_resetPassword = url_main + "/user/resetPassword";
	/* 找回密码 */
	public static final String url_lostPassword = url_main + "/user/lostPassword";
	/*更新用户信息*/
	public static final String url_updateuserinfo =url_main + "/user/updateuserinfo";
	/*个推登录*/
	public static final String	url_pnLogin =url_main + "/user/pnLogin";
	/*意见反馈*/
	public static final String	url_opinionFeedback =url_main + "/user/opinionFeedback";
	/*注销*/
	public static final String	url_logout =url_main + "/user/logout";
	/*名师首页*/
	public static final String	url_teacherList =url_main + "/famousTeacher/teacherList";
	/*名师详情*/
	public static final String	url_teacherIntroduce =url_main + "/famousTeacher/teacherIntroduce";
	/*练习的接口*/
	/*试卷数量*/
	public static final String	url_allep =url_main + "/exercise/allep";
	/*试卷列表*/
	public static final String	url_allepDetails =url_main + "/exercise/allepDetails";
	/*翻译题*/
	public static final String	url_translationDetails =url_main + "/exercise/translationDetails";
	/*例句*/
	public static final String	url_sentenceDetails =url_main + "/exercise/sentenceDetails";
	/*收藏*/
	public static final String	url_collection =url_main + "/exercise/collection";
	/*题库*/
	public static final String  url_alltestpager =url_main+"/questionBank/allep/";
	/*题库列表*/
	public static final String  url_tiku_list =url_main+"/questionBank/allproblems/";
	/*阅读理解详情*/
	public static final String  url_tiku_detail =url_main+"/questionBank/readingDetails/";
	/*数学题详情*/
	public static final String  url_tiku_methdetail =url_main+"/questionBank/mathematicsDetails/";

	public static final String url_addCollection = url_main+"/collection/addCollection";
	public static final String url_removeCollection = url_main+"/collection/removeCollection";


	/**
	 * Any JSONException is printed and the partly filled envelope is still returned; the declared
	 * checked exceptions never come from this body, since MD5 catches its own failures.
	 */
	public static JSONObject putjson(JSONObject obj) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		JSONObject json = new JSONObject();
		try {
			json.put("platform","and");
			json.put("appid","YOUR_APP_ID");
			json.put("orgid",32);
			// The same timestamp value goes into both reqTime and the signature, so the two always
			// match.
			long reqTime = System.currentTimeMillis();
			json.put("reqTime",reqTime);
			String appKey = "YOUR_APP_KEY";
			// 签名：appKey|appid|platform|reqTime
			json.put("reqSign",MD5(appKey+"|"+"YOUR_APP_ID"+"|"+"and"+"|"+reqTime));
			// Math.random() is in [0, 1), so after scaling and truncation the sequence number
			// ranges from 0 to 999999.
			json.put("reqSeq",(int)(Math.random()*1000000));
			json.put("data",obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Returns the 16-byte MD5 digest as 32 uppercase hex characters, or null if anything fails,
	 * including a null input, which throws inside the try.
	 */
	public static final String MD5(String s) {
		char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F'};
		try {
			// getBytes() with no argument uses the platform default charset, whereas getSha1
			// encodes as UTF-8.
			byte[] btInput = s.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			// Each byte yields two characters: for 0xA7 the shift on the sign-extended int is
			// masked down to 0xA, giving 'A', and the low nibble gives '7', so "A7" is written.
			for (byte byte0 : md) { // 从第一个字节开始，对 MD5 的每一个字节
				// 取字节中高 4 位的数字转换
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				// 取字节中低 4 位的数字转换
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the 20-byte SHA-1 digest of the UTF-8 bytes as 40 lowercase hex characters; null or
	 * empty input returns null before hashing.
	 */
	public static String getSha1(String str){
		if(null==str||0==str.length()){
			return null;
		}
		char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6',
				'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("SHA1");
			mdTemp.update(str.getBytes("UTF-8"));

			byte[] md = mdTemp.digest();
			int j = md.length;
			char buf[] = new char[j*2];
			int k = 0;
			for (byte byte0 : md) {
				buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
				buf[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(buf);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when a digest or encoding exception was caught.
		return null;
	}
}
