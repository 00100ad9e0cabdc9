/*
 * Adapts a list of a teacher's courses to a list view. Each row shows the course title. A tap
 * starts Tea_cou_detailActivity with that course's title and HTML content as extras.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.Tea_Course;
import com.example.cbapp.R;
import com.example.cbapp.Tea_cou_detailActivity;

import java.util.List;

/**
 * Lists a teacher's courses by title; a tap opens the course's HTML in Tea_cou_detailActivity.
 */
public class TeaCourseAdapter extends BaseAdapter {

	private List<Tea_Course> courselist;
	private Activity activity;
	
	public TeaCourseAdapter(List<Tea_Course> courselist,Activity activity) {
		super();
		this.courselist = courselist;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return courselist ==null ? 0 : courselist.size();
	}

	@Override
	public Object getItem(int position) {
		return courselist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Tea_Course course=courselist.get(position);
		// Each call inflates a new row instead of reusing convertView, and binds the click
		// listener to this position's course.
		convertView=LayoutInflater.from(activity).inflate(R.layout.item_course, null);
		TextView tv_han=(TextView) convertView.findViewById(R.id.tv_han);
		tv_han.setText(course.getTitle());
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The whole content string travels inside the intent, so the detail screen reads
				// it from the "content" extra.
				Intent intent=new Intent(activity, Tea_cou_detailActivity.class);
				intent.putExtra("title", course.getTitle());
				intent.putExtra("content", course.getContent());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

}
