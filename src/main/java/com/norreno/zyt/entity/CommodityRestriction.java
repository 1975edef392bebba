package com.norreno.zyt.entity;

/**
 * 商品限购信息; 没有调用方读取它的字段.
 */
public class CommodityRestriction {
}
