/*
 * Shows a row of small indicator buttons and highlights one of them. setPointCount rebuilds the
 * row and must run before setSelectedIndex, which otherwise reads a null array; setSelectedIndex
 * moves the highlight and notifies the listener only when the index changes.
 */
package com.example.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.cbapp.R;

/**
 * 底部 的点点view
 */
public class BottomPointView extends LinearLayout {
	public BottomPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Sizes are raw pixels: each point is 12 by 12 with 15 on each side, and all buttons share
		// this one params object.
		layoutParams = new LinearLayout.LayoutParams(12, 12);
		layoutParams.leftMargin = 15;
		layoutParams.rightMargin = 15;
	}

	public BottomPointView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	private Button[] points;
	private LinearLayout.LayoutParams layoutParams;
	private int selectIndex = -1;
	private Context context;
	
	private int count;

	/**
	 * 设置点的数量
	 * 
	 * @param count
	 */
	public void setPointCount(int count) {
		removeAllViews();
		this.count = count;
		// Resetting to -1 makes the first selection after a rebuild count as a change and reach
		// the listener.
		selectIndex = -1;
		points = new Button[count];
		for (int i = 0; i < count; i++) {
			Button btn = new Button(context);
			btn.setLayoutParams(layoutParams);
			btn.setBackgroundResource(R.drawable.banner_point_no_select);
			addView(btn);
			points[i] = btn;
		}
	}

	public void setSelectedIndex(int index) {
			// Index 0 is repainted as selected even when unchanged; an index outside the array
			// throws.
			if (index == 0 && points.length > 0)
				points[0].setBackgroundResource(R.drawable.banner_point_be_select);
			if (index != selectIndex) {
				if (selectIndex >= 0)
					points[selectIndex].setBackgroundResource(R.drawable.banner_point_no_select);
				selectIndex = index;
				points[selectIndex].setBackgroundResource(R.drawable.banner_point_be_select);
				if (listener != null)
					listener.onPointSelected(index);
			}
	}

	private PointSelectListener listener;

	public interface PointSelectListener {
		void onPointSelected(int index);
	}

	public PointSelectListener getListener() {
		return listener;
	}

	public void setListener(PointSelectListener listener) {
		this.listener = listener;
	}

}
