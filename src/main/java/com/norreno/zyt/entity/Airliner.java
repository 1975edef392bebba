package com.norreno.zyt.entity;

import java.io.Serializable;

/**
 * 航段的机型, 随 FlightSegmentInfo 一起序列化; 没有调用方读取它的字段.
 */
public class Airliner implements Serializable {
	private static final long serialVersionUID = 1L;
}
