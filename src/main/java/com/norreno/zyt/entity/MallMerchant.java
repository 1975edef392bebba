package com.norreno.zyt.entity;

/**
 * 商城商户; 没有调用方读取它的字段.
 */
public class MallMerchant {
}
