/*
 * Gives a list view one item_teacher row per entry in a list of TiKuBase objects. No entry data is
 * written into the rows, and the rows have no click handling.
 */
package com.example.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.bean.TiKuBase;
import com.example.cbapp.R;

import java.util.List;

public class TeacherListAdapter extends BaseAdapter {

	private List<TiKuBase> tikulist;
	private Activity activity;
	
	public TeacherListAdapter(List<TiKuBase> tikulist,Activity activity) {
		super();
		this.tikulist = tikulist;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		return tikulist ==null ? 0 : tikulist.size();
	}

	@Override
	public Object getItem(int position) {
		return tikulist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when entries before it are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row; the entry at this position is never read.
		convertView=LayoutInflater.from(activity).inflate(R.layout.item_teacher, null);
		return convertView;
	}

}
