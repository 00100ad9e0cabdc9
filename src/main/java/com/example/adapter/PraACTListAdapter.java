package com.example.adapter;

import android.app.Activity;

import com.example.bean.Practice;
import com.example.cbapp.Pra_ACTactivity;

import java.util.List;

/**
 * Lists the ACT practice papers by title; a tap opens Pra_ACTactivity.
 */
public class PraACTListAdapter extends PraSATListAdapter {

	public PraACTListAdapter(List<Practice> pralist,Activity activity) {
		// Only the target screen differs. The rows and extras are those of PraSATListAdapter.
		super(pralist, activity, Pra_ACTactivity.class);
	}
}
