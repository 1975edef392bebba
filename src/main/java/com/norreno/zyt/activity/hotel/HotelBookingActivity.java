/*
 * Lets the user book a hotel room. It reads the chosen room and hotel from the launching Intent,
 * then shows check-in and check-out dates, room and guest counts and a running total. On submit it
 * sends a booking request through a data model whose listener opens the payment screen. Each
 * handler that changes room or dayNum recomputes the total as the first daily price times room
 * times dayNum. Guests picked on a person-management screen come back through onActivityResult,
 * which sets room to their count and replaces the guest string that is sent.
 */
package com.norreno.zyt.activity.hotel;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.pay.MobilePayActivity;
import com.norreno.zyt.contants.PayOrderType;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.HotelBookRoomDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.HotelDatePrice;
import com.norreno.zyt.entity.HotelOrder;
import com.norreno.zyt.entity.HotelRoomModel;
import com.norreno.zyt.entity.HotelWithBLOBs;
import com.norreno.zyt.entity.OftenContactInfo;
import com.norreno.zyt.entity.OrderPayInfo;
import com.norreno.zyt.utils.StringUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店预订
 */
public class HotelBookingActivity extends BaseActivity  implements View.OnClickListener{

    /**
     * Holds one inflated row per guest returned from the person-management screen; it is emptied
     * before each refill.
     */
    private LinearLayout addPersonLayout;
    /** 到店日期 */
    private TextView comeDateView;
    /** 离店日期 */
    private TextView endDateView;
    /** 酒店价格 */
    private TextView hotelPriceView;
    /** 房间数量 */
    private TextView roomNubView;
    /** 入住人数 */
    private TextView personNubView;
    /** 联系电话 */
    private EditText phoneView;
    /** 联系人姓名 */
    private EditText personView;
    /** 日历对象 */
    private Calendar calendar;
    /**
     * Index which in these single-choice lists maps to a count of which+1, so picking index 2
     * gives 3.
     */
    private String[] roomStr = {"1间", "2间", "3间", "4间", "5间"};
    private String[] manStr = {"1人", "2人", "3人", "4人", "5人"};
    /**
     * Number of rooms; it multiplies the price and sets how many copies of the contact name go
     * into guestStr when no guests were picked. It starts at 1 to match the default display.
     */
    private int room = 1;
    /**
     * Nights between check-in and check-out; it is reset to 1 whenever check-in changes, because
     * check-out then moves to the next day.
     */
    private int dayNum = 1;
    /**
     * Its listener is attached in initView, which runs in onCreate before any submit click can
     * call loadData.
     */
    private HotelBookRoomDataModel bookRoomDataModel = (HotelBookRoomDataModel) DataModelFactory.getFactory(HotelBookRoomDataModel.class);
    private ProgressDialog m_dialog;
    private CmlUser mCmlUser;
    private HotelWithBLOBs hotelDetail;
    /**
     * Every price shown or paid uses the first entry of this room's date-price list, so that list
     * must be non-empty or get(0) throws.
     */
    private HotelRoomModel model;
    /** 选中的入住人姓名，逗号分隔；未选时为空 */
    private String guestNames;
    /**
     * 
     * 当Activity第一次启动时
     * 
     * @param bdl
     */
	@Override
    protected void onCreate(Bundle bdl) {
        super.onCreate(bdl);
        setContentView(R.layout.activity_hotelbooking);
        // Both extras are cast without a null check; model is used at once in initView, while
        // hotelDetail is read only when an order succeeds.
        model = (HotelRoomModel) getIntent().getSerializableExtra("hdmodel");
        hotelDetail = (HotelWithBLOBs) getIntent().getSerializableExtra("hoteldetail");
        calendar = Calendar.getInstance();
        // Supplies the userNo sent with the booking request.
        mCmlUser = mDbUtil.getCmlUserFrist();
        initView();
    }
    
