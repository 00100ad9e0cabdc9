/*
 * Lists question sets by title in item_tiku rows. A tap starts the activity declaring
 * com.example.tiku with the set's id and title as extras. Apart from the field name and that
 * action it mirrors TiKuACTListAdapter.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.TiKu;
import com.example.cbapp.R;

import java.util.List;

public class TiKuSATListAdapter extends BaseAdapter {

	/**
	 * Stays null if null was passed; getCount then gives zero rows.
	 */
	private List<TiKu> tikulist_sat;
	private Activity activity;
	
	public TiKuSATListAdapter(List<TiKu> tikulist,Activity activity) {
		super();
		this.tikulist_sat = tikulist;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		return tikulist_sat ==null ? 0 : tikulist_sat.size();
	}

	@Override
	public Object getItem(int position) {
		return tikulist_sat.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// final so the anonymous listener can capture it after getView returns.
		final TiKu tiKu=tikulist_sat.get(position);
		convertView=LayoutInflater.from(activity).inflate(R.layout.item_tiku, null);
		TextView tv_title=(TextView)convertView.findViewById(R.id.title);
		tv_title.setText(tiKu.getTitle());
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("id", tiKu.getId());
				intent.putExtra("title", tiKu.getTitle());
				// Only the action selects the target screen; changing it means changing the action
				// that screen declares.
				intent.setAction("com.example.tiku");
				activity.startActivity(intent);
				
			}
		});
		return convertView;
	}

}
