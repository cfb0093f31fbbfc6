/*
 * Binds one row per OrderList on the order confirmation screen: store name, address and phone, one
 * inflated line per product, item and money totals, and two pairs of radio buttons for delivery
 * method and payment method. getView resets the shared quantity and totalmoney fields, then adds
 * up the order's detail lines while it builds their views. Each radio button carries its OrderList
 * as a tag, so the adapter's onClick can find the order, store the chosen code on it and pass that
 * code to the registered listener. setOrderLists must be called before the adapter is attached,
 * because getCount and getItem read the list directly.
 */
package com.brameria.mall.neighborhoodshops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.bean.DetailList;
import com.brameria.mall.neighborhoodshops.bean.OrderList;
import com.brameria.mall.util.StringUtil;

import java.util.List;

/**
 * 确认订单页面的adapter
 * 
 */
public class ShoppingCartConfimAdapter extends BaseAdapter implements OnClickListener {
	private Context context;
	private List<OrderList> orderLists;
	private LinearLayout ll_container;
	/**
	 * Running totals for the row being bound; both are zeroed at the start of every getView, so
	 * they only ever hold the last bound row's sums.
	 */
	private int quantity = 0;
	private double totalmoney = 0;
	private View inflatView0;
	private ChangeSendTypeListener sendTypeListener;
	private ChangePayTypeListener payTypeListener;
	private boolean changePayFlag = true;
	private boolean changeSendFlag = true;
	public boolean isFlag() {
		return false;
	}

	public void setFlag(boolean flag) {
		
	}

	public boolean isChangePayFlag() {
		return changePayFlag;
	}

	public void setChangePayFlag(boolean changePayFlag) {
		this.changePayFlag = changePayFlag;
	}

	public boolean isChangeSendFlag() {
		return changeSendFlag;
	}

	public void setChangeSendFlag(boolean changeSendFlag) {
		this.changeSendFlag = changeSendFlag;
	}

	public ShoppingCartConfimAdapter(Context context) {
		this.context = context;
	}

	public List<OrderList> getOrderLists() {
		return orderLists;
	}

	/**
	 * Stores the caller's list as it is and does not notify the list view; onClick later writes
	 * the chosen codes into these same OrderList objects.
	 */
	public void setOrderLists(List<OrderList> orderLists) {
		this.orderLists = orderLists;
	}

	public ChangeSendTypeListener getSendTypeListener() {
		return sendTypeListener;
	}

	public void setSendTypeListener(ChangeSendTypeListener sendTypeListener) {
		this.sendTypeListener = sendTypeListener;
	}

	public ChangePayTypeListener getPayTypeListener() {
		return payTypeListener;
	}

	public void setPayTypeListener(ChangePayTypeListener payTypeListener) {
		this.payTypeListener = payTypeListener;
	}

	@Override
	public int getCount() {
		return orderLists.size();
	}

