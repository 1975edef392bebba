/*
 * Lists a fixed set of nine sample comments for the hotel whose name arrives in the intent extra
 * hotelname. loadData builds each comment as an ArrayMap with the keys name, img and msg, appends
 * it to list, and attaches a CommentAdapter. The adapter reads that same list to fill recycled
 * item_comment rows through a ViewHolder.
 */
package com.norreno.zyt.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity {
	private ListView commentListView;
	/**
	 * Each row must hold non-null values under name and msg and an Integer drawable id under img,
	 * because getView casts them and calls toString on them without checks.
	 */
	private List<ArrayMap<String, Object>> list = new ArrayList<ArrayMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_two);
		initView();
	}

	private void initView() {
		//顶部标题栏
		((TextView) this.findViewById(R.id.bar_title_text)).setText("评论列表"); 
		
		commentListView = (ListView) findViewById(R.id.comment_listview);

		// 标题设置相应类型的酒店名称
		((TextView) findViewById(R.id.comment_hotel_name)).setText(getIntent()
				.getStringExtra("hotelname"));

		// Must run after commentListView is looked up, since loadData sets the adapter on it.
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Entries are appended to list without clearing it, so a second call would show each
		// comment twice. The adapter is built only after all nine rows are in place, so getCount
		// returns 9.
		ArrayMap<String, Object> map = new ArrayMap<String, Object>();
		map.put("name", "Lucy");
		map.put("img", R.drawable.x_jipiao);
		map.put("msg", "还行吧，挺不错的");
		list.add(map);

		ArrayMap<String, Object> map1 = new ArrayMap<String, Object>();
		map1.put("name", "Aucy");
		map1.put("img", R.drawable.x_ditie);
		map1.put("msg", "第一次评论，我很喜欢");
		list.add(map1);

		ArrayMap<String, Object> map2 = new ArrayMap<String, Object>();
		map2.put("name", "Bucy");
		map2.put("img", R.drawable.x_gongjiao);
		map2.put("msg", "这真是一个良心App哦，里面好多使用的功能");
		list.add(map2);

		ArrayMap<String, Object> map3 = new ArrayMap<String, Object>();
		map3.put("name", "Cucy");
		map3.put("img", R.drawable.x_huoche);
		map3.put("msg", "继续加油，做得更好");
		list.add(map3);

		ArrayMap<String, Object> map4 = new ArrayMap<String, Object>();
		map4.put("name", "Ducy");
		map4.put("img", R.drawable.x_jisanzhongxin);
		map4.put("msg", "厉害厉害，商品好多，比某猫还便宜");
		list.add(map4);

		ArrayMap<String, Object> map5 = new ArrayMap<String, Object>();
		map5.put("name", "Eucy");
		map5.put("img", R.drawable.x_qiche);
		map5.put("msg", "旅游景点挺多的");
		list.add(map5);

		ArrayMap<String, Object> map6 = new ArrayMap<String, Object>();
		map6.put("name", "Fucy");
		map6.put("img", R.drawable.x_shuilu);
		map6.put("msg", "界面设计的不错，挺清新");
		list.add(map6);

		ArrayMap<String, Object> map7 = new ArrayMap<String, Object>();
		map7.put("name", "Gucy");
		map7.put("img", R.drawable.x_xinnengyuan);
		map7.put("msg", "预订门票好方便的");
		list.add(map7);

		ArrayMap<String, Object> map8 = new ArrayMap<String, Object>();
		map8.put("name", "Hucy");
		map8.put("img", R.drawable.x_zuche);
		map8.put("msg", "嘿嘿");
		list.add(map8);

		ArrayMap<String, Object> map9 = new ArrayMap<String, Object>();
		map9.put("name", "Iucy");
		map9.put("img", R.drawable.shop_newcart);
		map9.put("msg", "Good");
		list.add(map9);

		CommentAdapter adapter = new CommentAdapter();
		commentListView.setAdapter(adapter);
	}

	class CommentAdapter extends BaseAdapter {
		class ViewHolder {
			ImageView headerImg;
			TextView nameView;
			TextView msgView;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ArrayMap<String, Object> map = list.get(position);
			ViewHolder holder;
			// A new row is inflated only when there is none to recycle. Its child views are looked
			// up once and kept in a ViewHolder on the view's tag, so a recycled view skips
			// findViewById and only has its contents overwritten.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(mContext, R.layout.item_comment, null);
				holder.headerImg = (ImageView) view
						.findViewById(R.id.comment_header_img);
				holder.nameView = (TextView) view.findViewById(R.id.comment_name);
				holder.msgView = (TextView) view.findViewById(R.id.comment_msg);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Every field is set on each call, because a recycled view still shows the previous
			// row's image and text.
			holder.headerImg.setImageResource((Integer) map.get("img"));
			holder.nameView.setText(map.get("name").toString());
			holder.msgView.setText(map.get("msg").toString());
			return view;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since rows have no other identity.
			return position;
		}

	}
}
