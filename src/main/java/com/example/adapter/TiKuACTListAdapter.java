/*
 * Lists question sets by title in item_tiku rows. A tap starts the activity declaring
 * com.example.tikuact and passes the set's id and title as extras. It matches TiKuSATListAdapter
 * except for the field name and that action string.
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

public class TiKuACTListAdapter extends BaseAdapter {

	private List<TiKu> tikulist_act;
	private Activity activity;
	
	/**
	 * The argument is stored as tikulist_act; a null list yields an empty view.
	 */
	public TiKuACTListAdapter(List<TiKu> tikulist,Activity activity) {
		super();
		this.tikulist_act = tikulist;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		return tikulist_act ==null ? 0 : tikulist_act.size();
	}

	@Override
	public Object getItem(int position) {
		return tikulist_act.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// final so the click listener keeps the item for this exact position.
		final TiKu tiKu=tikulist_act.get(position);
		convertView=LayoutInflater.from(activity).inflate(R.layout.item_tiku, null);
		TextView tv_title=(TextView)convertView.findViewById(R.id.title);
		tv_title.setText(tiKu.getTitle());
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("id", tiKu.getId());
				intent.putExtra("title", tiKu.getTitle());
				// The receiving activity must declare this exact action in its intent filter, or
				// startActivity throws ActivityNotFoundException.
				intent.setAction("com.example.tikuact");
				activity.startActivity(intent);
				
			}
		});
		return convertView;
	}

}
