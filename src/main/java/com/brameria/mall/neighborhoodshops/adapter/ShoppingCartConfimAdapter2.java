/*
 * Builds the order confirmation rows without reusing views: each getView call inflates new layouts
 * and returns them. An order with one detail line uses a single layout that holds product,
 * address, totals and both radio groups. An order with several lines uses a head layout for the
 * first line, an item layout for each middle line and a footer layout for the last line; the
 * footer holds the address, totals and radio groups, and every view after the head is appended to
 * the head's container. The flag and payFlag fields force the self-pickup and first payment
 * choices. Radio group changes report "1" or "2" codes to the registered listeners without writing
 * them to the OrderList.
 */
package com.brameria.mall.neighborhoodshops.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
public class ShoppingCartConfimAdapter2 extends BaseAdapter {
	private Context context;
	private List<OrderList> orderLists;
	/**
	 * Container inside the head view of the current multi-line row; it is assigned when index 0 is
	 * built, before any middle or footer view is added to it.
	 */
	private LinearLayout ll_container;
	/**
	 * Only the multi-line branch adds to these; the single-line branch reads its one detail line
	 * directly.
	 */
	private int quantity = 0;
	private double totalmoney = 0;
	/**
	 * Root view returned by getView; it is replaced by each new row's single layout or head
	 * layout.
	 */
	private View inflatView0;
	private ChangeSendTypeListener sendTypeListener;
	private ChangePayTypeListener payTypeListener;
	/**
	 * When true, rows show self-pickup only: radio0 is checked, radio1 is disabled and the label
	 * reads self-pickup, whatever sendflag says.
	 */
	private boolean flag = false;
	/**
	 * When true, the single-line layout checks radio2 and disables radio3; the multi-line footer
	 * does not read this field.
	 */
	private boolean payFlag = false;
	
	public ShoppingCartConfimAdapter2(Context context) {
		this.context = context;
	}
	
	public List<OrderList> getOrderLists() {
		return orderLists;
	}

	public void setOrderLists(List<OrderList> orderLists) {
		this.orderLists = orderLists;
	}

    public boolean isFlag() {
		return flag;
	}

