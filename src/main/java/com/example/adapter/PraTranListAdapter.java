/*
 * Shows each translation item as a single text row and opens its detail screen when the row is
 * tapped. The tap sends an implicit intent with the item's id and this adapter's tag. It is
 * started for result with request code 1, so the hosting activity receives any reply in
 * onActivityResult.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.PraTran;
import com.example.cbapp.R;

import java.util.List;

public class PraTranListAdapter extends BaseAdapter {
	
	private List<PraTran> pralist;
	private Activity activity;
	private int tag;

	private String title;

	public PraTranListAdapter(List<PraTran> pralist, Activity activity,
			int tag, String title) {
		this.pralist = pralist;
		this.activity = activity;
		this.tag = tag;
		this.title = title;
	}

	@Override
	public int getCount() {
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

	/**
	 * A new row is inflated on each call, and its listener captures the item for that position as
	 * p.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PraTran p = pralist.get(position);
		View view = LayoutInflater.from(activity).inflate(R.layout.item_tran, null);
		TextView tv_tran = (TextView) view.findViewById(R.id.tv_tran);
		tv_tran.setText(p.getTitle());
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.putExtra("id",p.getId());
				intent.putExtra("tag", tag);
				// This action must match an intent filter declared by some activity; otherwise
				// startActivityForResult throws ActivityNotFoundException.
				intent.setAction("com.example.trandetail");
				activity.startActivityForResult(intent, 1);
		}
		});
		return view;
	}
}
