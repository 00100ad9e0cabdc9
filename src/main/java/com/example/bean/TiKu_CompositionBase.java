/*
 * Carries a paper's essay analysis, model and comment as strings, beside the inherited reply code
 * that isok checks.
 */
package com.example.bean;

/**
 * A paper's essay.
 */
public class TiKu_CompositionBase extends Basebean {
	private String analyze;
	private String model;
	private String comment;

	public String getAnalyze() {
		return analyze;
	}

	public String getModel() {
		return model;
	}

	public String getComment() {
		return comment;
	}
}
