/*
 * Adapts a list of practice papers to a list view. Each row shows one paper's title. A tap starts
 * the activity class chosen at construction, with the paper's id and title as extras. The public
 * constructor picks Pra_SATactivity, and subclasses pass another class through the protected
 * constructor.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.Practice;
import com.example.cbapp.Pra_SATactivity;
import com.example.cbapp.R;

import java.util.List;

/**
 * Lists the SAT practice papers by title; a tap opens Pra_SATactivity (PraACTListAdapter's rows
 * open Pra_ACTactivity).
 */
public class PraSATListAdapter extends BaseAdapter {

	private List<Practice> pralist;
	private Activity activity;
	/**
	 * Activity started by a row tap, fixed for each adapter instance.
	 */
	private Class<?> paperActivity;
	
	public PraSATListAdapter(List<Practice> pralist,Activity activity) {
		this(pralist, activity, Pra_SATactivity.class);
	}

	protected PraSATListAdapter(List<Practice> pralist,Activity activity,Class<?> paperActivity) {
		super();
		this.pralist = pralist;
		this.activity=activity;
		this.paperActivity=paperActivity;
	}
	@Override
	public int getCount() {
		return pralist ==null ? 0 : pralist.size();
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
		final Practice practice=pralist.get(position);
		// Every call inflates a fresh row instead of reusing convertView, so each row gets its own
		// listener bound to its own paper.
		convertView=LayoutInflater.from(activity).inflate(R.layout.item_tiku, null);
		TextView tv_title=(TextView)convertView.findViewById(R.id.title);
		tv_title.setText(practice.getTitle());
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The opened activity finds the paper under the "id" and "title" extras.
				intent.putExtra("id", practice.getId());
				intent.putExtra("title", practice.getTitle());
				intent.setClass(activity, paperActivity);
				activity.startActivity(intent);
				
			}
		});
		return convertView;
	}

}
