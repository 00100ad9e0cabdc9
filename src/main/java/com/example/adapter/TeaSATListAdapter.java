/*
 * Shows one item_teacher row per teacher, with a head image loaded from the teacher's icon and
 * text views for name, title and subject. Tapping a row starts the activity for
 * com.example.teacher with the teacher's id, icon and name as extras. Images come from the
 * ImageLoader singleton, which must be configured before the first row is drawn or displayImage
 * throws.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.Teacher;
import com.example.cbapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeaSATListAdapter extends BaseAdapter {

	private List<Teacher> teacherlist;
	private Activity activity;
	
	public TeaSATListAdapter(List<Teacher> teacherlist,Activity activity) {
		super();
		this.teacherlist = teacherlist;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are not reached for it.
		return teacherlist ==null ? 0 : teacherlist.size();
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
		// final so the anonymous click listener can read this teacher when the row is tapped.
		final Teacher teacher=teacherlist.get(position);
		convertView=LayoutInflater.from(activity).inflate(R.layout.item_teacher, null);
		ImageView headImage=(ImageView)convertView.findViewById(R.id.headimage);
		TextView tv_name=(TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_title=(TextView) convertView.findViewById(R.id.tv_title);
		// The subject text goes into the view whose id is tv_object.
		TextView tv_subject=(TextView) convertView.findViewById(R.id.tv_object);
		// Loading runs asynchronously; headImage is filled when the image arrives, after getView
		// has returned.
		ImageLoader.getInstance().displayImage(teacher.getIcon(), headImage);
		tv_name.setText(teacher.getName());
		tv_title.setText(teacher.getTitle());
		tv_subject.setText(teacher.getSubject());
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The target screen receives only id, icon and name; title and subject are not
				// passed on.
				intent.putExtra("id", teacher.getId());
				intent.putExtra("icon", teacher.getIcon());
				intent.putExtra("name", teacher.getName());
				intent.setAction("com.example.teacher");
				activity.startActivity(intent);
				
			}
		});
		return convertView;
	}

}
