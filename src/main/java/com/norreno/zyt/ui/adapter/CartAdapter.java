package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.bean.OrderItem;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart list adapter. It keeps a running total of the checked rows' unit prices in allPrice and
 * writes it to allPriceView as "￥" plus the amount.
 */
public class CartAdapter extends CommonAdapter<OrderItem> {
    private TextView allPriceView;
    private BigDecimal allPrice = new BigDecimal("0.00");
    private boolean isAll = false;

    /**
     * Keys are list positions, not item ids. A key exists only while that row is checked, because
     * unchecking removes it.
     */
    private Map<Integer, Boolean> isCheckMap = new LinkedHashMap<>();// 选择的
    /**
     * Items checked one by one, in the order they were checked. Items checked while isAll is true
     * are not added here.
     */
    private List<OrderItem> mDataTwo = new ArrayList<>();

    public CartAdapter(Context context, TextView allPriceView) {
        super(context, new ArrayList<OrderItem>(), R.layout.item_shoppingcart);
        this.allPriceView = allPriceView;
    }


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

    public BigDecimal getAllPrice() {
        return allPrice;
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

        // Copied into a final local so the listeners keep this row's position, not whatever
        // mPosition holds when they fire.
        final int pos = mPosition;
        helper.setText(R.id.item_nub, item.getCommodityNum().toString());
        // The tags carry the position as well, and the listeners read it back with
        // Integer.parseInt.
        helper.setTag(R.id.item_check, pos);
        helper.setTag(R.id.item_add, pos);
        helper.setTag(R.id.item_remove, pos);
        CheckBox checkView = helper.getView(R.id.item_check);
        final TextView addView = helper.getView(R.id.item_add);
        final TextView removeView = helper.getView(R.id.item_remove);
        final TextView nubView = helper.getView(R.id.item_nub);
        // This setChecked runs before the new listener is attached. If the view was bound before,
        // its old listener fires here with the new tag but its old pos, so the id == pos checks
        // below leave the total alone.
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
                    if (id == pos) {
                        // While everything is selected, a check only updates isCheckMap and leaves
                        // the list and the total as they are.
                        if (!CartAdapter.this.isAll) {   //全选情况下不加入对象
                            mDataTwo.add(mDatas.get(id));
                            if (mDatas.get(id).getPriceMeili() != null) {
                                allPrice = allPrice.add(mDatas.get(id).getPriceMeili());
                            }
                        }
                    }
                } else {
                    isCheckMap.remove(id);
                    if (id == pos) {
                        // While the total is exactly zero, unchecking does not subtract, so the
                        // total cannot go negative from an uncheck.
                        if (allPrice.compareTo(new BigDecimal("0.00")) != 0) {  //全选后 不剪去
                            mDataTwo.remove(mDatas.get(id));
                            if (mDatas.get(id).getPriceMeili() != null) {
                                allPrice = allPrice.subtract(mDatas.get(id).getPriceMeili());
                            }
                        }
                    }
                }
                if (id == pos) {
                    allPriceView.setText("￥" + allPrice.toString());
                }
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(v.getTag().toString());
                // The quantity comes from the item, not from nubView. Each press adds one unit
                // price when the row is checked: a 12.50 row going from 2 to 3 raises the total by
                // 12.50.
                int num = item.getCommodityNum();
                num++;
                nubView.setText(num + "");
                item.setCommodityNum(num);
                if (isCheckMap.get(id) != null && mDatas.get(id).getPriceMeili() != null) {
                    allPrice = allPrice.add(mDatas.get(id).getPriceMeili());
                    allPriceView.setText("￥" + allPrice.toString());
                }
                notifyDataSetChanged();
            }
        });

        removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(v.getTag().toString());
                int num = item.getCommodityNum();
                // The quantity never drops below 1. At 1, the press does nothing.
                if (num != 1) {
                    num--;
                    nubView.setText(num + "");
                    item.setCommodityNum(num);
                    if (isCheckMap.get(id) != null && mDatas.get(id).getPriceMeili() != null) {
                        allPrice = allPrice.subtract(mDatas.get(id).getPriceMeili());
                        allPriceView.setText("￥" + allPrice.toString());
                    }
                    notifyDataSetChanged();
                }
            }
        });

    }

}
