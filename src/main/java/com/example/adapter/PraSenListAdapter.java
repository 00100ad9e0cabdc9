/*
 * Adapter over Practice items whose rows are plain item_sen layouts; the items decide only how
 * many rows there are, and no row shows any item data.
 */
package com.example.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.bean.Practice;
import com.example.cbapp.R;

import java.util.List;

public class PraSenListAdapter extends BaseAdapter {
	private List<Practice>pralist;
	private Activity activity;
	public PraSenListAdapter(List<Practice>tikulist,Activity activity){
		this.pralist=tikulist;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		// A null list gives no rows.
		return pralist==null?0:pralist.size();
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
		// Each position gets an unfilled copy of item_sen.
		View view=LayoutInflater.from(activity).inflate(R.layout.item_sen, null);
		return view;
	}

}
