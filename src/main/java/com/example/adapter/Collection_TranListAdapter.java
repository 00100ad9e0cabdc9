/*
 * Lists PraTran items as item_tran rows, putting each item's title into tv_tran. It reads from the
 * list it was given at construction on each call.
 */
package com.example.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.PraTran;
import com.example.cbapp.R;

import java.util.List;

public class Collection_TranListAdapter extends BaseAdapter{
	private List<PraTran>pralist;
	 private Activity activity;
	 public Collection_TranListAdapter(List<PraTran>pralist,Activity activity){
		 this.pralist=pralist;
		 this.activity=activity;
	 }
	@Override
	public int getCount() {
		// A null list reports zero rows, which keeps an empty list view from calling getView at
		// all.
		return pralist==null?0:pralist.size();
	}

	@Override
	public Object getItem(int position) {
		return pralist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions and change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PraTran p=pralist.get(position);
		// Every call inflates a fresh item_tran row and writes one title into it.
		View	view=LayoutInflater.from(activity).inflate(R.layout.item_tran, null);
		 TextView tv=(TextView) view.findViewById(R.id.tv_tran);
		tv.setText(p.getTitle());
		return view;
	}

}
