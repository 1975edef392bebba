/*
 * Shows the details of the commodity passed as the "cd" extra, one labeled field per text view.
 * Fields are written only when the commodity exists: null values become empty text, measures get
 * their unit appended, and points default to "0".
 */
package com.norreno.zyt.activity.shopping;

import android.os.Bundle;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.entity.Commodity;

/**
 * 产品信息页面
 */
public class ShoppingProductInfoActivity extends BaseActivity{

	/**
	 * Comes from the intent and may be null.
	 */
	private Commodity commodity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_productinfo);
		commodity = (Commodity) getIntent().getSerializableExtra("cd");
		initView();
	}

	private void initView() {
		((TextView)findViewById(R.id.bar_title_text)).setText("产品信息");
		TextView commodityName = (TextView) findViewById(R.id.commodity_name);
		TextView ProducedFrom = (TextView) findViewById(R.id.commodity_produced_from);
		TextView productCode = (TextView) findViewById(R.id.commodity_product_code);
		TextView material = (TextView) findViewById(R.id.commodity_material);
		TextView weight = (TextView) findViewById(R.id.commodity_weight);
		TextView netWeight = (TextView) findViewById(R.id.commodity_net_weight);
		TextView quaranteePeriod = (TextView) findViewById(R.id.commodity_quarantee_period);
		TextView wrappage = (TextView) findViewById(R.id.commodity_wrappage);
		TextView feature = (TextView) findViewById(R.id.commodity_feature);
		TextView produceNo = (TextView) findViewById(R.id.commodity_produce_no);
		TextView integral = (TextView) findViewById(R.id.commodity_integral);
		TextView specialNote = (TextView) findViewById(R.id.commodity_special_note);

		// Without a commodity nothing is set, so every view keeps the text its layout defines.
		if (commodity!=null){
			if(commodity.getName ()==null){
				commodityName.setText("");
			}else {
				commodityName.setText (commodity.getName ());
			}
			if(commodity.getProducedFrom ()==null){
				ProducedFrom.setText("");
			}else {
				ProducedFrom.setText (commodity.getProducedFrom ());
			}
			if(commodity.getProductCode ()==null){
				productCode.setText("");
			}else {
				productCode.setText (commodity.getProductCode ());
			}
			if(commodity.getMaterial ()==null){
				material.setText("");
			}else {
				material.setText (commodity.getMaterial ());
			}
			// Weight, net weight and guarantee period join the value's string form and its unit
			// with no separator, and only the value is null-checked, not the unit.
			if(commodity.getWeight ()==null){
				weight.setText("");
			}else {
				weight.setText (commodity.getWeight ().toString ()+commodity.getWeightUnit ());
			}
			if(commodity.getNetWeight ()==null){
				netWeight.setText("");
			}else {
				netWeight.setText (commodity.getNetWeight ().toString ()+commodity.getNetWeightUnit ());
			}
			if(commodity.getQuaranteePeriod ()==null){
				quaranteePeriod.setText("");
			}else {
				quaranteePeriod.setText (commodity.getQuaranteePeriod ().toString ()+commodity.getQuaranteePeriodUnit ());
			}
			if(commodity.getWrappage ()==null){
				wrappage.setText("");
			}else {
				// Wrappage goes through toString, so its type need not be a string.
				wrappage.setText (commodity.getWrappage ().toString ());
			}
			if(commodity.getFeature ()==null){
				feature.setText("");
			}else {
				feature.setText (commodity.getFeature ());
			}
			if(commodity.getProduceNo ()==null){
				produceNo.setText("");
			}else {
				produceNo.setText (commodity.getProduceNo ());
			}
			// Points are the one field that shows "0" instead of blank text when missing.
			if(commodity.getIntegral ()==null){
				integral.setText("0");
			}else {
				integral.setText (commodity.getIntegral ().toString ());
			}
			if(commodity.getSpecialNote ()==null){
				specialNote.setText("");
			}else {
				specialNote.setText (commodity.getSpecialNote ());
			}
		}
	}
}
