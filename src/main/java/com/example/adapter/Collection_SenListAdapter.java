/*
 * Shows each Collect_Sen item's title in its own item_collection_sen row. The list is read on
 * every call, so a null list simply yields no rows.
 */
package com.example.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.Collect_Sen;
import com.example.cbapp.R;

import java.util.List;

public class Collection_SenListAdapter extends BaseAdapter {
	private List<Collect_Sen>pralist;
	private Activity activity;
	public Collection_SenListAdapter(List<Collect_Sen>pralist,Activity activity){
		this.pralist=pralist;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before any data is loaded.
		return pralist==null?0:pralist.size();
	}

	@Override
	public Object getItem(int position) {
		return pralist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift when items are added or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 final Collect_Sen t=pralist.get(position);
		 // Each call inflates its own row from item_collection_sen and fills only the title text.
		 View view=LayoutInflater.from(activity).inflate(R.layout.item_collection_sen, null);
		 TextView tv_title=(TextView) view.findViewById(R.id.collect_title_sen);
		 tv_title.setText(t.getTitle());
		return view;
	}

}
