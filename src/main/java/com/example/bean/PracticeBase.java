package com.example.bean;

import java.util.List;

/**
 * Response wrapper whose data field holds the practice papers.
 */
public class PracticeBase extends Basebean {
	/**
	 * Stays null until filled. PraSATListAdapter treats a null list as empty.
	 */
	private List<Practice> data;

	public List<Practice> getData() {
		return data;
	}
}
