/*
 * Binds cart OrderItem rows, each with a checkbox and plus and minus buttons, and keeps a running
 * total of the checked rows. Checked positions live in isCheckMap and the checked items in
 * mDataTwo, and the row's own checkbox listener updates both and then calls showAllPrice. A
 * quantity change writes the new count into the item, sends it to the server through APIUtil,
 * recomputes the total and rebinds the list. The isAll flag is only stored and returned here.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.norreno.zyt.R;
import com.norreno.zyt.bean.OrderItem;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.HttpClientUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart list adapter. showAllPrice writes the total of the selected rows (unit price × quantity) to
 * allPriceView as "￥" plus the amount.
 */
public class CartAdapter extends CommonAdapter<OrderItem> {
    /**
     * Supplied by the caller, and only showAllPrice writes to it.
     */
    private TextView allPriceView;
    private boolean isAll = false;

    /**
     * Keyed by list position. Unchecking removes the key instead of storing false, so a present
     * key means the row is checked.
     */
    private Map<Integer, Boolean> isCheckMap = new LinkedHashMap<>();// 选择的
    /**
     * The selected items, in the order they were checked.
     */
    private List<OrderItem> mDataTwo = new ArrayList<>();

    /**
     * Starts with an empty list of items.
     */
    public CartAdapter(Context context, TextView allPriceView) {
        super(context, new ArrayList<OrderItem>(), R.layout.item_shoppingcart);
        this.allPriceView = allPriceView;
    }


    /**
     * Returns the live map, so changes the caller makes show on the next bind.
     */
    public Map<Integer, Boolean> getIsCheckMap() {
        return isCheckMap;
    }

    public List<OrderItem> getmDataTwo() {
        return mDataTwo;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean isAll) {
        this.isAll = isAll;
    }

    public TextView getAllPriceView() {
        return allPriceView;
    }

    /**
     * Sums price × quantity over mDataTwo and skips items with no price. With checked rows at
     * 12.50 × 2 and 3.00 × 1 the sum is 25.00 + 3.00, shown as ￥28.00. With nothing checked it
     * shows ￥0.00. The starting value has scale 2, so at least two decimals are shown, and more if
     * a price has more.
     */
    public void showAllPrice() {
        BigDecimal allPrice = new BigDecimal("0.00");
        for (OrderItem o : mDataTwo) {
            if (o.getPriceMeili() != null) {
                allPrice = allPrice.add(o.getPriceMeili().multiply(new BigDecimal(o.getCommodityNum())));
            }
        }
        allPriceView.setText("￥" + allPrice.toString());
    }

    /**
     * 修改数量：保存到服务器并重算合计
     */
    private void setNum(OrderItem item, int num) {
        // The item is updated before the request and before showAllPrice, so the total uses the
        // new count at once. It does not wait for the server reply.
        item.setCommodityNum(num);
        APIUtil.updateCartCommodityNum(HttpClientUtil.getNewInstance(), item.getId(), num, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        });
        showAllPrice();
        // Rebinds so every row shows its item's current count.
        notifyDataSetChanged();
    }

    @Override
    public void convert(final ViewHolder helper, final OrderItem item) {
        helper.setImageByUrl(R.id.item_img, item.getCommodityImg());
        helper.setText(R.id.item_title, item.getCommodityName());
        helper.setText(R.id.item_msg, item.getBrandName());
        if (item.getPriceMeili() == null) {
            helper.setText(R.id.item_price, "暂无售价");
        } else {
            helper.setText(R.id.item_price, "￥" + item.getPriceMeili().toString());
        }

        // The position of this row at bind time, captured for the listeners below.
        final int pos = mPosition;
        helper.setText(R.id.item_nub, item.getCommodityNum().toString());
        // The tags carry the current position, and the checkbox listener reads it back as id.
        helper.setTag(R.id.item_check, pos);
        helper.setTag(R.id.item_add, pos);
        helper.setTag(R.id.item_remove, pos);
        CheckBox checkView = helper.getView(R.id.item_check);
        final TextView addView = helper.getView(R.id.item_add);
        final TextView removeView = helper.getView(R.id.item_remove);
        final TextView nubView = helper.getView(R.id.item_nub);
        // A recycled checkbox still has the listener from its previous row when setChecked runs
        // here. That listener reads the new tag, so its id differs from its own pos. It therefore
        // only touches isCheckMap and leaves mDataTwo and the total alone.
        if (isCheckMap.containsKey(pos)) {
            checkView.setChecked(isCheckMap.get(pos));
        } else {
            checkView.setChecked(false);
        }

        checkView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int id = Integer.parseInt(buttonView.getTag().toString());
                if (isChecked) {
                    isCheckMap.put(id, isChecked);
                    // Select-all has already put every item in mDataTwo.
                    if (id == pos && !mDataTwo.contains(mDatas.get(id))) {
                        mDataTwo.add(mDatas.get(id));
                    }
                } else {
                    isCheckMap.remove(id);
                    if (id == pos) {
                        mDataTwo.remove(mDatas.get(id));
                    }
                }
                // Only the listener bound to this same position recomputes the total.
                if (id == pos) {
                    showAllPrice();
                }
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity comes from the item, not from nubView. When the row is checked, a
                // 12.50 row going from 2 to 3 raises the total by 12.50.
                int num = item.getCommodityNum();
                num++;
                nubView.setText(num + "");
                setNum(item, num);
            }
        });

        removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = item.getCommodityNum();
                // The count never drops below 1. At 1 a tap does nothing and nothing is sent.
                if (num != 1) {
                    num--;
                    nubView.setText(num + "");
                    setNum(item, num);
                }
            }
        });

    }

}
