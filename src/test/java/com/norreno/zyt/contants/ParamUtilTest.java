/*
 * Checks that ParamUtil's builder drops a parameter added with a null value, leaving only the two
 * non-null entries in the map.
 */
package com.norreno.zyt.contants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import org.junit.Test;

public class ParamUtilTest {

	@Test
	public void formBodyCarriesNoNullValue() {
		Map<String, String> map = ParamUtil.getNewInstance().addParam("name", "西湖").addParam("themeId", null)
				.addParam("pageNo", "1").getResultParamsMap();
		assertFalse(map.containsKey("themeId"));
		assertEquals("西湖", map.get("name"));
		assertEquals(2, map.size());
	}
}
