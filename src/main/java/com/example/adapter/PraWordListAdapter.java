/*
 * Renders vocabulary words with their phonetic mark, up to three typed translations, and a collect
 * toggle. The two icons iv_n and iv_s are shown one at a time according to the item's collect
 * flag. Tapping one sends an add or remove request through OptData. Only a non-null, ok Basebean
 * reply flips the flag on the item and swaps the icons, so a rebuilt row shows the new state. The
 * user id for requests is read from stored user info on every getView call.
 */
package com.example.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class PraWordListAdapter extends BaseAdapter {
	private List<PraWord> pralist;
	private FragmentActivity activity;
	/**
	 * uid is a field rewritten on each getView call, and every row's request reads the field when
	 * it runs, so all rows use the value from the most recent getView.
	 */
	private String uid;
	private int paper_type;

	public PraWordListAdapter(List<PraWord> list, FragmentActivity activity,int paper_type) {
		this.pralist = list;
		this.activity = activity;
		this.paper_type = paper_type;
	}

	@Override
	public int getCount() {
		return pralist == null ? 0 : pralist.size();
	}

	@Override
	public Object getItem(int position) {
		return pralist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfoYY user = SharedPreferencesUtil.readUserInfo(activity);
		if (user != null) {
			uid = String.valueOf(user.getUid());
		} else {
			// Without stored user info, requests are sent with "1" as the uid.
			uid = "1";
		}
		final PraWord p = pralist.get(position);
		View view = LayoutInflater.from(activity)
				.inflate(R.layout.item_word, null);
		final ImageView iv_n = (ImageView) view.findViewById(R.id.iv_n);
		final ImageView iv_s = (ImageView) view.findViewById(R.id.iv_s);

		TextView tv_word = (TextView) view.findViewById(R.id.word);
		TextView tv_yinbiao = (TextView) view.findViewById(R.id.yinbiao);
		TextView tv_fanyi = (TextView) view.findViewById(R.id.cixin_1);
		LinearLayout linear_3 = (LinearLayout) view.findViewById(R.id.linear_3);
		TextView tv_fanyi2 = (TextView) view.findViewById(R.id.cixin_2);
		LinearLayout linear_4 = (LinearLayout) view.findViewById(R.id.linear_4);
		TextView tv_fanyi3 = (TextView) view.findViewById(R.id.cixin_3);

		tv_word.setText(p.getTitle());

		tv_yinbiao.setText(p.getSound_mark());

		// The number of translations decides how many lines show: 1 hides linear_3 and linear_4, 2
		// hides only linear_4, and 3 shows both. Any other count leaves the layout defaults and
		// sets no text. Each line is the type followed directly by the translation, with no
		// separator.
		if (p.getTranslation().size() == 1) {

			linear_3.setVisibility(View.GONE);
			linear_4.setVisibility(View.GONE);
			PraWord_att att1 = (PraWord_att) p.getTranslation().get(0);
			tv_fanyi.setText(att1.getType() + att1.getTranslate());

		} else if (p.getTranslation().size() == 2) {
			linear_3.setVisibility(View.VISIBLE);
			linear_4.setVisibility(View.GONE);
			PraWord_att att1 = (PraWord_att) p.getTranslation().get(0);
			PraWord_att att2 = (PraWord_att) p.getTranslation().get(1);

			tv_fanyi.setText(att1.getType() + att1.getTranslate());
			tv_fanyi2.setText(att2.getType() + att2.getTranslate());

		} else if (p.getTranslation().size() == 3) {

			linear_3.setVisibility(View.VISIBLE);
			linear_4.setVisibility(View.VISIBLE);

			PraWord_att att1 = (PraWord_att) p.getTranslation().get(0);
			PraWord_att att2 = (PraWord_att) p.getTranslation().get(1);
			PraWord_att att3 = (PraWord_att) p.getTranslation().get(2);

			tv_fanyi.setText(att1.getType() + att1.getTranslate());
			tv_fanyi2.setText(att2.getType() + att2.getTranslate());
			tv_fanyi3.setText(att3.getType() + att3.getTranslate());

		}
		// A collect value other than 0 or 1 leaves both icons at their layout defaults.
		int collection = p.getCollect();
		if (collection == 1) {
			iv_n.setVisibility(View.GONE);
			iv_s.setVisibility(View.VISIBLE);
		} else if (collection == 0) {
			iv_n.setVisibility(View.VISIBLE);
			iv_s.setVisibility(View.GONE);
		}

		iv_n.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new OptData<Basebean>(activity).readDataf(
						new QueryData<Basebean>() {
							@Override
							public String callData() {
								HttpNetRequest httpNetRequest = new HttpNetRequest();
								Map<String, Object> map = new HashMap<String, Object>();
								// The add request sends type 1, the adapter's paper_type and the
								// word id under object_id.
								map.put("type", 1);
								map.put("paper_type", paper_type);
								map.put("object_id", p.getId());
								return httpNetRequest.connects("https://api.exam-app.example/api/v1/collection/addCollection",
										map, uid);
							}

							@Override
							public void showData(Basebean bt) {
								// A null or failed reply leaves both the icon and the item's flag
								// unchanged.
								if (bt != null && bt.isok()) {
									p.setCollect(1);
									iv_n.setVisibility(View.GONE);
									iv_s.setVisibility(View.VISIBLE);
								}
							}
						}, Basebean.class);
			}
		});

		iv_s.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new OptData<Basebean>(activity).readDataf(
						new QueryData<Basebean>() {
							@Override
							public String callData() {
								HttpNetRequest httpNetRequest = new HttpNetRequest();
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("type", 1);
								map.put("paper_type", paper_type);
								// The remove request sends the word id under the key id, not
								// object_id.
								map.put("id", p.getId());
								return httpNetRequest.connects(
										"https://api.exam-app.example/api/v1/collection/removeCollection", map, uid);
							}

							@Override
							public void showData(Basebean bt) {
								if (bt != null && bt.isok()) {
									p.setCollect(0);
									iv_n.setVisibility(View.VISIBLE);
									iv_s.setVisibility(View.GONE);
								}
							}
						}, Basebean.class);
			}
		});

		return view;
	}

}
