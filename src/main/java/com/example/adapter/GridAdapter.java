/*
 * Fills a grid with one button per PraLine, sized to the width and height given by the caller, and
 * opens a detail screen when a button is tapped. The tap sends an Intent with action
 * com.example.sendetail carrying that line's id plus the title and tag given to the constructor,
 * so every button built by one adapter shares the same title and tag.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.bean.PraLine;
import com.example.cbapp.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {
	private int width;
	private int height;
	private List<PraLine> titles;
	private Activity activity;
	private int tag;
	private String title;
	/**
	 * Redraws from the same list, for when the caller has changed that list in place.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

	public GridAdapter(List<PraLine> titles, Activity activity, int width,
			int height,int tag,String title) {
		this.width = width;
		this.height = height;
		this.titles = titles;
		this.activity = activity;
		this.tag=tag;
		this.title=title;
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PraLine p = titles.get(position);
		View view = LayoutInflater.from(activity).inflate(R.layout.item_gird,
				null);
		Button btn = (Button) view.findViewById(R.id.gird_btn);
		// New LinearLayout params carry both width and height and replace whatever the layout file
		// gave the button.
		btn.setWidth(width);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width,height);
		btn.setLayoutParams(lp);
		btn.setText(p.getTitle());
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("id", p.getId());
				intent.putExtra("title", title);
				intent.putExtra("tag", tag);
				// The target is chosen by action rather than by class, so whichever activity
				// declares this action receives id, title and tag.
				intent.setAction("com.example.sendetail") ;
				activity.startActivity(intent);
			}
		});
		return view;
	}

}
