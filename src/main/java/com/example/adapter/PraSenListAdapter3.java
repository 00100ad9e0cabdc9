/*
 * Builds one list row per sentence item: a collapsible header that, when expanded, shows the
 * item's lines in fixed-size grid cells sized from the screen. getView splits the lines into
 * sublists by count. The click handler on linear_right then picks which grid containers show and
 * which GridAdapter fills each one. The adapter-wide oldView remembers the last expanded row, so
 * expanding a different row first collapses the old one through changeListView. linear_down
 * collapses a row, and btn_total swaps the short preview for a grid holding every line after the
 * fifth.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bean.PraLine;
import com.example.bean.PraSen;
import com.example.cbapp.R;

import java.util.ArrayList;
import java.util.List;

public class PraSenListAdapter3 extends BaseAdapter {

	private Activity activity;
	private List<PraSen> pralist;

	/**
	 * tag and title are not read by this adapter; they are passed unchanged into every GridAdapter
	 * it creates.
	 */
	private int tag;
	private String title;

	public PraSenListAdapter3(List<PraSen> list, Activity activity, int tag,
			String title) {
		this.pralist = list;
		this.activity = activity;
		this.tag = tag;
		this.title = title;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows.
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

	// 记住上一次点击的
	private View oldView;


	
	/**
	 * A fresh row is inflated on every call and convertView is never reused, so each row's
	 * listeners close over that row's own views and sublists.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final PraSen p = pralist.get(position);
		final WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Cell width splits the screen width minus 38 px into 7 columns, and jianxi is the gap.
		// For example, a 1080-wide screen gives (1080-38)/7 = 148 per cell and jianxi =
		// (148*7+20)/27 = 1056/27 = 39.
		final int grid_width = (width - 38) / 7;
		final int jianxi = ((grid_width * 7 + 20) / 27);
		int height = wm.getDefaultDisplay().getHeight();
		// Each grid row is one eighteenth of the screen height, e.g. 1920/18 = 106.
		final int grid_height = height / 18;
		View view = LayoutInflater.from(activity).inflate(R.layout.item_sen,
				null);
		TextView tv_passage = (TextView) view.findViewById(R.id.tv_passage);
		final LinearLayout linear_right = (LinearLayout) view
				.findViewById(R.id.linear_right);
		final LinearLayout linear_down = (LinearLayout) view
				.findViewById(R.id.linear_down);
		final ImageView right = (ImageView) view.findViewById(R.id.right);
		final ImageView down = (ImageView) view.findViewById(R.id.down);
		final GridView grid = (GridView) view.findViewById(R.id.grid_main);
		final GridView grid2 = (GridView) view.findViewById(R.id.grid_main2);
		final GridView grid_small = (GridView) view
				.findViewById(R.id.grid_small);
		final GridView grid_more = (GridView) view.findViewById(R.id.grid_more);
		final RelativeLayout relative_grid = (RelativeLayout) view
				.findViewById(R.id.relative_gird);
		final Button btn_line = (Button) view.findViewById(R.id.btn_line);
		final RelativeLayout relative_grid2 = (RelativeLayout) view
				.findViewById(R.id.relative_gird2);
		final Button btn_more = (Button) view.findViewById(R.id.btn_more);
		final Button btn_total = (Button) view.findViewById(R.id.btn_total);
		final Button btn_line2 = (Button) view.findViewById(R.id.btn_line);
		final Button btn_more2 = (Button) view.findViewById(R.id.btn_more);
		final List<PraLine> titles_total = p.getLines();
		final int size = titles_total.size();
		
		// btn_total spans two cells plus one gap: 148*2+39 = 335 in the example above.
		ViewGroup.LayoutParams params = btn_total.getLayoutParams();
		params.width = grid_width * 2 + jianxi;
		params.height = grid_height;
		btn_total.setLayoutParams(params);

		// btn_line2 and btn_more2 are looked up with the same ids as btn_line and btn_more, so
		// these steps size those same buttons to one cell.
		ViewGroup.LayoutParams params2 = btn_line2.getLayoutParams();
		params2.width = grid_width;
		params2.height = grid_height;
		btn_line2.setLayoutParams(params2);

		ViewGroup.LayoutParams params3 = btn_more2.getLayoutParams();
		params3.width = grid_width;
		params3.height = grid_height;
		btn_more2.setLayoutParams(params3);


		final List<PraLine> titles_11 = new ArrayList<PraLine>();
		final List<PraLine> titles_5 = new ArrayList<PraLine>();
		final List<PraLine> titles_12 = new ArrayList<PraLine>();
		final List<PraLine> titles_small = new ArrayList<PraLine>();
		final List<PraLine> titles_small_down = new ArrayList<PraLine>();
		if (size <= 11) {
			if (size > 5 && size <= 11) {
				for (int i = 0; i < 5; i++) {
					titles_small.add(titles_total.get(i));
				}
				for (int i = 5; i < size; i++) {
					titles_small_down.add(titles_total.get(i));
				}
			}
		} else if (size > 11) {
			for (int i = 0; i < 5; i++) {
				titles_5.add(titles_total.get(i));
			}
			for (int i = 5; i < 9; i++) {
				titles_11.add(titles_total.get(i));
			}
			for (int i = 5; i < size; i++) {
				titles_12.add(titles_total.get(i));
			}
		}
		// Expanding a row swaps the arrows and resets every grid to one row height, which undoes
		// any taller height set by btn_total, before the grids are filled.
		linear_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				linear_down.setVisibility(View.VISIBLE);
				linear_right.setVisibility(View.GONE);
				ViewGroup.LayoutParams params1 = grid2.getLayoutParams();
				params1.height = grid_height;
				grid2.setLayoutParams(params1);

				ViewGroup.LayoutParams params2 = grid.getLayoutParams();
				params2.height = grid_height;
				grid.setLayoutParams(params2);

				ViewGroup.LayoutParams params3 = grid_small.getLayoutParams();
				params3.height = grid_height;
				grid_small.setLayoutParams(params3);

				ViewGroup.LayoutParams params5 = grid_more.getLayoutParams();
				params5.height = grid_height;
				grid_more.setLayoutParams(params5);

				// There are three layouts: up to 5 lines go in grid_small alone; 6-11 lines go in
				// grid_small plus grid below it; more than 11 go in grid_more plus the four-item
				// preview in grid2, with btn_total shown to reveal the rest.
				if (size <= 11) {
					if (size <= 5) {
						adapter = new GridAdapter(titles_total, activity,
								grid_width, grid_height, tag, title);
						grid_small.setAdapter(adapter);
						grid.setVisibility(View.GONE);
						relative_grid.setVisibility(View.VISIBLE);
						relative_grid2.setVisibility(View.GONE);
					} else if (size > 5 && size <= 11) {
						GridAdapter adapter1 = new GridAdapter(titles_small,
								activity, grid_width, grid_height, tag, title);
						grid_small.setAdapter(adapter1);
						adapter = new GridAdapter(titles_small_down, activity,
								grid_width, grid_height, tag, title);
						grid.setAdapter(adapter);
						grid.setVisibility(View.VISIBLE);
						relative_grid.setVisibility(View.VISIBLE);
						relative_grid2.setVisibility(View.GONE);
					}
				} else if (size > 11) {
					GridAdapter adapter5 = new GridAdapter(titles_5, activity,
							grid_width, grid_height, tag, title);
					grid_more.setAdapter(adapter5);
					titles_5.size();
					relative_grid2.setVisibility(View.VISIBLE);
					relative_grid.setVisibility(View.GONE);
					GridAdapter adapter = new GridAdapter(titles_11, activity, grid_width,
							grid_height, tag, title);
					titles_11.size();
					grid2.setAdapter(adapter);
					btn_total.setVisibility(View.VISIBLE);
					relative_grid2.setVisibility(View.VISIBLE);
					relative_grid.setVisibility(View.GONE);
				}
				
				// A different row expanded earlier is collapsed. Tapping the same row again
				// refills its grids with the same split as above.
				if(oldView!=null&&oldView!=view){
						changeListView(oldView);
				}
				else if(oldView != null && oldView == view){
					if (size <= 11) {
						if (size <= 5) {
							adapter = new GridAdapter(titles_total, activity,
									grid_width, grid_height, tag, title);
							grid_small.setAdapter(adapter);
							grid.setVisibility(View.GONE);
							relative_grid.setVisibility(View.VISIBLE);
							relative_grid2.setVisibility(View.GONE);
						} else if (size > 5 && size <= 11) {
							GridAdapter adapter1 = new GridAdapter(
									titles_small, activity, grid_width,
									grid_height, tag, title);
							grid_small.setAdapter(adapter1);
							adapter = new GridAdapter(titles_small_down,
									activity, grid_width, grid_height, tag,
									title);
							grid.setAdapter(adapter);
							grid.setVisibility(View.VISIBLE);
							relative_grid.setVisibility(View.VISIBLE);
							relative_grid2.setVisibility(View.GONE);
						}
					} else if (size > 11) {
						GridAdapter adapter5 = new GridAdapter(titles_5,
								activity, grid_width, grid_height, tag, title);
						grid_more.setAdapter(adapter5);

						adapter = new GridAdapter(titles_11, activity,
								grid_width, grid_height, tag, title);
						grid2.setAdapter(adapter);
						btn_total.setVisibility(View.VISIBLE);
						relative_grid2.setVisibility(View.VISIBLE);
						relative_grid.setVisibility(View.GONE);
					}
				}
				// Recording this row lets the next expansion elsewhere find and collapse it.
				oldView = view;
		
			}
		});
		
		// Collapsing hides both grid containers and swaps the arrows back; oldView is left
		// pointing at this row.
		linear_down.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				linear_down.setVisibility(View.GONE);
				linear_right.setVisibility(View.VISIBLE);
				relative_grid.setVisibility(View.GONE);
				relative_grid2.setVisibility(View.GONE);
			}
		});

		btn_total.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// btn_total hides itself after one use; the next expansion shows it again.
				btn_total.setVisibility(View.GONE);

				// Shows every line after the first five by making grid2 tall enough for rows of 6.
				// E.g. size 20 gives 15 extra lines, so 15%6 != 0 and the height is
				// 20+(2+1)*grid_height; size 17 gives exactly 2 rows.
				int multiple = (size - 5) / 6;
				int total_h = 0;
				if ((size - 5) % 6 == 0) {
					total_h = grid_height * ((size - 5) / 6);
				} else {
					total_h = 20 + (multiple + 1) * grid_height;
				}
				ViewGroup.LayoutParams params = grid2.getLayoutParams();
				params.height = total_h;
				grid2.setLayoutParams(params);

				// grid_more is refilled with the first five lines, and grid2 now gets titles_12,
				// every line after the fifth.
				GridAdapter adapter5 = new GridAdapter(titles_5, activity,
						grid_width, grid_height, tag, title);
				grid_more.setAdapter(adapter5);
				adapter = new GridAdapter(titles_12, activity, grid_width,
						grid_height, tag, title);
				grid2.setAdapter(adapter);
			}
		});

		return view;
	}

	/**
	 * Collapses a row built by getView by looking up its grid containers and arrow layouts by id,
	 * so the view passed must be inflated from item_sen.
	 */
	public void changeListView(View view) {
		RelativeLayout rl1 = (RelativeLayout) view
				.findViewById(R.id.relative_gird);
		RelativeLayout rl2 = (RelativeLayout) view
				.findViewById(R.id.relative_gird2);
		rl1.setVisibility(View.GONE);
		rl2.setVisibility(View.GONE);
		final ImageView right = (ImageView) view.findViewById(R.id.right);
		final ImageView down = (ImageView) view.findViewById(R.id.down);
		LinearLayout linear_right = (LinearLayout) view.findViewById(R.id.linear_right);
		LinearLayout linear_down = (LinearLayout) view.findViewById(R.id.linear_down);
		linear_right.setVisibility(View.VISIBLE);
		linear_down.setVisibility(View.GONE);
	}

	/**
	 * Holds the most recently created GridAdapter; each expansion or btn_total tap on any row
	 * overwrites it.
	 */
	private GridAdapter adapter;

}
