/*
 * Lays out a center view and menu items on a circle. setMenuItemIconsAndTexts makes sure child 0
 * exists as the center, wires clicks to the listener, and appends one item per icon. onMeasure
 * sizes each child from the shorter side of the layout. onLayout puts child 0 in the middle and
 * spaces the rest evenly around it, starting at the top and going clockwise.
 */
package com.norreno.zyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 圆形菜单：菜单项均匀排在圆周上（第0项在正上方，顺时针），中间一个中心项。
 * 布局中若已声明子View，第一个即中心项，否则自建一个。
 */
public class CircleMenuLayout extends ViewGroup {

	public interface OnMenuItemClickListener {
		void itemClick(View view, int pos);

		void itemCenterClick(View view);
	}

	private OnMenuItemClickListener mOnMenuItemClickListener;

	public CircleMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	/** 每项一个TextView，图标在文字上方 */
	public void setMenuItemIconsAndTexts(int[] icons, String[] texts) {
		if (getChildCount() == 0) {
			TextView center = new TextView(getContext());
			center.setText("我的");
			center.setGravity(Gravity.CENTER);
			addView(center);
		}
		// The listener must be set before any click, because it is called without a null check;
		// calling this method again appends another full set of items, since existing ones are not
		// removed.
		getChildAt(0).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnMenuItemClickListener.itemCenterClick(v);
			}
		});
		// texts needs at least as many entries as icons, or the indexing below throws.
		for (int i = 0; i < icons.length; i++) {
			final int pos = i;
			TextView item = new TextView(getContext());
			item.setGravity(Gravity.CENTER);
			item.setText(texts[i]);
			// The icon is set as the top compound drawable, so it sits above the text.
			item.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnMenuItemClickListener.itemClick(v, pos);
				}
			});
			addView(item);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		// With an unspecified height, for example inside a scroll view, the height copies the
		// width so the area stays square.
		int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);
		int size = Math.min(w, h);
		for (int i = 0; i < getChildCount(); i++) {
			// 至少占 1/3（中心项）或 1/5 边长，且不小于图标加文字所需
			int s = i == 0 ? size / 3 : size / 5;
			View child = getChildAt(i);
			// The first pass finds the natural size, and the second fixes the size at the larger
			// of that and the share, e.g. on a 600 px side each item gets at least 120 px and the
			// center at least 200 px.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(s, child.getMeasuredWidth()), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(s, child.getMeasuredHeight()), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cx = (r - l) / 2, cy = (b - t) / 2;
		// n counts the menu items without the center, which is child 0.
		int n = getChildCount() - 1;
		for (int i = 0; i <= n; i++) {
			View child = getChildAt(i);
			int halfW = child.getMeasuredWidth() / 2, halfH = child.getMeasuredHeight() / 2;
			int x = cx, y = cy;
			if (i > 0) {
				// The radius is pulled in by the item's larger half-size so it stays inside the
				// shorter side: with cx and cy at 300 and a 60 px item, the radius is 270.
				double radius = Math.min(cx, cy) - Math.max(halfW, halfH);
				// Subtracting π/2 starts at the top, and because screen y grows downward, rising
				// angles run clockwise; with 4 items they land at top, right, bottom and left.
				double angle = 2 * Math.PI * (i - 1) / n - Math.PI / 2;
				x += (int) (radius * Math.cos(angle));
				y += (int) (radius * Math.sin(angle));
			}
			child.layout(x - halfW, y - halfH, x + halfW, y + halfH);
		}
	}
}