    private void initView(){
        ((TextView) findViewById(R.id.bar_title_text)).setText("酒店预订");
        addPersonLayout = (LinearLayout) findViewById(R.id.addperson_layout);
        comeDateView = (TextView) findViewById(R.id.hb_comedate);
        endDateView =  (TextView) findViewById(R.id.hb_enddate);
        hotelPriceView =  (TextView) findViewById(R.id.hb_hotelprice);
        roomNubView = (TextView) findViewById(R.id.hb_roomnum);
        personNubView = (TextView) findViewById(R.id.hb_personnum);
        phoneView = (EditText) findViewById(R.id.hb_phone);
        personView = (EditText) findViewById(R.id.hb_person);
        findViewById(R.id.hb_edit).setOnClickListener(this);
        findViewById(R.id.hb_commit).setOnClickListener(this);
        findViewById(R.id.hd_come_layout).setOnClickListener(this);
        findViewById(R.id.hd_end_layout).setOnClickListener(this);
        findViewById(R.id.hb_room_layout).setOnClickListener(this);
        findViewById(R.id.hb_man_layout).setOnClickListener(this);
        // The default stay runs from today to the day after, matching dayNum = 1; the second date
        // passes day of month plus one to StringUtil.getNowDate.
        comeDateView.setText(StringUtil.getNowDate(calendar.get(Calendar.YEAR),(calendar.get(Calendar.MONTH)+1),calendar.get(Calendar.DAY_OF_MONTH)));
        endDateView.setText(StringUtil.getNowDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)+1), calendar.get(Calendar.DAY_OF_MONTH)+1));
        // The initial price is one room for one night, the first daily price as is.
        hotelPriceView.setText("￥ "+((HotelDatePrice) model.getLsHotelDatePrice().get(0)).getHotelprice().toString());
        // Created once here, shown on submit and dismissed in both listener callbacks.
        m_dialog = UIHelp.showDialog(this);
        // On success it builds payment info, opens the payment screen and finishes this activity,
        // so the booking form is removed from the back stack.
        bookRoomDataModel.setUpdateListener(new UpdateListener<HotelOrder>() {
            @Override
            public void update(HotelOrder data, Integer pageCount) {
                m_dialog.dismiss();
                OrderPayInfo _orderPayInfo = new OrderPayInfo();
                _orderPayInfo.setBody(hotelDetail.getHotelName()+"房间 "+model.getHotelRoom().getHotelName());
                _orderPayInfo.setPayOrderType(PayOrderType.HOTEL);
                _orderPayInfo.setSubject(hotelDetail.getHotelName());
                // The paid amount is recomputed from room and dayNum at response time, e.g. a
                // daily price of 200 with 2 rooms and 3 nights gives 200 × 6 = 1200.
                _orderPayInfo.setPrice(new BigDecimal(((HotelDatePrice) model.getLsHotelDatePrice().get(0)).getHotelprice().toString()).multiply(new BigDecimal(room*dayNum)));
                // The order serial id from the server response becomes the trade number.
                _orderPayInfo.setTradeNo(data.getSerialId());

                Intent _intent = new Intent(mContext, MobilePayActivity.class);
                _intent.putExtra("pay_order_info", _orderPayInfo);
                startActivity(_intent);
                finish();
            }

            @Override
            public void error(Exception er) {
                // On failure the form stays as it was, so the user can submit again.
                m_dialog.dismiss();
                UIHelp.toastMessage("创建订单失败");
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.hd_come_layout:
            // The picker opens on today's date from calendar, which is set once in onCreate and
            // only read afterwards.
            int year = calendar.get(Calendar.YEAR);
            int monthOfYear = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    this, R.style.YearDialog, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                int dayOfMonth) {
                            int MAX = 2016;
                            int MIN = 2016;
                            if (year > MAX) {
                                view.updateDate(MAX, monthOfYear, dayOfMonth);
                            } else if (year < MIN) {
                                view.updateDate(MIN, monthOfYear, dayOfMonth);
                            }
                            // Today and the pick are both rebuilt as year-month-day strings and
                            // converted with StringUtil.getTime, so they are compared by date. A
                            // date before today resets the picker and leaves the fields unchanged.
                            long nowTime = StringUtil.getTime(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH));
                            long selectTime = StringUtil.getTime(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                            if (nowTime > selectTime) {
                                view.updateDate(MAX, monthOfYear, dayOfMonth);
                            }else {
                                // An accepted check-in moves check-out to the following day and
                                // resets dayNum to 1, discarding any longer stay chosen earlier.
                                comeDateView.setText(StringUtil.getNowDate(year, monthOfYear + 1, dayOfMonth));
                                endDateView.setText(StringUtil.getNowDate(year, monthOfYear + 1, dayOfMonth+1));
                                dayNum = 1;
                                hotelPriceView.setText("￥ "+new BigDecimal(((HotelDatePrice) model.getLsHotelDatePrice().get(0)).getHotelprice().toString()).multiply(new BigDecimal(room*dayNum))+"");
                            }
                        }
                    }, year, monthOfYear, dayOfMonth
                    );
            datePickerDialog.show();
            break;
        case R.id.hd_end_layout:
            // The current check-out text, up to its first tab, is parsed as year-month-day so the
            // picker opens on it; month-1 is passed because DatePickerDialog months are
            // zero-based. Text not in that dashed form makes parseInt or the array index throw.
            String time = endDateView.getText().toString().split("\t")[0];//获取截止日期
            String[] split = time.split("-");
            int year1=Integer.parseInt(split[0]);
            int month=Integer.parseInt(split[1]);
            int day=Integer.parseInt(split[2]);
            new DatePickerDialog(this,R.style.YearDialog, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                        int dayOfMonth) {
                    int MAX = 2016;
                    int MIN = 2016;
                    if (year > MAX) {
                        view.updateDate(MAX, monthOfYear, dayOfMonth);
                    } else if (year < MIN) {
                        view.updateDate(MIN, monthOfYear, dayOfMonth);
                    }
                    
                    long time = StringUtil.getTime(comeDateView.getText().toString().split("\t")[0]);//获取开始日期时间戳
                    long time1 = StringUtil.getTime(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);//获取截止日期时间戳
                    // Check-out must be at least 86,400,000 ms (one day) after check-in: with
                    // check-in on the 10th, a pick on the 10th is rejected and a pick on the 11th
                    // is accepted.
                    if (time+24*60*60*1000L > time1) {
                        view.updateDate(MAX, monthOfYear, dayOfMonth);
                    }else{
                        endDateView.setText(StringUtil.getNowDate(year, monthOfYear + 1, dayOfMonth));
                        Date sDate = StringUtil.getDate(comeDateView.getText().toString().split("\t")[0],"yyyy-MM-dd");
                        Date eDate = StringUtil.getDate(endDateView.getText().toString().split("\t")[0],"yyyy-MM-dd");
                        // dayNum comes from StringUtil.getIntervalDays on the two parsed dates and
                        // is reused by the room dialog, the guest result and the payment amount.
                        dayNum = StringUtil.getIntervalDays(sDate, eDate);
                        hotelPriceView.setText("￥ "+new BigDecimal(((HotelDatePrice) model.getLsHotelDatePrice().get(0)).getHotelprice().toString()).multiply(new BigDecimal(room*dayNum))+"");
                    }
                    
                }
            }, year1, month-1, day).show();
            break;
        case R.id.hb_room_layout:
            new AlertDialog.Builder(this)
            .setTitle("请选择")
            .setIcon(android.R.drawable.ic_dialog_info)
            .setSingleChoiceItems(roomStr, 0, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    roomNubView.setText(roomStr[which]);
                    // Picking index 1 sets room to 2, and the price is recomputed with the current
                    // dayNum.
                    room = which+1;
                    hotelPriceView.setText("￥ "+new BigDecimal(((HotelDatePrice) model.getLsHotelDatePrice().get(0)).getHotelprice().toString()).multiply(new BigDecimal(room*dayNum))+"");
                    dialog.dismiss();
                }


            }
            )
            .setNegativeButton("取消", null)
            .show();
            break;
        case R.id.hb_man_layout:
            new AlertDialog.Builder(this)
            .setTitle("请选择")
            .setIcon(android.R.drawable.ic_dialog_info)
            .setSingleChoiceItems(manStr, 0, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // The guest count only changes this label; it is not sent in the booking
                    // request.
                    personNubView.setText(manStr[which]);
                    dialog.dismiss();
                }


            }
            )
            .setNegativeButton("取消", null)
            .show();
            break;
        case R.id.hb_edit:
            // Request code 0 matches the case handled in onActivityResult.
            startActivityForResult(new Intent(mContext, HotelPersonManageActivity.class), 0);
            break;
        case R.id.hb_commit:
            // Both fields must be non-empty; the text is not trimmed, so a value of only spaces
            // passes.
            if (TextUtils.isEmpty(phoneView.getText().toString())) {
                UIHelp.toastMessage("电话不能为空");
                return;
            }
            if (TextUtils.isEmpty(personView.getText().toString())) {
                UIHelp.toastMessage("联系人姓名不能为空");
                return;
            }
            // Without picked guests, the contact name is repeated once per room: room 3 and name A
            // build ",A,A,A", and removing the first comma gives "A,A,A".
            String _guestStr = "";
            for (int i = 0; i < room; i++) {
                _guestStr += ","+personView.getText().toString();
            }
            _guestStr = _guestStr.replaceFirst(",", "");
            // 选了入住人时发送他们的姓名
            if (guestNames != null) _guestStr = guestNames;
            // The check-in and check-out values sent are the part of each date field before its
            // first tab.
            Map<String, String> map = new HashMap<String, String>();
            map.put("roomId", model.getHotelRoom().getId().toString());
            map.put("roomCount", room+"");
            map.put("payMethod", "1");
            map.put("checkin", comeDateView.getText().toString().split("\t")[0]);
            map.put("checkout", endDateView.getText().toString().split("\t")[0]);
            map.put("guestStr", _guestStr);
            map.put("bookingMan", personView.getText().toString());
            map.put("bookingMobile", phoneView.getText().toString());
            map.put("userNo", mCmlUser.getUserNo());
            map.put("arriveTime", "15");
            // The dialog is shown before loading starts, and both listener callbacks dismiss it.
            m_dialog.show();
            bookRoomDataModel.loadData(map);
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 0:
            // A cancelled result leaves the form unchanged, and an empty list returns early,
            // keeping any guests picked before.
            if (resultCode == RESULT_OK) {
                @SuppressWarnings("unchecked")
                List<OftenContactInfo> list = (List<OftenContactInfo>) data.getSerializableExtra("person");
                if (list.size()==0) {
                    return;
                }
                // The contact-name row is hidden once guests are chosen.
                findViewById(R.id.hb_person_layout).setVisibility(View.GONE);
                // 第一位入住人作为联系人
                personView.setText(list.get(0).getName());
                // One room per guest: room becomes the list size, and guestNames is rebuilt from
                // scratch so earlier picks are replaced.
                room = list.size();
                guestNames = "";
                addPersonLayout.removeAllViews();
                roomNubView.setText(list.size()+" 间");
                personNubView.setText(list.size()+" 人");
                // The price uses the guest count times dayNum, which equals room set just above.
                hotelPriceView.setText("￥ "+ new BigDecimal(((HotelDatePrice) model.getLsHotelDatePrice().get(0)).getHotelprice().toString()).multiply(new BigDecimal(list.size()*dayNum)));
                // Each guest gets an inflated row and is appended to guestNames with a comma
                // before every name but the first, so guests A and B give "A,B".
                for (int i = 0; i < list.size(); i++) {
                    View inflate = View.inflate(this, R.layout.layout_hotelbooking_addperson, null);
                    TextView addpreson = (TextView) inflate.findViewById(R.id.hb_addperson);
                    addpreson.setText(list.get(i).getName());
                    addPersonLayout.addView(inflate);
                    guestNames += (i == 0 ? "" : ",") + list.get(i).getName();
                }
            }
            break;

        default:
            break;
        }
    }
}
