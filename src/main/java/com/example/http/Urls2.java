/*
 * Lists the endpoint addresses of one backend, each formed by appending a path to url_main, and
 * builds the encrypted parameter map sent with requests. setdatas copies the caller's parameters
 * into a JSON object, adds the stored user number and token read from the "user" preferences file,
 * serialises the object, encrypts it with DESUtil and hex-encodes the result. The outcome is a map
 * with the single key param, ready to be posted to one of these addresses.
 */
package com.example.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.estewardslib.util.DESUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Urls2 {

/**
 * Every constant in this class is built from this base, so changing it moves all endpoints
 * together.
 */
public static final String url_main = "https://172.16.1.167:8280";

	/*推送绑定*/
	public static final String url_bind_mipush = url_main + "/userPush/setRegid";
	/*登录验证*/
	public static final String url_login = url_main + "/login/login";

	/* ---------------- 首页顶部基本数据初始化 ----------------*/
	public static final String url_shouye_top_init = url_main + "/frontPageData/frontFinishAndTaskMap";


	/* ---------------- 个人中心 ----------------*/

	public static final String url_modidyhead = url_main + "/login/updUserAvatar";




	/* ---------------- 签到（上门走访） ----------------*/

	public static final String url_companylist = url_main + "/sign/queryCompanyList";

	/**
	 * Sign-in endpoints under /sign: this one adds a record, and the next two list records and
	 * fetch one by id.
	 */
	public static final String url_qiandao = url_main + "/sign/addSignRecord";

	public static final String url_visitrecord = url_main + "/sign/querySignRecordList";


	public static final String url_visitrecorddetail = url_main + "/sign/querySignById";

	public static final String url_zlwh_list = url_main + "/organizationMaintain/queryOrganizationList";



	public static final String url_comment = url_main + "/commnet/addCommentRecord";

	public static final String url_comment_list = url_main + "/commnet/queryCommentList";


	/* ---------------- backlog ----------------*/

	/*删除待办*/
	public static final String url_deletebacklog = url_main + "/backLog/deleteBackLog";


	/*修改待办*/
	public static final String url_modifybacklog = url_main + "/backLog/updateBackLog";


	/*完成待办*/
	public static final String url_completebacklog = url_main + "/backLog/finishBackLog";


	/*添加待办*/
	public static final String url_addbacklog = url_main + "/backLog/addBackLogType";


	/*添加待办详情*/
	public static final String url_addbacklogdetail = url_main + "/backLog/addBackLog";


	/*查询待办详情时间列表*/
	public static final String url_backlogdetaillist = url_main + "/backLog/queryBackLogList";


	/*查询待办类型*/
	public static final String url_backloglist = url_main + "/backLog/queryBackLogListByType";



	/* ---------------- zzsr ----------------*/


	public static final String url_zzsr_ssfb_list = url_main + "/frontPageData/frontZzsrFbList";


	/**
	 * This Org list and the Pt list below complete the same three-endpoint pattern under
	 * /frontPageData that the jyhy, gjhy and hyfz groups repeat, differing only in the group token
	 * inside the path.
	 */
	public static final String url_zzsr_byxfzhy_list = url_main + "/frontPageData/frontZzsrOrgList";


	public static final String url_zzsr_ssptgs_list = url_main + "/frontPageData/frontZzsrPtList";



	/* ---------------- jyhy ----------------*/

	public static final String url_jyhy_ssfb_list = url_main + "/frontPageData/frontJyhyFbList";


	public static final String url_jyhy_byxfzhy_list = url_main + "/frontPageData/frontJyhyOrgList";


	public static final String url_jyhy_ssptgs_list = url_main + "/frontPageData/frontJyhyPtList";



	/* ---------------- gjhy ----------------*/

	public static final String url_gjhy_ssfb_list = url_main + "/frontPageData/frontGjhyFbList";


	public static final String url_gjhy_byxfzhy_list = url_main + "/frontPageData/frontGjhyOrgList";


	public static final String url_gjhy_ssptgs_list = url_main + "/frontPageData/frontGjhyPtList";



	/* ---------------- hyfz ----------------*/

	public static final String url_hyfz_ssfb_list = url_main + "/frontPageData/frontHyfzFbList";


	public static final String url_hyfz_byxfzhy_list = url_main + "/frontPageData/frontHyfzOrgList";


	public static final String url_hyfz_ssptgs_list = url_main + "/frontPageData/frontHyfzPtList";


	/* ---------------- 案例研习 ----------------*/



	/*查询显示案例列表*/
	public static final String url_case_list = url_main + "/case/queryCaseList";


	/*查询案例详情*/
	public static final String url_case_detail = url_main + "/case/queryCaseDetail";


	/*收藏列表*/
	public static final String url_shoucanglist = url_main + "/collection/queryCollectionList";


	/*添加或取消收藏*/
	public static final String url_collection = url_main + "/collection/addOrCancelCollection";


	/* ---------------- 学习园地 ----------------*/

	/*培训新闻列表*/
	public static final String url_train_list = url_main + "/trainnews/queryTrainnewsList";


	/*培训新闻详情*/
	public static final String url_train_detail = url_main + "/trainnews/queryTrainnewsDetail";


	/*查询课程列表*/
	public static final String url_course_list = url_main + "/course/queryCourseList";



	/*查询课程详情*/
	public static final String url_course_details = url_main + "/course/queryCourseDetail";


	/*查询已学详情列表*/
	public static final String url_course_progress_list = url_main + "/history/queryHistoryList";
	public static final String url_study_tppped = url_main + "/course/queryStudyTopped";



	/**
	 * params must be non-null, since its key set is read directly, and the Context supplies the
	 * preferences file. A failure to add one entry or the user fields is printed and skipped,
	 * while an encryption failure leaves the returned map empty.
	 */
	public static Map<String, Object> setdatas(Map<String, Object> params , Context context) {
		Map<String, Object> param = new HashMap<String, Object>();
		JSONObject resultObject = new JSONObject();
		Set<String> mapSet = params.keySet();
		Iterator<String> itor = mapSet.iterator();
		// 遍历参数并放入 JSON
		while (itor.hasNext()) {
			// Keys are cast to String for JSONObject.put; the map's declared key type already
			// guarantees this.
			Object key = itor.next();
			// 根据键取值
			try {
				// Each entry is put separately, so a value that JSONObject rejects drops only that
				// entry.
				resultObject.put((String) key, params.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			SharedPreferences preferences = context.getSharedPreferences("user",Context.MODE_PRIVATE);
			// These two are added after the caller's entries, so they replace any caller values
			// under userno or token; a missing preference becomes an empty string.
			resultObject.put("userno",preferences.getString("userno",""));
			resultObject.put("token",preferences.getString("token",""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String st = resultObject.toString();
		try {
			// The encrypted string is turned back into bytes with the default charset and then
			// into a hex string, which becomes the only value in the map.
			param.put("param", DESUtil.parseByte2HexStr(DESUtil.encrypt(st, "")
					.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return param;
	}
}
