/*
 * Names the order kinds a payment may belong to; the constants carry no data.
 */
package com.norreno.zyt.contants;

public enum PayOrderType {
	HOTEL,
	LINE,
	SCENE,
	SHOP,
	ACTIVTE,
	SALE,
	VISA
}
