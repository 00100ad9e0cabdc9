/*
 * Shows each PraSen as an item_sen row that expands on tap into grids of buttons, one GridAdapter
 * button per PraLine, and collapses on the next tap. Button sizes come from the screen: columns of
 * (width - 38) / 6 and a height of screen height / 18. The shared clicks counter and oldView keep
 * at most one row expanded, since tapping another row first collapses the old one through
 * changeListView. Lines are split by count between a top grid of up to five and grids below; rows
 * with more than eleven lines first show nine, plus btn_total, which reveals them all.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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

public class PraSenListAdapter2 extends BaseAdapter {
	private List<PraSen> pralist;
	private Activity activity;
	/**
	 * The row view expanded last, or null; it is compared by identity with the tapped row.
	 */
	private View oldView;
	/**
	 * tag and title are passed unchanged into every GridAdapter built here, and from there onto
	 * the detail Intent.
	 */
	private int tag=0;
	/**
	 * Click counter shared by all rows: even means expand, odd means collapse. changeListView also
	 * adds one when it collapses the expanded row, so switching rows keeps the parity right.
	 */
	private int clicks=1;
	private String title;
	public PraSenListAdapter2(List<PraSen> pralist, Activity activity,int tag,String title) {
		this.pralist = pralist;
		this.activity = activity;
		this.tag=tag;
		this.title=title;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PraSen sen = pralist.get(position);
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// For a 1080-pixel-wide screen, grid_width = (1080 - 38) / 6 = 173 and jianxi = (173 * 7 +
		// 20) / 27 = 1231 / 27 = 45, both by integer division.
		final int grid_width = (width - 38) / 6;
		int jianxi=(grid_width*7+20)/27;
		int height = wm.getDefaultDisplay().getHeight();
		// For a 1920-pixel-tall screen, grid_height = 1920 / 18 = 106; every button and every
		// one-row grid uses this height.
		final int grid_height = height / 18;
		final View view = LayoutInflater.from(activity).inflate(
				R.layout.item_sen, null);
		TextView tv_passage = (TextView) view.findViewById(R.id.tv_passage);
		tv_passage.setText(sen.getTitle());
		final LinearLayout linear_right = (LinearLayout) view
				.findViewById(R.id.linear_right);
		final LinearLayout linear_down = (LinearLayout) view
				.findViewById(R.id.linear_down);
		final ImageView view1 = (ImageView) view.findViewById(R.id.right);
		final ImageView view2 = (ImageView) view.findViewById(R.id.down);
		final GridView grid = (GridView) view.findViewById(R.id.grid_main);
		final GridView grid2 = (GridView) view.findViewById(R.id.grid_main2);
		final GridView grid_small = (GridView) view
				.findViewById(R.id.grid_small);
		final GridView grid_more = (GridView) view.findViewById(R.id.grid_more);
		final RelativeLayout relativeLayout = (RelativeLayout) view
				.findViewById(R.id.relative_gird);
		final Button button = (Button) view.findViewById(R.id.btn_line);
		final RelativeLayout relativeLayout2 = (RelativeLayout) view
				.findViewById(R.id.relative_gird2);
		final Button button1 = (Button) view.findViewById(R.id.btn_more);
		final Button totalButton = (Button) view.findViewById(R.id.btn_total);
		final Button line = (Button) view.findViewById(R.id.btn_line);
		final Button line2 = (Button) view.findViewById(R.id.btn_more);

		// 按网格尺寸设置按钮大小
		ViewGroup.LayoutParams params = totalButton.getLayoutParams();
		// With the numbers above, totalButton is 173 * 2 - 45 / 9 = 346 - 5 = 341 pixels wide, a
		// little under two columns.
		params.width = grid_width * 2-jianxi/9;
		params.height = grid_height;
		totalButton.setLayoutParams(params);

		ViewGroup.LayoutParams params1 = line.getLayoutParams();
		params1.width = grid_width;
		params1.height = grid_height;
		line.setLayoutParams(params1);

		ViewGroup.LayoutParams params2 = line2.getLayoutParams();
		params2.width = grid_width;
		params2.height = grid_height;
		line2.setLayoutParams(params2);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trace from clicks = 1: tapping row A makes 2 and expands it; tapping row B makes
				// 3, collapsing A makes 4, so B expands; tapping B again makes 5 and collapses it.
				clicks++;
				int linesize=sen.getLines().size();
				// This must run before the parity test, because changeListView changes clicks too.
				if (oldView != null && oldView != view) {
					changeListView(oldView);
				}
				if (clicks % 2 == 0) {
					linear_down.setVisibility(View.VISIBLE);
					linear_right.setVisibility(View.GONE);
					ViewGroup.LayoutParams params2 = grid2
							.getLayoutParams();
					// Each of the four grids is set to one button's height, so each shows a single
					// row until btn_total enlarges grid2.
					params2.height = grid_height;
					grid2.setLayoutParams(params2);
					ViewGroup.LayoutParams params = grid
							.getLayoutParams();
					params.height = grid_height;
					grid.setLayoutParams(params);
					ViewGroup.LayoutParams params1 = grid_small
							.getLayoutParams();
					params1.height = grid_height;
					grid_small.setLayoutParams(params1);
					ViewGroup.LayoutParams params3 = grid_more
							.getLayoutParams();
					params3.height = grid_height;
					grid_more.setLayoutParams(params3);
					int line=sen.getLines().size();
					// Three layouts by line count: over 11 uses relative_gird2 with grid_more and
					// grid2; 5 or fewer uses relative_gird with grid_small only; 6 to 11 uses
					// relative_gird with grid_small and grid.
					if(line>11){
					//进入更多逻辑
						List<PraLine> titles_5 = new ArrayList<PraLine>();
						List<PraLine> titles_11 = new ArrayList<PraLine>();
						if (sen.getLines().size() > 11) {
							// Indices 0-4 go to grid_more and 5-8 to grid2; e.g. with 20 lines, 9
							// buttons show and 11 wait for btn_total.
							for (int i = 0; i < 5; i++) {
								titles_5.add(sen
										.getLines().get(i));
							}
							for (int i = 5; i < 9; i++) {
								titles_11.add(sen
										.getLines().get(i));
							}
						}
						GridAdapter ada_more = new GridAdapter(
								titles_5, activity, grid_width,
								grid_height,tag,title);
						grid_more.setAdapter(ada_more);
						int a=titles_5.size();
						relativeLayout2.setVisibility(View.VISIBLE);
						relativeLayout.setVisibility(View.GONE);
						GridAdapter ada_main2 = new GridAdapter(
								titles_11, activity, grid_width,
								grid_height,tag,title);
						int b=  titles_11.size();
						grid2.setAdapter(ada_main2);
						// totalButton is shown again on every expand because its own click handler
						// hides it.
						totalButton.setVisibility(View.VISIBLE);
						relativeLayout2.setVisibility(View.VISIBLE);
						relativeLayout.setVisibility(View.GONE);
					
					}else if(line<=5){ 
					GridAdapter adapter = new GridAdapter(
							sen.getLines(),
							activity, grid_width, grid_height,tag,title);
					// All lines go straight to grid_small, and the second grid is hidden.
					grid_small.setAdapter(adapter);
					grid.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.VISIBLE);
					relativeLayout2.setVisibility(View.GONE);
					}else if(line>5&&line<=11){

					
				int listsize=	sen.getLines().size();
					List<PraLine> titles_small = new ArrayList<PraLine>();
					List<PraLine> titles_small_down = new ArrayList<PraLine>();
					if (sen.getLines().size() > 5&&sen.getLines().size()<=11) {

					
						// E.g. with 8 lines, indices 0-4 go to grid_small and 5-7 to grid, which
						// is made visible again because the small case hides it.
						for (int i = 0; i < 5; i++) {
							titles_small.add(sen.getLines()
									.get(i));
						}
						for (int i = 5; i < sen.getLines().size(); i++) {
							titles_small_down
									.add(sen.getLines()
											.get(i));
						}
					}
					GridAdapter adapter_small = new GridAdapter(
							titles_small, activity, grid_width,
							grid_height,tag,title);
					grid_small.setAdapter(adapter_small);

					GridAdapter adapter = new GridAdapter(
							titles_small_down, activity,
							grid_width, grid_height,tag,title);
					grid.setAdapter(adapter);
					grid.setVisibility(View.VISIBLE);
					relativeLayout.setVisibility(View.VISIBLE);
					relativeLayout2.setVisibility(View.GONE);
					}
					
				
			} else {
				// Collapsing restores linear_right and hides both grid containers, the same steps
				// changeListView applies to another row.
				linear_down.setVisibility(View.GONE);
				linear_right.setVisibility(View.VISIBLE);
				relativeLayout.setVisibility(View.GONE);
				relativeLayout2.setVisibility(View.GONE);
			}
                     // Remembered while expanded, so the next click on another row collapses it.
                     oldView=clicks%2==0?view:null;
		
			
			}
		});
		//点击展开全部
		totalButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The lists are filled only when the row has more than 11 lines, which is the case
				// in which expanding showed this button.
				List<PraLine> titles_five=new ArrayList<PraLine>();
				List<PraLine> titles_later=new ArrayList<PraLine>();
				if (sen.getLines().size() > 11) {
					for (int i = 0; i < 5; i++) {
						titles_five.add(sen.getLines().get(i));
					}
					for (int i = 5; i < sen.getLines().size(); i++) {
						titles_later.add(sen.getLines().get(i));
					}
				}
				totalButton.setVisibility(View.GONE);
				int height=0;
				// grid2 gets one button height per row of six lines after the first five, plus 20
				// pixels when the last row is partial; e.g. 20 lines leave 15, and 15 / 6 = 2 with
				// remainder 3, so the height is 3 * grid_height + 20.
				if((sen.getLines().size()-5)%6==0)
				{
					height=((sen.getLines().size()-5)/6)*grid_height;
				}else{
					height=(((sen.getLines().size()-5)/6)+1)*grid_height+20;
				}
				
				ViewGroup.LayoutParams params = grid2.getLayoutParams();
	     		params.height = height;
	     		grid2.setLayoutParams(params);
	     		
				GridAdapter ada_main = new GridAdapter(
						titles_five, activity, grid_width, grid_height,tag,title);
				// grid_more gets a fresh adapter over the same first five lines, while grid2 now
				// takes every remaining line instead of four.
				grid_more.setAdapter(ada_main);
				GridAdapter ada_main2 = new GridAdapter(
						titles_later, activity, grid_width, grid_height,tag,title);
				grid2.setAdapter(ada_main2);
				
			}
		});
		return view;
	}
	/**
	 * Returns the given row to its collapsed look, with both grid containers and linear_down
	 * hidden and linear_right shown. It also changes clicks, so calling it anywhere outside the
	 * row click handler shifts which tap expands.
	 */
	public void changeListView(View view) {
		clicks++;
		RelativeLayout relativeLayout = (RelativeLayout) view
				.findViewById(R.id.relative_gird);
		RelativeLayout relativeLayout2 = (RelativeLayout) view
				.findViewById(R.id.relative_gird2);
		relativeLayout.setVisibility(View.GONE);
		relativeLayout2.setVisibility(View.GONE);
		final ImageView view1 = (ImageView) view.findViewById(R.id.right);
		final ImageView view2 = (ImageView) view.findViewById(R.id.down);
		LinearLayout linear_right=(LinearLayout) view.findViewById(R.id.linear_right);
		LinearLayout linear_down=(LinearLayout) view.findViewById(R.id.linear_down);
		linear_right.setVisibility(View.VISIBLE);
		linear_down.setVisibility(View.GONE);
		
	}
}
