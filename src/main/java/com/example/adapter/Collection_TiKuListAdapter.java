/*
 * Lists Collect_TiKu items, one item_collection_tiku row per item, each showing the item's title
 * in tv_collect_title. It keeps the caller's list rather than a copy of it.
 */
package com.example.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.Collect_TiKu;
import com.example.cbapp.R;

import java.util.List;

public class Collection_TiKuListAdapter extends BaseAdapter {
	private List<Collect_TiKu>tikulist;
	private Activity activity;
	public Collection_TiKuListAdapter(List<Collect_TiKu>tikulist,Activity activity){
		this.tikulist=tikulist;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		// With no list yet (null), the widget is told there are zero rows instead of failing on
		// size().
		return tikulist==null?0:tikulist.size();
	}

	@Override
	public Object getItem(int position) {
		return tikulist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so the same item gets a different id once earlier items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 final Collect_TiKu t=tikulist.get(position);
		 // A new row is inflated for each position and only its title view is set.
		 View view=LayoutInflater.from(activity).inflate(R.layout.item_collection_tiku, null);
		 TextView tv_title=(TextView) view.findViewById(R.id.tv_collect_title);
		 tv_title.setText(t.getTitle());
		return view;
	}

}