	@Override
	public Object getItem(int position) {
		return orderLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// These are fields shared by all rows, so they must be reset here or one row's sums would
		// carry into the next.
		quantity = 0;
		totalmoney = 0;
		ViewHolder holder = null;

		// A recycled row already holds its child views in a ViewHolder on its tag, so lookups
		// happen only once per inflated row; every value below is rebound on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shoppingcart_confirm_first, null);
			holder = new ViewHolder();
			holder.ll_shangpin = (LinearLayout) convertView.findViewById(R.id.ll_shangpin);
			holder.radioGroup1 = (RadioGroup) convertView.findViewById(R.id.radioGroup1);
			holder.radioGroup2 = (RadioGroup) convertView.findViewById(R.id.radioGroup2);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_phone_number = (TextView) convertView.findViewById(R.id.tv_phone_number);
			holder.tv_total_count = (TextView) convertView.findViewById(R.id.tv_total_count);
			holder.tv_total_money = (TextView) convertView.findViewById(R.id.tv_total_money);
			holder.tv_sendflag = (TextView) convertView.findViewById(R.id.tv_sendflag);
			holder.tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
			holder.radio0 = (RadioButton) convertView.findViewById(R.id.radio0);
			holder.radio1 = (RadioButton) convertView.findViewById(R.id.radio1);
			holder.radio2 = (RadioButton) convertView.findViewById(R.id.radio2);
			holder.radio3 = (RadioButton) convertView.findViewById(R.id.radio3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderList orderList = orderLists.get(position);
		List<DetailList> detailLists = orderList.detailLists;
		holder.tv_address.setText(orderList.store.shopaddress);
		holder.tv_phone_number.setText(orderList.store.shopmobile);
		holder.tv_store_name.setText(orderList.store.shopname);
		// A recycled row still holds the previous order's product lines, so they are cleared
		// before this order's lines are added.
		holder.ll_shangpin.removeAllViews();
		if (detailLists != null && detailLists.size() != 0) {
			holder.ll_shangpin.setVisibility(View.VISIBLE);
			for (int i = 0; i < detailLists.size(); i++) {
					DetailList detailList = detailLists.get(i);
					// sellprice is the line total and the unit price shown is derived from it:
					// sellprice 30 with quantity 3 shows a unit price of 10 and a line total of
					// 30, and adds 3 items and 30 to the row's totals.
					quantity += detailList.quantity;
					totalmoney += detailList.sellprice;
					View view = LayoutInflater.from(context).inflate(R.layout.shoppingcart_confirm_headview, null);
					((TextView) view.findViewById(R.id.tv_product_name)).setText(detailList.prodname);
					((TextView) view.findViewById(R.id.tv_product_price)).setText(StringUtil
							.get2BitsDoubleValue(detailList.sellprice / detailList.quantity));
					((TextView) view.findViewById(R.id.tv_number)).setText(String.valueOf(detailList.quantity));
					((TextView) view.findViewById(R.id.tv_total_price)).setText(StringUtil
							.get2BitsDoubleValue(detailList.sellprice));
					holder.ll_shangpin.addView(view);
			}
			holder.tv_total_count.setText("共计" + quantity + "件商品，");
			holder.tv_total_money.setText("￥" + StringUtil.get2BitsDoubleValue(totalmoney));
		} else {
			holder.ll_shangpin.setVisibility(View.GONE);
			// With no detail lines the totals were just reset, so this shows 0 items and a zero
			// amount.
			holder.tv_total_count.setText("共计" + quantity + "件商品，");
			holder.tv_total_money.setText("￥" + StringUtil.get2BitsDoubleValue(totalmoney));
		}

		// 判断发送状态
		if ("1".equals(orderList.sendflag)) {
			// Only sendflag "1" enables the delivery button (radio1) with the selector drawable;
			// any other value disables it and shows the plain background.
			holder.tv_sendflag.setText("（支持配送）");
			holder.radio1.setEnabled(true);
			holder.radio1.setButtonDrawable(R.drawable.radio_bt_selector);
		} else {
			holder.tv_sendflag.setText("（自取）");
			holder.radio1.setEnabled(false);
			holder.radio1.setButtonDrawable(R.drawable.radio_no_bg);
		}

		// 设置发送方式选择
		if ("1".equals(orderList.defaultsendtype)) {
			// The checked send button follows defaultsendtype: "1" checks radio1, and any other
			// value checks radio0, which matches the codes onClick writes back.
			holder.radio0.setChecked(false);
			holder.radio1.setChecked(true);
		} else {
			holder.radio0.setChecked(true);
			holder.radio1.setChecked(false);
		}

		// 判断支付状态
		if ("1".equals(orderList.payflag)) {
			// payflag "1" enables radio3; any other value disables it and swaps its drawable.
			holder.radio3.setButtonDrawable(R.drawable.radio_bt_selector);
			holder.radio3.setEnabled(true);
		} else {
			holder.radio3.setButtonDrawable(R.drawable.radio_no_bg);
			holder.radio3.setEnabled(false);
		}
		// 设置支付方式
		if ("1".equals(orderList.defaultpaytype)) {
			// defaultpaytype "1" checks radio2 and any other value checks radio3, the reverse of
			// the codes radio3 writes in onClick.
			holder.radio2.setChecked(true);
			holder.radio3.setChecked(false);
		} else {
			holder.radio2.setChecked(false);
			holder.radio3.setChecked(true);
		}
		// Tags are set again on every bind because recycled buttons would otherwise still point at
		// the order they were last bound to.
		holder.radio0.setTag(orderList);
		holder.radio1.setTag(orderList);
		holder.radio2.setTag(orderList);
		holder.radio3.setTag(orderList);
		holder.radio0.setOnClickListener(this);
		holder.radio1.setOnClickListener(this);
		holder.radio2.setOnClickListener(this);
		holder.radio3.setOnClickListener(this);
		return convertView;
	}

	public void setPayTypeFlag(boolean payFlag) {
	}

	/**
	 * Holds the views found in a row layout so a recycled row can be rebound without looking them
	 * up again.
	 */
	private class ViewHolder {
		/** 放置商品的容器 */
		LinearLayout ll_shangpin;
		/** 发送方式选择的容器 */
		RadioGroup radioGroup1;
		/** 支付方式选择的容器 */
		RadioGroup radioGroup2;
		/** 自取 */
		RadioButton radio0;
		/** 配送 */
		RadioButton radio1;
		RadioButton radio2;
		RadioButton radio3;
		TextView tv_store_name;
		TextView tv_address;
		TextView tv_phone_number;
		TextView tv_total_count;
		TextView tv_total_money;
		TextView tv_sendflag;
	}

	/**
	 * 切换发送方式
	 * 
	 */
	public interface ChangeSendTypeListener {
		/**
		 * Receives the order and the send code the user picked: "2" for radio0, "1" for radio1.
		 */
		void changeSendType(OrderList orderList, String sendTypeString);
	}

	/**
	 * 切换支付方式
	 *
	 */
	public interface ChangePayTypeListener {
		/**
		 * Receives the order and the pay code the user picked: "1" for radio2, "2" for radio3.
		 */
		void changePayType(OrderList orderList, String payTypeString);
	}

	@Override
	public void onClick(View v) {
		// The tag set in getView identifies the order; writing the code onto the OrderList lets
		// the next getView show the same choice.
		OrderList orderList = (OrderList) v.getTag();
		switch (v.getId()) {
		// 自取
		case R.id.radio0:
			orderList.defaultsendtype = "2";
			sendTypeListener.changeSendType(orderList,"2");
			break;
		// 配送
		case R.id.radio1:
			orderList.defaultsendtype = "1";
			sendTypeListener.changeSendType(orderList,"1");
			break;
		case R.id.radio2:
			orderList.defaultpaytype = "1";
			payTypeListener.changePayType(orderList,"1");
			break;
		case R.id.radio3:
			orderList.defaultpaytype = "2";
			payTypeListener.changePayType(orderList,"2");
			break;
		}
	}
}
