/*
 * Feeds a list view one item_handout row per handout, showing the handout's title. A tap on a row
 * puts title, id and file into an Intent with the action com.example.webview and starts it from
 * the held activity. The screen that handles that action must read those three extras by the same
 * keys.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.Tea_Handout;
import com.example.cbapp.R;

import java.util.List;

public class TeaHandoutAdapter extends BaseAdapter {

	/**
	 * May be null; getCount then reports zero rows, so the list never asks for an item.
	 */
	private List<Tea_Handout> handoutlist;
	private Activity activity;
	
	public TeaHandoutAdapter(List<Tea_Handout> handoutlist,Activity activity) {
		super();
		this.handoutlist = handoutlist;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		return handoutlist ==null ? 0 : handoutlist.size();
	}

	@Override
	public Object getItem(int position) {
		return handoutlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the anonymous click listener below can capture this handout.
		final Tea_Handout handout=handoutlist.get(position);
		convertView=LayoutInflater.from(activity).inflate(R.layout.item_handout, null);
		TextView tv_han=(TextView) convertView.findViewById(R.id.tv_han);
		tv_han.setText(handout.getTitle());
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("title", handout.getTitle());
				intent.putExtra("id", handout.getId());
				intent.putExtra("file", handout.getFile());
				// Only an action is set, so the system picks an activity that declares it; if none
				// does, startActivity throws ActivityNotFoundException.
				intent.setAction("com.example.webview");
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

}