	/**
	 * Takes effect on the next getView call; the list view is not notified here.
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		quantity = 0;
		totalmoney = 0;
		
		// Out-of-range positions, a null list or a null order skip all building and fall through
		// to returning inflatView0.
		if (orderLists != null && position < orderLists.size()) {
			final OrderList orderList = orderLists.get(position);
			if (orderList != null) {
				List<DetailList> detailLists = orderList.detailLists;
				if (detailLists != null && detailLists.size() > 0) {
					// A single detail line fits entirely in the first layout, with no head, item
					// or footer views.
					if (detailLists.size() == 1) {
						inflatView0 = View.inflate(context,R.layout.shoppingcart_confirm_first, null);
						TextView tv_product_name = (TextView) inflatView0.findViewById(R.id.tv_product_name);
						TextView tv_product_price = (TextView) inflatView0.findViewById(R.id.tv_product_price);
						TextView tv_number = (TextView) inflatView0.findViewById(R.id.tv_number);
						TextView tv_total_price = (TextView) inflatView0.findViewById(R.id.tv_total_price);
						TextView tv_address = (TextView) inflatView0.findViewById(R.id.tv_address);
						TextView tv_phone_number = (TextView) inflatView0.findViewById(R.id.tv_phone_number);
						TextView tv_total_count = (TextView) inflatView0.findViewById(R.id.tv_total_count);
						TextView tv_total_money = (TextView) inflatView0.findViewById(R.id.tv_total_money);
						TextView tv_sendflag = (TextView) inflatView0.findViewById(R.id.tv_sendflag);
						TextView tv_store_name = (TextView) inflatView0.findViewById(R.id.tv_store_name);
						final RadioButton radio0 = (RadioButton) inflatView0.findViewById(R.id.radio0);
						final RadioButton radio1 = (RadioButton) inflatView0.findViewById(R.id.radio1);
						final RadioButton radio2 = (RadioButton) inflatView0.findViewById(R.id.radio2);
						final RadioButton radio3 = (RadioButton) inflatView0.findViewById(R.id.radio3);
						RadioGroup radioGroup1 = (RadioGroup) inflatView0.findViewById(R.id.radioGroup1);
						RadioGroup radioGroup2 = (RadioGroup) inflatView0.findViewById(R.id.radioGroup2);
						
						if (flag) {
							radio0.setChecked(true);
							radio1.setEnabled(false);
							radio1.setButtonDrawable(R.drawable.radio_no_bg);
							tv_sendflag.setText("（自取）");
						} else {
							// 判断发送状态
							if ("1".equals(orderList.sendflag)) {
								tv_sendflag.setText("（支持配送）");
								radio0.setChecked(false);
								radio1.setChecked(true);
								radio1.setEnabled(true);
								radio1.setButtonDrawable(R.drawable.radio_bt_selector);
							}else{
								radio0.setChecked(true);
								radio1.setChecked(false);
								radio1.setEnabled(false);
								radio1.setButtonDrawable(R.drawable.radio_no_bg);
								tv_sendflag.setText("（自取）");
							}
						}
						
						// Without payFlag only the enabled state of radio3 is set here; no pay
						// button is checked by this code.
						if (payFlag) {
							radio2.setChecked(true);
							radio3.setEnabled(false);
							radio3.setButtonDrawable(R.drawable.radio_no_bg);
						} else {
							// 判断支付状态
							if ("1".equals(orderList.payflag)) {
								radio3.setEnabled(true);
								radio3.setButtonDrawable(R.drawable.radio_bt_selector);
							} else {
								radio3.setEnabled(false);
								radio3.setButtonDrawable(R.drawable.radio_no_bg);
							}
						}
						
						// The listener is attached after the initial setChecked calls, so the
						// preset choice fires no callback; only later changes reach
						// sendTypeListener. If checkedId matches neither button, the last stored
						// code, starting at "1", is sent.
						radioGroup1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							
							private String sendTypeString = "1";

							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								if (radio0.getId() == checkedId) {
									sendTypeString = "2";
								} else if (radio1.getId() == checkedId) {
									sendTypeString = "1";
								}
								if (sendTypeListener!=null) {
									sendTypeListener.changeSendType(orderList,sendTypeString);
								}
							}
						});
						
						// Same pattern for payment: radio2 reports "1" and radio3 reports "2", and
						// nothing is sent while payTypeListener is null.
						radioGroup2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							
							private String payTypeString = "1";

							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								if (radio2.getId() == checkedId) {
									payTypeString = "1";
								} else if (radio3.getId() == checkedId) {
									payTypeString = "2";
								}
								if (payTypeListener!=null) {
									payTypeListener.changePayType(orderList,payTypeString);
								}
							}
						});
						
						// With one line the totals come straight from it: quantity 2 and sellprice
						// 20 show a unit price of 10, "2" items and a total of 20.
						DetailList detailList = detailLists.get(0);
						tv_store_name.setText(orderList.store.shopname);
						tv_product_name.setText(detailList.prodname);
						tv_product_price.setText(StringUtil.get2BitsDoubleValue(detailList.sellprice
								/ detailList.quantity));
						tv_number.setText(String.valueOf(detailList.quantity));
						tv_total_price.setText(StringUtil.get2BitsDoubleValue(detailList.sellprice));
						tv_address.setText(orderList.store.shopaddress);
						tv_phone_number.setText(orderList.store.shopmobile);
						tv_total_count.setText("共计" + detailList.quantity + "件商品，");
						tv_total_money.setText("￥" + StringUtil.get2BitsDoubleValue(detailList.sellprice));
					} else if (detailLists.size() > 1) {
						// The totals are summed in a first pass because the footer that shows them
						// is built during the last index of the second pass. Lines (2 items, 20)
						// and (1 item, 5.5) give quantity 3 and totalmoney 25.5.
						for (int i = 0; i < detailLists.size(); i++) {
							DetailList detailList = detailLists.get(i);
							quantity += detailList.quantity;
							totalmoney += detailList.sellprice;
						}
						for (int i = 0; i < detailLists.size(); i++) {
							DetailList detailList = detailLists.get(i);
							if (i == 0) {
								// The head view becomes the row returned, and its container
								// receives every later line.
								inflatView0 = View.inflate(context,R.layout.shoppingcart_confirm_headview, null);
								ll_container = (LinearLayout) inflatView0.findViewById(R.id.ll_container);
								TextView tv_product_name = (TextView) inflatView0.findViewById(R.id.tv_product_name);
								TextView tv_product_price = (TextView) inflatView0.findViewById(R.id.tv_product_price);
								TextView tv_number = (TextView) inflatView0.findViewById(R.id.tv_number);
								TextView tv_total_price = (TextView) inflatView0.findViewById(R.id.tv_total_price);
								TextView tv_sendflag = (TextView) inflatView0.findViewById(R.id.tv_sendflag);
								TextView tv_store_name = (TextView) inflatView0.findViewById(R.id.tv_store_name);
								
								tv_store_name.setText(orderList.store.shopname);
								// 判断发送状态
								if (flag) {
									tv_sendflag.setText("（自取）");
								} else if ("1".equals(orderList.sendflag)) {
									tv_sendflag.setText("（支持配送）");
								} else if ("2".equals(orderList.sendflag)) {
									tv_sendflag.setText("（自取）");
								}
								
								tv_product_name.setText(detailList.prodname);
								tv_product_price.setText(StringUtil.get2BitsDoubleValue(detailList.sellprice
										/ detailList.quantity));
								tv_number.setText(String.valueOf(detailList.quantity));
								tv_total_price.setText(StringUtil.get2BitsDoubleValue(detailList.sellprice));
							
							} else if (i == detailLists.size() - 1) {
								View inflatView = View.inflate(context,R.layout.shoppingcart_confirm_footview,null);
								TextView tv_product_name = (TextView) inflatView.findViewById(R.id.tv_product_name);
								TextView tv_product_price = (TextView) inflatView.findViewById(R.id.tv_product_price);
								TextView tv_number = (TextView) inflatView.findViewById(R.id.tv_number);
								TextView tv_total_price = (TextView) inflatView.findViewById(R.id.tv_total_price);
								TextView tv_address = (TextView) inflatView.findViewById(R.id.tv_address);
								TextView tv_phone_number = (TextView) inflatView.findViewById(R.id.tv_phone_number);
								TextView tv_total_count = (TextView) inflatView.findViewById(R.id.tv_total_count);
								TextView tv_total_money = (TextView) inflatView.findViewById(R.id.tv_total_money);
								final RadioButton radio0 = (RadioButton) inflatView.findViewById(R.id.radio0);
								final RadioButton radio1 = (RadioButton) inflatView.findViewById(R.id.radio1);
								final RadioButton radio2 = (RadioButton) inflatView.findViewById(R.id.radio2);
								final RadioButton radio3 = (RadioButton) inflatView.findViewById(R.id.radio3);
								RadioGroup radioGroup1 = (RadioGroup) inflatView.findViewById(R.id.radioGroup1);
								RadioGroup radioGroup2 = (RadioGroup) inflatView.findViewById(R.id.radioGroup2);
								tv_product_name.setText(detailList.prodname);
								tv_product_price.setText(StringUtil.get2BitsDoubleValue(detailList.sellprice/ detailList.quantity));
								tv_number.setText(String.valueOf(detailList.quantity));
								tv_total_price.setText(StringUtil.get2BitsDoubleValue(detailList.sellprice));
								tv_address.setText(orderList.store.shopaddress);
								tv_phone_number.setText(orderList.store.shopmobile);
								tv_total_count.setText("共计"+quantity+"件商品，");
								tv_total_money.setText(StringUtil.get2BitsDoubleValue(totalmoney));
								if (flag) {
									radio0.setChecked(true);
									radio1.setEnabled(false);
									radio1.setButtonDrawable(R.drawable.radio_no_bg);
								}else{
									// 判断发送状态
									if ("1".equals(orderList.sendflag)) {
										radio0.setChecked(false);
										radio1.setChecked(true);
										radio1.setEnabled(true);
										radio1.setButtonDrawable(R.drawable.radio_bt_selector);
									}else{
										radio0.setChecked(true);
										radio1.setChecked(false);
										radio1.setEnabled(false);
										radio1.setButtonDrawable(R.drawable.radio_no_bg);
									}
								}
								
								// 判断支付状态
								if ("1".equals(orderList.payflag)) {
									radio3.setEnabled(true);
									radio3.setButtonDrawable(R.drawable.radio_bt_selector);
								} else {
									radio3.setEnabled(false);
									radio3.setButtonDrawable(R.drawable.radio_no_bg);
								}
								// As in the single-line layout, the listeners come after the
								// preset checks, so only the user's changes are reported.
								radioGroup1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
									
									private String sendTypeString = "1";

									@Override
									public void onCheckedChanged(RadioGroup group,
											int checkedId) {
										if (radio0.getId() == checkedId) {
											sendTypeString = "2";
										} else if (radio1.getId() == checkedId) {
											sendTypeString = "1";
										}
										if (sendTypeListener!=null) {
											sendTypeListener.changeSendType(orderList,sendTypeString);
										}
									}
								});
								radioGroup2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
									
									private String payTypeString = "1";

									@Override
									public void onCheckedChanged(RadioGroup group,
											int checkedId) {
										if (radio2.getId() == checkedId) {
											payTypeString = "1";
										} else if (radio3.getId() == checkedId) {
											payTypeString = "2";
										}
										if (payTypeListener!=null) {
											payTypeListener.changePayType(orderList,payTypeString);
										}
									}
								});
								// Added after all middle items, so the footer is the container's
								// last child.
								ll_container.addView(inflatView);
							} else {
								// A middle line shows only the product name, unit price, quantity
								// and line total.
								View inflatView = View.inflate(context,R.layout.shoppingcart_confirm_item, null);
								TextView tv_product_name = (TextView) inflatView.findViewById(R.id.tv_product_name);
								TextView tv_product_price = (TextView) inflatView.findViewById(R.id.tv_product_price);
								TextView tv_number = (TextView) inflatView.findViewById(R.id.tv_number);
								TextView tv_total_price = (TextView) inflatView.findViewById(R.id.tv_total_price);
								tv_product_name.setText(detailList.prodname);
								tv_product_price.setText(StringUtil.get2BitsDoubleValue(detailList.sellprice/ detailList.quantity));
								tv_number.setText(String.valueOf(detailList.quantity));
								tv_total_price.setText(StringUtil.get2BitsDoubleValue(detailList.sellprice));
								ll_container.addView(inflatView);
							}
						}
					}
				}
			}
		}
		// Returns the single-line layout or the head view built above.
		return inflatView0;
	}

	/**
	 * 切换发送方式
	 * 
	 */
	public interface ChangeSendTypeListener {
		/**
		 * Receives the order and the send code picked: "2" for radio0, "1" for radio1.
		 */
		void changeSendType(OrderList orderList, String sendTypeString);
	}

	/**
	 * 切换支付方式
	 *
	 */
	public interface ChangePayTypeListener {
		/**
		 * Receives the order and the pay code picked: "1" for radio2, "2" for radio3.
		 */
		void changePayType(OrderList orderList, String payTypeString);
	}


	/**
	 * Read only in the single-line layout, and only from the next getView call on.
	 */
	public void setPayTypeFlag(boolean payFlag) {
		this.payFlag = payFlag;
	}
}
