/*
 * Gives a list view one item_tiku_act row per TiKu_Content entry. No entry data is bound into the
 * rows, and the rows have no click handling.
 */
package com.example.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.bean.TiKu_Content;
import com.example.cbapp.R;

import java.util.List;

public class TiKu_act_readListAdapter extends BaseAdapter {

	private List<TiKu_Content> tikulist;
	private Activity activity;
	
	public TiKu_act_readListAdapter(List<TiKu_Content> tikulist,Activity activity) {
		super();
		this.tikulist = tikulist;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never reached with it.
		return tikulist ==null ? 0 : tikulist.size();
	}

	@Override
	public Object getItem(int position) {
		return tikulist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call, and the content at position is not read.
		convertView=LayoutInflater.from(activity).inflate(R.layout.item_tiku_act, null);
		return convertView;
	}

}
