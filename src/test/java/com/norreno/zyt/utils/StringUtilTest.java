/*
 * Checks StringUtil's date text, where days past a month's end roll into the next month or year,
 * and its fallbacks for unparsable input.
 */
package com.norreno.zyt.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void nowDateIsDateThenWeekdayAndRollsOverMonthEnd() {
		assertEquals("2024-02-29\t\t星期四", StringUtil.getNowDate(2024, 2, 29));
		assertEquals("2024-03-01\t\t星期五", StringUtil.getNowDate(2024, 2, 30));
		assertEquals("2025-01-01", StringUtil.getNowDate2(2024, 12, 32));
	}

	@Test
	public void timeAndNumbersFallBack() {
		// Dates one day apart differ by 86400000 ms, while text that is not a date gives 0.
		assertEquals(86400000L, StringUtil.getTime("2024-3-2") - StringUtil.getTime("2024-3-1"));
		assertEquals(0L, StringUtil.getTime("明天"));
		assertEquals(2.5, StringUtil.parseDouble("2.5", 0), 0);
		assertEquals(-1, StringUtil.parseDouble(null, -1), 0);
		assertEquals(0, StringUtil.parseDouble("abc", 0), 0);
	}
}
