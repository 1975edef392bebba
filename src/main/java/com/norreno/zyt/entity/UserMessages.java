/*
 * Holds a message's content and time as two private strings.
 */
package com.norreno.zyt.entity;

public class UserMessages {
	private String content;
	private String time;
}
