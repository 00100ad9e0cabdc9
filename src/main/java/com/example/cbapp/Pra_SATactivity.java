/*
 * Shows a practice paper as two switchable sections, read and grammar, that share the container
 * pcontent. The paper id (default 1) and title come from the Intent and are passed to each section
 * fragment. initView looks the fragments up by tag and shows or adds read. Each tab tap then hides
 * both sections and shows or lazily adds the chosen one in one transaction, so a section keeps its
 * state across switches. The button styles are swapped inline in each case.
 */
package com.example.cbapp;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.Base1Activity;
import com.example.fragment.Pra_sat_grammarFragment;
import com.example.fragment.Pra_sat_readFragment;
import com.example.util.ActivityManager;

public class Pra_SATactivity extends Base1Activity implements View.OnClickListener{
	private ImageView mBack;
	private int paper_id;
	private String title;
	private TextView tv_title;
	private Button mRead;
	private Button mGrammar;
	/**
	 * Obtained in initView; each onClick starts its own transaction from it.
	 */
	private FragmentManager fm;
	private Pra_sat_readFragment fragment_read;
	/**
	 * Null until the grammar tab is first tapped, unless restored by tag in initView.
	 */
	private Pra_sat_grammarFragment fragment_grammar;
	
	@Override
	protected void initView() {
		Intent intent=getIntent();
		paper_id=intent.getIntExtra("id", 1);
		title=intent.getStringExtra("title");
		
		tv_title=(TextView)findViewById(R.id.tv_pra_sat_title);
		tv_title.setText(title);
		mBack=(ImageView)findViewById(R.id.pra_back);
		mRead=(Button)findViewById(R.id.btn_read);
		mGrammar=(Button)findViewById(R.id.btn_gramar);
		// 获取Fragment管理者
		fm = getSupportFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		// The read section is added at start, so the read tab is the one whose fragment is already
		// created.
		// After a recreation the restored sections are found by tag and hidden, so none is added
		// twice.
		fragment_read = (Pra_sat_readFragment) fm.findFragmentByTag("read");
		fragment_grammar = (Pra_sat_grammarFragment) fm.findFragmentByTag("grammar");
		// Hides any restored section so that only read is visible after this transaction.
		hidefragment(ft);
		if (fragment_read != null) {
			ft.show(fragment_read);
		} else {
			fragment_read = new Pra_sat_readFragment(paper_id,title);
			ft.add(R.id.pcontent, fragment_read, "read");
		}
		ft.commit();
	}
	/**
	 * Skips sections that are still null, so it is safe to call before grammar exists.
	 */
	public void hidefragment(FragmentTransaction transaction) {
		if (fragment_read != null) {
			transaction.hide(fragment_read);
		}
		if (fragment_grammar != null) {
			transaction.hide(fragment_grammar);
		}
	}
	@Override
	protected int getLayoutId() {
		// Adds this activity to the ActivityManager singleton as a side effect of returning the
		// layout.
		ActivityManager.getInstance().add(this);
		return R.layout.pra_sat_activity;
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
		mRead.setOnClickListener(this);
		mGrammar.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}
	
	@Override
	public void onClick(View v) {
		FragmentTransaction transaction=fm.beginTransaction();
		switch (v.getId()) {
		case R.id.pra_back:
			finish();
			break;
		case R.id.btn_read:
			hidefragment(transaction);
			if (fragment_read != null) {
				transaction.show(fragment_read);
			} else {
				fragment_read = new Pra_sat_readFragment(paper_id,title);
				// The "read" tag is what initView searches for after a recreation, so both must
				// stay equal.
				transaction.add(R.id.pcontent, fragment_read, "read");
			}
			transaction.commit();
			
			// Selected style is button2 with white text, and the other tab gets button8 with
			// #29b1e5.
			mRead.setBackgroundResource(R.drawable.button2);
			mRead.setTextColor(Color.parseColor("#ffffff"));
			mGrammar.setBackgroundResource(R.drawable.button8);
			mGrammar.setTextColor(Color.parseColor("#29b1e5"));
			break;
		case R.id.btn_gramar:
			hidefragment(transaction);
			if (fragment_grammar != null) {
				transaction.show(fragment_grammar);
			} else {
				fragment_grammar = new Pra_sat_grammarFragment(paper_id,title);
				transaction.add(R.id.pcontent,
						fragment_grammar, "grammar");
			}
			transaction.commit();
			// The mirror of the read case: read goes back to the unselected style and grammar is
			// highlighted.
			mRead.setBackgroundResource(R.drawable.button8);
			mRead.setTextColor(Color.parseColor("#29b1e5"));
			mGrammar.setBackgroundResource(R.drawable.button2);
			mGrammar.setTextColor(Color.parseColor("#ffffff"));
			break;
		}
	}
}
