/*
 * Adapter over a list of Practice items in which every row is a fresh inflation of item_tiku.
 * getView does not read the item at its position, so each row shows only the layout's own static
 * content; the list decides only how many rows appear.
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

public class PracticeListAdapter extends BaseAdapter {
	private List<Practice> pralist;
	private Activity activity;

	public PracticeListAdapter(List<Practice> list, Activity activity) {
		this.pralist = list;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never called.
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
		View view = LayoutInflater.from(activity)
				.inflate(R.layout.item_tiku, null);

		return view;
	}
}
