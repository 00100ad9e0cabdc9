package com.example.util;

import android.app.Activity;
import android.view.View;

import com.example.bean.Basebean;
import com.example.bean.UserInfoYY;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.http.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * The collect and uncollect icons of a detail screen: a tap asks the learning API to add or remove
 * the item, and the icons change once it answers ok. collect is what the screen hands back as
 * "collect", as TikuDetailActivity does: 1 until the item is uncollected.
 */
public class CollectButtons implements View.OnClickListener {

	public int collect = 1;
	private Activity activity;
	private View mCollection, mCollectioned;
	private int type, paper_type, id;

	public CollectButtons(Activity activity, View collection, View collectioned, int type, int paper_type, int id) {
		this.activity = activity;
		this.mCollection = collection;
		this.mCollectioned = collectioned;
		this.type = type;
		this.paper_type = paper_type;
		this.id = id;
		collection.setOnClickListener(this);
		collectioned.setOnClickListener(this);
	}

	/** Shows the icon for collected 1 (collected) or 0. */
	public void show(int collected) {
		mCollection.setVisibility(collected == 1 ? View.GONE : View.VISIBLE);
		mCollectioned.setVisibility(collected == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		final boolean add = v == mCollection;
		new OptData<Basebean>(activity).readData(new QueryData<Basebean>() {

			@Override
			public String callData() {
				UserInfoYY user = SharedPreferencesUtil.readUserInfo(activity);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("type", type);
				params.put("paper_type", paper_type);
				params.put(add ? "object_id" : "id", id);
				return new HttpNetRequest().connects(add ? Urls.url_addCollection : Urls.url_removeCollection,
						params, user.getUid() + "");
			}

			@Override
			public void showData(Basebean t) {
				if (t != null && t.isok()) {
					collect = add ? 1 : 0;
					show(collect);
				}
			}
		}, Basebean.class);
	}
}
