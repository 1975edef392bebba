/*
 * Wraps a single intro string, set through the constructor or the setter; the no-argument
 * constructor leaves it null.
 */
package com.norreno.zyt.entity;

public class Schedulers {
	
	private String intro;

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public Schedulers(String intro) {
		super();
		this.intro = intro;
	}

	public Schedulers() {
		super();
	}

}
