package com.norreno.zyt.entity;

/**
 * 商城促销; 没有调用方读取它的字段.
 */
public class MallPromotion {
}
