/*
 * Compound number picker in which plus and minus buttons step an integer shown in a text view,
 * clamp it to a minimum and maximum and report each change to an optional listener. Each press
 * first saves the old value, which getPrevNum returns, then goes through setNum, the one place
 * that stores, displays and announces the number.
 */
package com.norreno.zyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreno.zyt.R;

public class AddAndSubEditText extends LinearLayout {

	private ImageButton mAddBtn;
	private TextView mTextView;
	private ImageButton mSubBtn;
	private int mCurrentNum;
	private int maxNum = Integer.MAX_VALUE;
	private int minNum = 0;
	private int mPrevNum;
	
	private OnClickNumChangeListener onClickNumChangeListener;
	
	public AddAndSubEditText(Context context) {
		super(context);
		initAddAndSubEditTextLayout(context);
	}
	
	public AddAndSubEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAddAndSubEditTextLayout(context);
	}
	
	private void initAddAndSubEditTextLayout(Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this layout puts the inflated children inside it, so the findViewById calls
		// below search this view.
		inflater.inflate(R.layout.custom_control_ext_addandsubedittext_layout,this,true);
		mAddBtn = (ImageButton) findViewById(R.id.addandsubeidttext_add);
		mTextView = (TextView) findViewById(R.id.addandsubeidttext_no);
		mSubBtn = (ImageButton) findViewById(R.id.addandsubeidttext_sub);
		mAddBtn.setOnClickListener(clickListener);
		mSubBtn.setOnClickListener(clickListener);
	}
	
	public void setNum(int num)
	{
		setNum(num, true);
	}

	public void setMaxNum(int num)
	{
		this.maxNum=num;
	}
	public void setMinNum(int num)
	{
		this.minNum=num;
	}

	/**
	 * No clamping here: values outside minNum to maxNum are stored and shown as given, and isAuto
	 * false updates without calling the listener.
	 */
	public void setNum(int num,boolean isAuto)
	{
		this.mCurrentNum = num;
		mTextView.setText(String.valueOf(num));
		if(onClickNumChangeListener!=null && isAuto)
			onClickNumChangeListener.OnClickNumChange(this, mCurrentNum);
	}
	
	public int getNum() {
		return mCurrentNum;
	}
	
	private  View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.addandsubeidttext_add:
				add();
				break;
			case R.id.addandsubeidttext_sub:
				sub();
				break;
			default:
				break;
			}
		}
	};
	
	private void add()
	{
		mPrevNum = mCurrentNum;
		// Caps at maxNum: with a maximum of 5, a press at 5 keeps 5, yet the listener still fires.
		setNum(mCurrentNum + 1 > maxNum ? maxNum : mCurrentNum + 1);
	}
	
	private void sub()
	{
		mPrevNum = mCurrentNum;
		// Floors at minNum: with a minimum of 0, a press at 1 gives 0, and a value set below the
		// minimum, such as -3, jumps up to 0.
		setNum(mCurrentNum - 1 <=minNum ? minNum:mCurrentNum - 1);
	}
	
	/**
	 * Only button presses update this; calling setNum directly leaves it unchanged.
	 */
	public int getPrevNum() {
		return mPrevNum;
	}

	public void setButtonBgResource(int addBtnResource,int subBtnResource)
	{
		mAddBtn.setImageResource(addBtnResource);
		mSubBtn.setImageResource(subBtnResource);
	}
	
	public void setButtonBgColor(int addBtnColor,int subBtnColor)
	{
		mAddBtn.setBackgroundColor(addBtnColor);
		mSubBtn.setBackgroundColor(subBtnColor);
	}
	
	public void setOnClickNumChangeListener(OnClickNumChangeListener change)
	{
		this.onClickNumChangeListener = change;
	}
	
	public interface OnClickNumChangeListener
	{
		public void OnClickNumChange(AddAndSubEditText numEditText,int num);
	}
}
