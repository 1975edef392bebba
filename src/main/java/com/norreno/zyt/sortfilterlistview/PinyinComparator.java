/*
 * Comparator over SortModel sort letters; a null value is only tolerated when the other item is
 * "#".
 */
package com.norreno.zyt.sortfilterlistview;

import java.util.Comparator;

/**
 * 按首字母排序，A-Z在前，#在最后。
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		// Example: "B" against "#" gives -1, so B sorts first, and two "#" compare equal.
		boolean a = "#".equals(o1.getSortLetters()), b = "#".equals(o2.getSortLetters());
		if (a || b) {
			return a == b ? 0 : (a ? 1 : -1);
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
