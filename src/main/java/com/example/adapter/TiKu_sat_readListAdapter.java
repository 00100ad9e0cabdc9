/*
 * Shows one item_tiku_sat row per question content entry with the question's number and answer
 * text. Rows have no click handling.
 */
package com.example.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.TiKu_Content;
import com.example.cbapp.R;

import java.util.List;

public class TiKu_sat_readListAdapter extends BaseAdapter {

	private List<TiKu_Content> tikulist;
	private Activity activity;
	
	public TiKu_sat_readListAdapter(List<TiKu_Content> tikulist,Activity activity) {
		super();
		this.tikulist = tikulist;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		// Zero rows for a null list, so getItem and getView are never called on it.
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
		// Not final, since no listener captures it.
		TiKu_Content t_content=tikulist.get(position);
		convertView=LayoutInflater.from(activity).inflate(R.layout.item_tiku_sat, null);
		TextView tv_position=(TextView)convertView.findViewById(R.id.tv_position);
		TextView tv_answer=(TextView)convertView.findViewById(R.id.tv_answer);
		// Uses the number stored in the entry, not the list index; an entry whose position is 3
		// shows 第3题.
		tv_position.setText("第"+t_content.getPosition()+"题");
		tv_answer.setText(t_content.getAnswer());
		return convertView;
	}

}
