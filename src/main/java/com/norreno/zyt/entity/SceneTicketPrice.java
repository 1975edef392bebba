package com.norreno.zyt.entity;

/**
 * 景点门票价格; 没有调用方读取它的字段.
 */
public class SceneTicketPrice {
}
