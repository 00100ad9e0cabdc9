/*
 * Shows collected PraWord entries with the word, its sound mark and one or two typed translations,
 * and lets the user remove an entry. Tapping iv_s2 hands OptData a QueryData whose callData posts
 * the removal through HttpNetRequest and whose showData, given a Basebean that reports isok,
 * removes the word from the shared list and calls refresh to redraw. The uid sent with that
 * request is read from stored user info each time a row is built.
 */
package com.example.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bean.Basebean;
import com.example.bean.PraWord;
import com.example.bean.PraWord_att;
import com.example.bean.UserInfoYY;
import com.example.cbapp.R;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.util.HttpNetRequest;
import com.example.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Collection_WordListAdapter extends BaseAdapter {
	private List<PraWord> wordlist;
	private Activity activity;
	/**
	 * Rewritten on every getView call and read later by the removal request, so it holds the value
	 * from the most recently built row.
	 */
	private String uid;
	/**
	 * Sent unchanged as paper_type in the removal request.
	 */
	private int tag;

	public Collection_WordListAdapter(List<PraWord> wordlist, Activity activity,
			int tag) {
		this.wordlist = wordlist;
		this.activity = activity;
		this.tag = tag;
	}

	/**
	 * Replaces the list and redraws; the removal callback passes in the same list it just removed
	 * from, so the row disappears.
	 */
	public void refresh(List<PraWord> wordlist) {
		this.wordlist = wordlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return wordlist == null ? 0 : wordlist.size();
	}

	@Override
	public Object getItem(int position) {
		return wordlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no stored user info, the request falls back to the uid "1".
		UserInfoYY userInfo = SharedPreferencesUtil.readUserInfo(activity);
		if (userInfo != null) {
			uid = userInfo.getUid() + "";
		} else {
			uid = "1";
		}

		final PraWord word = wordlist.get(position);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.item_collection_word, null);
		ImageView view1 = (ImageView) view.findViewById(R.id.iv_n2);
		ImageView iv_s = (ImageView) view.findViewById(R.id.iv_s2);
		TextView tv_word = (TextView) view.findViewById(R.id.collect_word);
		TextView tv_yinbiao = (TextView) view
				.findViewById(R.id.collect_yinbiao);
		TextView tv_fanyi = (TextView) view
				.findViewById(R.id.collect_cixin_1);
		LinearLayout linear_3 = (LinearLayout) view
				.findViewById(R.id.linear_word3);
		TextView tv_fanyi2 = (TextView) view
				.findViewById(R.id.collect_cixin_2);

		tv_word.setText(word.getTitle());
		tv_yinbiao.setText(word.getSound_mark());
		// Only one or two translations are handled: one hides linear_word3, two fill both lines;
		// any other count leaves the layout's default text and visibility.
		if (word.getTranslation().size() == 1) {
			linear_3.setVisibility(View.GONE);
			PraWord_att att = word.getTranslation().get(0);
			// Type and translation are joined with no separator, e.g. type "n." and translation
			// "book" display as "n.book".
			tv_fanyi.setText(att.getType() + att.getTranslate());

		} else if (word.getTranslation().size() == 2) {
			linear_3.setVisibility(View.VISIBLE);
			PraWord_att att1 = word.getTranslation().get(0);
			PraWord_att att2 = word.getTranslation().get(1);
			tv_fanyi.setText(att1.getType() + att1.getTranslate());
			tv_fanyi2.setText(att2.getType() + att2.getTranslate());

		}

		// 取消收藏并从列表中移除
		iv_s.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new OptData<Basebean>(activity)
						.readDataf(
								new QueryData<Basebean>() {

									@Override
									public String callData() {
										HttpNetRequest net = new HttpNetRequest();
										Map<String, Object> map = new HashMap<String, Object>();
										// The body carries type 1, the adapter's tag as paper_type
										// and the word's id; uid goes separately as the third
										// argument to connects.
										map.put("type", 1);
										map.put("paper_type", tag);
										map.put("id", word.getId());
										String res = net
												.connects(
														"https://quizapp.example/api/v1/collection/removeCollection",
														map, uid);
										return res;
									}

									@Override
									public void showData(Basebean t) {
										if (t != null) {
											// Only a non-null reply whose isok is true changes the
											// list; remove matches the PraWord with its equals,
											// and refresh then redraws the rows.
											if (t.isok()) {
												wordlist.remove(word);
												refresh(wordlist);
											}

										}
									}

								}, Basebean.class);

			}
		});
		return view;
	}
}
