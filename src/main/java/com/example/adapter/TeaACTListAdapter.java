/*
 * Lists teachers with avatar, name, title and subject, and opens a teacher screen when a row is
 * tapped. Each getView inflates a new row and fills it from the Teacher at that position. The tap
 * sends an implicit intent carrying the teacher's id, icon URL and name.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.Teacher;
import com.example.cbapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeaACTListAdapter extends BaseAdapter {
	private Activity activity;
	private List<Teacher> teacherlist;

	public TeaACTListAdapter(List<Teacher> list, Activity activity) {
		this.teacherlist = list;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return teacherlist == null ? 0 : teacherlist.size();
	}

	@Override
	public Object getItem(int position) {
		return teacherlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Teacher teacher = teacherlist.get(position);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.item_teacher, null);
		ImageView headImage = (ImageView) view.findViewById(R.id.headimage);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_subject = (TextView) view.findViewById(R.id.tv_object);

		// The avatar loads through Universal Image Loader's singleton, which must be initialised
		// with a configuration before the first displayImage call or it throws.
		ImageLoader.getInstance().displayImage(teacher.getIcon(), headImage);

		tv_name.setText(teacher.getName());
		tv_title.setText(teacher.getTitle());
		tv_subject.setText(teacher.getSubject());

		// The whole row is clickable, and the listener captures that row's teacher.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("id", teacher.getId());
				intent.putExtra("icon", teacher.getIcon());
				intent.putExtra("name", teacher.getName());
				// This action must match an intent filter declared by some activity; otherwise
				// startActivity throws ActivityNotFoundException.
				intent.setAction("com.example.teacher");
				activity.startActivity(intent);
			}
		});
		return view;
	}

}
