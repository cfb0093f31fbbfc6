/*
 * Builds and confirms an order from the shopping cart that the application object holds. On start
 * it sends the cart to the server, then fills a ListView header (address, delivery and pay mode)
 * and footer (message, voucher, jyamount deduction, totals) from the reply. The fields money,
 * deliverfee, voucher and response hold the state that dealSome, onActivityResult and confirmOrder
 * reuse to recompute the amount due whenever the voucher or switch_shb changes. Confirming posts
 * the chosen flags, voucher ticket, order numbers, message, address id and jyflag, then opens the
 * payment screen matching the final pay flag.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brameria.mall.R;
import com.brameria.mall.addpackage.PayTransitActivity;
import com.brameria.mall.addpackage.chooseaddress.Address;
import com.brameria.mall.addpackage.chooseaddress.ChooseAddressActivity;
import com.brameria.mall.addpackage.modifyaddress.CityArea;
import com.brameria.mall.addpackage.voucher.Voucher;
import com.brameria.mall.addpackage.voucher1.VoucherActivity;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.adapter.NewShopOrderAdapter;
import com.brameria.mall.neighborhoodshops.bean.ConfirmOrderResponse;
import com.brameria.mall.neighborhoodshops.bean.NewShopOrderResponse;
import com.brameria.mall.neighborhoodshops.bean.ProductOrder;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.CustomDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */
public class NewShopOrderActivity extends BaseActivity {

	/**
	 * Inflated in handerFooterView and attached to listview; initOrderInfoView looks up the send
	 * and pay views inside topView, so topView must exist before the generate-order reply arrives.
	 */
	private View topView, footView;
	private ListView listview;
	private TextView tv_should_pay;// 支付总价格
	private TextView receiverUsername, receiverAddress, receiverPhone;// 收货人信息
	private EditText leaveMessage;// 用户留言描述信息
	private boolean netWorkFlag = false;
	/**
	 * Server codes kept as strings: serviceorder "1" switches to the service wording and pay
	 * lists, tordersn is forwarded to the voucher screen, chooseSendFlag is "1" or "2", and
	 * choosePayFlag "1" to "4" picks the screen confirmOrder opens.
	 */
	private String serviceorder, tordersn, yaoyiyao, chooseSendFlag, choosePayFlag,manjian="";
	private ToggleButton switch_shb;// 年货红包切换按钮
	private TextView tv_total_money, tv_peisong_money, tv_voucher_count, tv_address_title,
			tv_youhui_price;
	private TextView tv_voucher_price, tv_payflag, tv_shb_count, tv_manjian_total,tv_shb_money;
	private TextView et_area;
	private CustomDialog dialog;
	private EditText et_name, et_phone, et_address;
	private String prizetype;
	
	/**
	 * Shared through softApplication; sent whole to the server and summed by totalprice into
	 * money.
	 */
	private List<ProductOrder> shoppingCartList;// 购物车商品列表，用于生成订单
	/**
	 * Holds only the ordersn values of the generate reply; it stays null when that reply carries
	 * no order list.
	 */
	public List<String> orderLists;// 订单号集合
	private NewShopOrderAdapter adapter;// 实现订单列表的适配器

	/**
	 * Null means no voucher; it comes from the generate reply or the voucher screen, and its value
	 * is always checked against money plus deliverfee.
	 */
	private Voucher voucher = null;// 代金券信息
	/**
	 * Rows are chosen in initOrderInfoView: row 0 for non-service orders with payFlag "1", row 1
	 * for non-service orders when yaoyiyao is set or payFlag is "2", rows 2 and 3 are the service
	 * variants, and row 4 for payFlag "3". showChooseMoneyDialog tells rows apart by which of
	 * these array objects it receives.
	 */
	private String[][] payflags = { { "E钱包支付", "货到付款", "支付宝支付", "微信支付" }, { "E钱包支付", "支付宝支付", "微信支付" },
			{ "E钱包支付", "服务后付款", "支付宝支付", "微信支付" }, { "E钱包支付", "支付宝支付", "微信支付" }, { "货到付款" }};
	/**
	 * Kept after a successful generate reply so dealSome can reread jyamount each time it
	 * recomputes.
	 */
	private NewShopOrderResponse response;// 生成订单返回的数据
	private CityArea currentArea;
	private Address address;// 收货地址
	/**
	 * money is the cart total minus d_manjian, where d_manjian is deductamt plus firstamt; after a
	 * successful confirm it is replaced by the server's sellprice. Example: cart 100, deductamt
	 * 10, firstamt 5 gives d_manjian 15 and money 85.
	 */
	private double deliverfee, money,d_manjian=0.0,d_shoumanjian=0.0;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.new_shop_order);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// A non-empty yaoyiyao later forces choosePayFlag "1" and the shorter pay lists in
		// initOrderInfoView.
		yaoyiyao = getIntent().getStringExtra("yaoyiyao");
		prizetype = getIntent().getStringExtra("prizetype");
		// The adapter is created before any view exists; it receives data only in the
		// generate-order reply.
		shoppingCartList = softApplication.getShoppingCartList();
		adapter = new NewShopOrderAdapter(this);
	}

	@Override
	public void initView() {
		listview = (ListView) findViewById(R.id.order_listview);

		findViewById(R.id.new_order_back).setOnClickListener(this);
		findViewById(R.id.new_order_ok).setOnClickListener(this);
		tv_should_pay = (TextView) findViewById(R.id.order_should_pay);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Order matters: the header and footer views must exist before the reply callback writes
		// into them, and they are added to the ListView before setAdapter is called in that
		// callback.
		handerFooterView();
		doGenerateOrder();
	}

	@Override
	public void onClickEvent(View v) {
		// Results from the two started screens are told apart in onActivityResult by resultCode
		// (101, 250, 260), not by the request codes 200 and 101 used here.
		switch (v.getId()) {
		case R.id.new_order_ok://确认订单
			confirmOrder();
			break;
		case R.id.new_order_back:// 返回
			finish();
			break;
		case R.id.rl_voucher:// 代金券使用
			// The voucher screen gets the server order number so it can list vouchers for this
			// order; it answers with resultCode 250 (chosen) or 260 (cancelled).
			Intent it = new Intent(this, VoucherActivity.class);
			it.putExtra("frompage", "order");
			it.putExtra("tordersn", tordersn);
			startActivityForResult(it, 200);

			break;
		case R.id.ll_header: // 选择收货地址界面
			// The address chooser answers with resultCode 101 and a Serializable "receiveinfo"
			// extra.
			Intent intent = new Intent();
			intent.putExtra("from", "shopcart");
			intent.setClass(this, ChooseAddressActivity.class);
			startActivityForResult(intent, 101);
			break;
		}
	}

	// 生成订单
	private void doGenerateOrder() {
		// Without a network only a toast is shown; with no logged-in user nothing happens at all,
		// and the screen stays empty.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			showProgressDialog("正在生成订单...");
			// The request carries the login credentials and the full cart list.
			Request request = RequestMaker.getInstance().getNewShopOrderRequest(userid, telephone, password,
					shoppingCartList);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NewShopOrderResponse>() {
				@Override
				public void onComplete(NewShopOrderResponse result, String resultString) {
					dismissProgressDialog();
					// A null reply or a failed one closes the screen; a failure shows the server's
					// returnmessage first.
					if (result != null) {
						if (result.success) {
							serviceorder = result.serviceorder;
							tordersn = result.tordersn;
							response = result;
							// serviceorder "1" marks a service order, which retitles the address
							// header and later changes the send and pay labels.
							if ("1".equals(serviceorder)) {
								tv_address_title.setText("上门服务地址");
							} else {
								tv_address_title.setText("收货地址");
							}
							
							// Both reductions are rounded half-up to two places before being
							// summed into d_manjian. Example: deductamt "10.005" becomes 10.01,
							// firstamt "5" adds 5.00, so d_manjian is 15.01.
							if(StringUtil.isNotNull(result.deductamt)){
								d_manjian = new BigDecimal(result.deductamt).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
								tv_manjian_total.setText("￥"
										+ StringUtil.get2BitsDoubleValue(d_manjian));
							}
							if (StringUtil.isNotNull(result.firstamt)) {
								d_shoumanjian = new BigDecimal(result.firstamt).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
								d_manjian += d_shoumanjian;
								tv_manjian_total.setText("￥"
										+ StringUtil.get2BitsDoubleValue(d_manjian));
							} 
							
							// Runs before the amounts are filled so choosePayFlag and
							// chooseSendFlag are set even if later steps return early.
							initOrderInfoView(result.payflag, result.sendflag, result.defaultpaytype,
									result.defaultsendtype);
							deliverfee = result.deliverfee;
							if (shoppingCartList != null) {
								// money is reset before summing so it reflects only the current
								// cart.
								money = 0.0;
								for (int i = 0; i < shoppingCartList.size(); i++) {
									ProductOrder productOrder = shoppingCartList.get(i);
									money += productOrder.totalprice;
								}
								money = money-d_manjian;
								tv_should_pay.setText("￥" + StringUtil.get2BitsDoubleValue(money + result.deliverfee));
								// Adding d_manjian back shows the pre-reduction cart total: with
								// money 85 and d_manjian 15 the total reads 100.00, while
								// should-pay reads 85 plus deliverfee.
								tv_total_money.setText("￥" + StringUtil.get2BitsDoubleValue(money + d_manjian));
								tv_peisong_money
										.setText("￥" + StringUtil.get2BitsDoubleValue(result.deliverfee
												));
								
							}
							// The count label is only written when the server reports at least one
							// usable voucher.
							if (result.sprcialcount > 0) {
								tv_voucher_count.setText(result.sprcialcount + "张可用");
							}
							// Three cases follow: a voucher larger than money (rounded to two
							// places) plus deliverfee, a voucher that fits, and no voucher. In the
							// first case the voucher stays in the field but is shown as unused, so
							// confirmOrder refuses with the same toast until another voucher is
							// picked or it is cancelled.
							if (result.voucher != null) {
								voucher = result.voucher;
								double d = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
								if (deliverfee+d < voucher.value) {
									showToast("代金券金额大于订单金额");
									tv_voucher_price.setText("未使用");
									tv_youhui_price.setText("￥0");
									tv_should_pay.setText("￥" + StringUtil.get2BitsDoubleValue(money+deliverfee));
									//红包切换
									if (StringUtil.isNotNull(result.jyamount)) { 
										// Double.valueOf throws NumberFormatException if jyamount
										// is not numeric; only a positive amount produces the
										// deduction text.
										if(Double.valueOf(result.jyamount) != null && Double.valueOf(result.jyamount) > 0){
											// jyamount is in hundredths, so it is divided by 100;
											// i_usable is the usable part back in hundredths.
											// Example: jyamount "5000" is 50.00; with 30.50
											// payable it is capped, giving "可用3050，抵￥30.50".
											double d_shb_price = new BigDecimal(result.jyamount).divide(new BigDecimal(100)).doubleValue();
											double d_money = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
											double d_deliverfee = new BigDecimal(deliverfee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
											if (d_shb_price >= d_money+d_deliverfee) {
												int i_usable = new BigDecimal(d_money+d_deliverfee).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
												String s_useable_price = StringUtil.get2BitsDoubleValue(d_money+d_deliverfee);
												tv_shb_count.setText("共" + result.jyamount + "，" + "可用"+ i_usable + "，"
														+ "抵￥"+s_useable_price);
											} else {
												int i_usable = new BigDecimal(d_shb_price).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
												String s_useable_price = StringUtil.get2BitsDoubleValue(d_shb_price);
												tv_shb_count.setText("共" + result.jyamount + "，" + "可用"+ i_usable + "，"
														+ "抵￥"+s_useable_price);
											}
										} 
										
									}
								} else {
									tv_voucher_price.setText(StringUtil.get2BitsDoubleValue(voucher.value) + "元");
									tv_youhui_price.setText("￥" + StringUtil.get2BitsDoubleValue(voucher.value));
									double pay = 0.0;
									// pay is clamped at zero so the label never shows a negative
									// amount.
									if (money + deliverfee - voucher.value >= 0) {
										 pay = money + deliverfee - voucher.value;
									}
									tv_should_pay.setText("￥" + StringUtil.get2BitsDoubleValue(pay));
									//当使用了卖家券后，显示可用年货红包数量
									if (pay > 0) {
										if (StringUtil.isNotNull(result.jyamount)) { 
											if(Double.valueOf(result.jyamount) != null && Double.valueOf(result.jyamount) > 0){
												double d_shb_price = new BigDecimal(result.jyamount).divide(new BigDecimal(100)).doubleValue();
												double d_money = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
												double d_deliverfee = new BigDecimal(deliverfee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
												double d_voucher = new BigDecimal(voucher.value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
												if (d_shb_price >= d_money+d_deliverfee-d_voucher) { 
													int i_usable = new BigDecimal(d_money+d_deliverfee-d_voucher).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
													String s_useable_price = StringUtil.get2BitsDoubleValue(d_money+d_deliverfee-d_voucher);
													tv_shb_count.setText("共" + result.jyamount + "，" + "可用"+ i_usable + "，"
															+ "抵￥"+s_useable_price);
													// The deduction only lowers should-pay when
													// switch_shb is already checked; otherwise the used
													// amount reads zero.
													if(switch_shb.isChecked()){
														tv_should_pay.setText("￥0");
														tv_shb_money.setText("￥"+ s_useable_price);
													} else {
														tv_shb_money.setText("￥0");
													}
												} else {
													int i_usable = new BigDecimal(d_shb_price).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
													String s_useable_price = StringUtil.get2BitsDoubleValue(d_shb_price);
													tv_shb_count.setText("共" + result.jyamount + "，" + "可用"+ i_usable + "，"
															+ "抵￥"+s_useable_price);
													if(switch_shb.isChecked()){
														// Example: money 85, deliverfee 6, voucher 20 leaves
														// 71; jyamount "3000" is 30.00 below that, so
														// should-pay reads 41.00.
														tv_should_pay.setText("￥"+StringUtil.get2BitsDoubleValue(d_money+d_deliverfee-d_voucher-d_shb_price));
														tv_shb_money.setText("￥"+ s_useable_price);
													} else {
														tv_shb_money.setText("￥0");
													}
												}
											} 
											
										} 
									} else {
										tv_shb_count.setText("共"+result.jyamount+"，"+"可用0，抵￥0");
									}
								}
							} else {
								tv_voucher_price.setText("未使用");
								tv_youhui_price.setText("￥0");
								tv_should_pay.setText("￥" + StringUtil.get2BitsDoubleValue(money+deliverfee));
								//红包切换
								if (StringUtil.isNotNull(result.jyamount)) {
									if(Double.valueOf(result.jyamount) != null && Double.valueOf(result.jyamount) > 0){
										double d_shb_price = new BigDecimal(result.jyamount).divide(new BigDecimal(100)).doubleValue();
										double d_money = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
										double d_deliverfee = new BigDecimal(deliverfee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
										if (d_shb_price >= d_money+d_deliverfee) {
											int i_usable = new BigDecimal(d_money+d_deliverfee).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
											String s_useable_price = StringUtil.get2BitsDoubleValue(d_money+d_deliverfee);
											tv_shb_count.setText("共" + result.jyamount + "，" + "可用"+ i_usable + "，"
													+ "抵￥"+s_useable_price);
										} else {
											int i_usable = new BigDecimal(d_shb_price).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
											String s_useable_price = StringUtil.get2BitsDoubleValue(d_shb_price);
											
											
											tv_shb_count.setText("共" + result.jyamount + "，" + "可用"+ i_usable + "，"
													+ "抵￥"+s_useable_price);
										}
									} 
								}
							}
							// The full order objects go to softApplication and the adapter, while
							// only their ordersn values are kept for the confirm request.
							if (result.orderLists != null && result.orderLists.size() > 0) {
								softApplication.setOrderLists(result.orderLists);
								orderLists = new ArrayList<String>();
								for (int i = 0; i < result.orderLists.size(); i++) {
									String ordersn = result.orderLists.get(i).ordersn;
									orderLists.add(ordersn);
								}
								adapter.setOrderLists(result.orderLists);
								listview.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
							// The address field is taken even when receiveid is empty;
							// confirmOrder checks receiveid before sending, so such an address is
							// treated as none.
							if (result.receiveaddress != null) {
								address = result.receiveaddress;
								if (address != null && !StringUtil.isNullOrEmpty(address.receiveid)) {
									receiverUsername.setText(address.receivename);
									receiverAddress.setText(address.receiveaddress);
									receiverPhone.setText(address.receivephone);
								}
							}
						} else {
							showToast(result.returnmessage);
							finish();
						}
					} else {
						finish();
					}
				}
			});
		}
	}
	
	/**
	 * 初始化列表的头部（收货地址）和底部（留言、年货红包、代金券、金额）视图
	 */
	private void handerFooterView() {
		// 初始化顶部view
		topView = View.inflate(this, R.layout.new_shop_order_top, null);
		// Tapping the header opens the address chooser through onClickEvent.
		topView.findViewById(R.id.ll_header).setOnClickListener(this);
		tv_address_title = (TextView) topView.findViewById(R.id.tv_address_title);
		receiverUsername = (TextView) topView.findViewById(R.id.receive_username);
		receiverAddress = (TextView) topView.findViewById(R.id.receive_address);
		receiverPhone = (TextView) topView.findViewById(R.id.receive_phone);
		// 初始化底部view
		footView = View.inflate(this, R.layout.new_shop_order_foot, null);
		leaveMessage = (EditText) footView.findViewById(R.id.edit_leave_message);
		switch_shb =  (ToggleButton) footView.findViewById(R.id.switch_shb);
		tv_shb_money = (TextView) footView.findViewById(R.id.tv_shb_money);// 年货红包使用金额
		tv_shb_count = (TextView) footView.findViewById(R.id.tv_shb_count);// 年货红包统计
		tv_manjian_total = (TextView) footView.findViewById(R.id.tv_manjian_total);
		
		// 限制留言的输入长度
		InputFilter[] filters = { new InputFilter.LengthFilter(50) };
		// Caps the buyer message at 50 characters.
		leaveMessage.setFilters(filters);

		tv_total_money = (TextView) footView.findViewById(R.id.tv_total_money);
		tv_voucher_count = (TextView) footView.findViewById(R.id.tv_voucher_count);
		tv_voucher_price = (TextView) footView.findViewById(R.id.tv_voucher_price);
		tv_youhui_price = (TextView) footView.findViewById(R.id.tv_youhui_money);
		tv_peisong_money = (TextView) footView.findViewById(R.id.tv_peisong_money);

		footView.findViewById(R.id.rl_voucher).setOnClickListener(this);

		listview.addHeaderView(topView);
		listview.addFooterView(footView);
		
		// Every toggle recomputes the voucher, deduction and should-pay labels from the stored
		// amounts.
		switch_shb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				dealSome();

			}
		 });
	} 
	
	/**
	 * Recomputes the voucher, jyamount and should-pay labels from money, deliverfee, voucher and
	 * response.jyamount, following the same three cases as the generate-order reply but applying
	 * switch_shb in each. It relies on response from a successful generate reply, and is called
	 * from the toggle and after every voucher result.
	 */
	private void dealSome(){
		if(voucher != null){
			double d = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			// money is rounded to two places before the comparison, matching the check in
			// confirmOrder and onActivityResult.
			if (deliverfee+d < voucher.value) {
				showToast("代金券金额大于订单金额");
				tv_voucher_price.setText("未使用");
				tv_youhui_price.setText("￥0");
				tv_should_pay.setText("￥" + StringUtil.get2BitsDoubleValue(money+deliverfee));
				//红包切换
				if (StringUtil.isNotNull(response.jyamount)) {
					if(Double.valueOf(response.jyamount) != null && Double.valueOf(response.jyamount) > 0){
						double d_shb_price = new BigDecimal(response.jyamount).divide(new BigDecimal(100)).doubleValue();
						double d_money = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						double d_deliverfee = new BigDecimal(deliverfee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						// When the deduction covers everything the whole payable amount is usable
						// and should-pay drops to 0 if the switch is on.
						if (d_shb_price >= d_money+d_deliverfee) {
							int i_usable = new BigDecimal(d_money+d_deliverfee).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
							String s_useable_price = StringUtil.get2BitsDoubleValue(d_money+d_deliverfee);
							tv_shb_count.setText("共" + response.jyamount + "，" + "可用"+ i_usable + "，"
									+ "抵￥"+s_useable_price);
							if(switch_shb.isChecked()){
								tv_should_pay.setText("￥0");
								tv_shb_money.setText("￥"+ s_useable_price);
							} else {
								tv_shb_money.setText("￥0");
							}
						} else {
							int i_usable = new BigDecimal(d_shb_price).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
							String s_useable_price = StringUtil.get2BitsDoubleValue(d_shb_price);
							tv_shb_count.setText("共" + response.jyamount + "，" + "可用"+ i_usable + "，"
									+ "抵￥"+s_useable_price);
							if(switch_shb.isChecked()){
								// Example: money 85, deliverfee 6, jyamount "5000" gives 50.00,
								// below 91, so should-pay reads 41.00 and "可用5000".
								tv_should_pay.setText("￥"+StringUtil.get2BitsDoubleValue(d_money+d_deliverfee-d_shb_price));
								tv_shb_money.setText("￥"+ s_useable_price);
							} else {
								tv_shb_money.setText("￥0");
							}
						}
					} 
					
				}
			} else {
				tv_voucher_price.setText(StringUtil.get2BitsDoubleValue(voucher.value) + "元");
				tv_youhui_price.setText("￥" + StringUtil.get2BitsDoubleValue(voucher.value));
				double pay = 0.0;
				if (money + deliverfee - voucher.value >= 0) {
					 pay = money + deliverfee - voucher.value;
				}
				tv_should_pay.setText("￥" + StringUtil.get2BitsDoubleValue(pay));
				//当使用了卖家券后，显示可用年货红包数量
				if (pay > 0) {
					if (StringUtil.isNotNull(response.jyamount)) { 
						if(Double.valueOf(response.jyamount) != null && Double.valueOf(response.jyamount) > 0){
							double d_shb_price = new BigDecimal(response.jyamount).divide(new BigDecimal(100)).doubleValue();
							double d_money = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
							double d_deliverfee = new BigDecimal(deliverfee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
							double d_voucher = new BigDecimal(voucher.value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
							if (d_shb_price >= d_money+d_deliverfee-d_voucher) { 
								int i_usable = new BigDecimal(d_money+d_deliverfee-d_voucher).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
								String s_useable_price = StringUtil.get2BitsDoubleValue(d_money+d_deliverfee-d_voucher);
								tv_shb_count.setText("共" + response.jyamount + "，" + "可用"+ i_usable + "，"
										+ "抵￥"+s_useable_price);
								if(switch_shb.isChecked()){
									tv_should_pay.setText("￥0");
									tv_shb_money.setText("￥"+ s_useable_price);
								} else {
									tv_shb_money.setText("￥0");
								}
							} else {
								int i_usable = new BigDecimal(d_shb_price).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
								String s_useable_price = StringUtil.get2BitsDoubleValue(d_shb_price);
								tv_shb_count.setText("共" + response.jyamount + "，" + "可用"+ i_usable + "，"
										+ "抵￥"+s_useable_price);
								if(switch_shb.isChecked()){
									// Example: 85 plus 6 minus a voucher of 20 leaves 71; a
									// deduction of 30.00 then leaves 41.00.
									tv_should_pay.setText("￥"+StringUtil.get2BitsDoubleValue(d_money+d_deliverfee-d_voucher-d_shb_price));
									tv_shb_money.setText("￥"+ s_useable_price);
								} else {
									tv_shb_money.setText("￥0");
								}
							}
						} 
						
					} 
				} else {
					// Reached when the voucher covers the whole order, so no deduction can apply.
					tv_shb_count.setText("共"+response.jyamount+"，"+"可用0，抵￥0");
				}
			
			}
	
		} else {
			tv_voucher_price.setText("未使用");
			tv_youhui_price.setText("￥0");
			tv_should_pay.setText("￥" + StringUtil.get2BitsDoubleValue(money+deliverfee));
			//红包切换
			if (StringUtil.isNotNull(response.jyamount)) {
				if(Double.valueOf(response.jyamount) != null && Double.valueOf(response.jyamount) > 0){
					double d_shb_price = new BigDecimal(response.jyamount).divide(new BigDecimal(100)).doubleValue();
					double d_money = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					double d_deliverfee = new BigDecimal(deliverfee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					if (d_shb_price >= d_money+d_deliverfee) {
						int i_usable = new BigDecimal(d_money+d_deliverfee).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
						String s_useable_price = StringUtil.get2BitsDoubleValue(d_money+d_deliverfee);
						tv_shb_count.setText("共" + response.jyamount + "，" + "可用"+ i_usable + "，"
								+ "抵￥"+s_useable_price);
						if(switch_shb.isChecked()){
							tv_should_pay.setText("￥0");
							tv_shb_money.setText("￥"+ s_useable_price);
						} else {
							tv_shb_money.setText("￥0");
						}
					} else {
						int i_usable = new BigDecimal(d_shb_price).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
						String s_useable_price = StringUtil.get2BitsDoubleValue(d_shb_price);
						tv_shb_count.setText("共" + response.jyamount + "，" + "可用"+ i_usable + "，"
								+ "抵￥"+s_useable_price);
						if(switch_shb.isChecked()){
							tv_should_pay.setText("￥"+StringUtil.get2BitsDoubleValue(d_money+d_deliverfee-d_shb_price));
							tv_shb_money.setText("￥"+ s_useable_price);
						} else {
							tv_shb_money.setText("￥0");
						}
					}
				} 
			}
		}
	}
	
	/**
	 * 确认订单
	 */
	private void confirmOrder() {
		// Repeats the voucher-over-amount check so an order is never sent with an oversized
		// voucher, then requires an address with a non-empty receiveid.
		double d = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		if (voucher != null && deliverfee+d < voucher.value) {
			showToast("代金券金额大于订单金额");
		} else if (address != null && !StringUtil.isNullOrEmpty(address.receiveid)) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			String message = leaveMessage.getText().toString().trim();
			showProgressDialog("正在下单...");
			netWorkFlag = false;
			Request request = null;
			String jyflag;
			// jyflag tells the server whether the deduction is applied: "2" when switch_shb is
			// checked, "1" otherwise.
			if(switch_shb.isChecked()){
				jyflag = "2";
			} else {
				jyflag = "1";
			}
			// An absent voucher is sent as an empty ticket id; orderLists is whatever the generate
			// reply supplied.
			request = RequestMaker.getInstance().getConfirmOrderRequest(userid, telephone, password, chooseSendFlag,
					choosePayFlag, voucher == null ? "" : voucher.ticketid, orderLists, message, address.receiveid, jyflag);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ConfirmOrderResponse>() {
				@Override
				public void onComplete(ConfirmOrderResponse result, String resultString) {
					dismissProgressDialog();
					// Unlike generating, a failed or null confirm reply keeps the screen open so
					// the user can retry.
					if (result != null) {
						if (result.success) {
							// The cart refresh is broadcast before leaving, since the ordered
							// items have left the cart.
							sendBroadCast();
							money = result.sellprice;
							// A non-empty payflag from the server overrides the user's choice.
							if (result.payflag != null && !"".equals(result.payflag)) {
								choosePayFlag = result.payflag;
							}
							// "1" opens the wallet password screen with sellprice, "2" the
							// cash-on-delivery result screen, "3" and "4" the transit screen with
							// baseordersn and thirdtype "zhifubao" or "weixin"; any other value
							// leaves this screen open.
							if ("1".equals(choosePayFlag)) {// E钱包支付
								Intent intent = new Intent(NewShopOrderActivity.this, InputPayPasswordActivity.class);
								intent.putExtra("money", money);
								intent.putExtra("fromPage", ShoppingCartActivity.class.getName());
								startActivity(intent);
								finish();
							} else if ("2".equals(choosePayFlag)) {// 货到付款
								Intent intent = new Intent(NewShopOrderActivity.this, NewSendPayResultActivity.class);
								intent.putExtra("money", money);
								startActivity(intent);
								finish();
							} else if ("3".equals(choosePayFlag)) {// 支付宝支付
								Intent intent = new Intent(NewShopOrderActivity.this, PayTransitActivity.class);
								intent.putExtra("tordersn", result.baseordersn);
								intent.putExtra("thirdtype", "zhifubao");
								startActivity(intent);
								finish();
							} else if ("4".equals(choosePayFlag)) {// 微信支付
								Intent intent = new Intent(NewShopOrderActivity.this, PayTransitActivity.class);
								intent.putExtra("tordersn", result.baseordersn);
								intent.putExtra("thirdtype", "weixin");
								startActivity(intent);
								finish();
							}
						} else {
							showToast(result.returnmessage);
						}
					}
				}
			});
		} else {
			showToast("请选择收货地址");
		}

	}

	/**
	 * Sets the send and pay labels and flags from the server defaults; payFlag and sendFlag are
	 * captured by the pay-row listener and decide which payflags row it offers. A defaultPayFlag
	 * outside "1" to "4" leaves choosePayFlag and its label unchanged.
	 */
	public void initOrderInfoView(final String payFlag, final String sendFlag, String defaultPayFlag,
			String defaultSendFlag) {
		TextView tv_sendflag = (TextView) topView.findViewById(R.id.tv_sendflag);
		tv_payflag = (TextView) topView.findViewById(R.id.tv_payflag);
		// Any default send flag other than "1" is treated as "2".
		if ("1".equals(defaultSendFlag)) {
			if ("1".equals(serviceorder)) {
				tv_sendflag.setText("上门服务");
			} else {
				tv_sendflag.setText("送货上门");
			}
			chooseSendFlag = "1";
		} else {
			if ("1".equals(serviceorder)) {
				tv_sendflag.setText("到店服务");
			} else {
				tv_sendflag.setText("自取");
			}
			chooseSendFlag = "2";
		}
		if ("1".equals(defaultPayFlag)) {
			tv_payflag.setText("E钱包支付");
			choosePayFlag = "1";
		} else if ("2".equals(defaultPayFlag)) {
			if ("1".equals(serviceorder)) {
				tv_payflag.setText("服务后付款");
			} else {
				tv_payflag.setText("货到付款");
			}
			choosePayFlag = "2";
		} else if ("3".equals(defaultPayFlag)) {
			choosePayFlag = "3";
			tv_payflag.setText("支付宝支付");
		} else if ("4".equals(defaultPayFlag)) {
			choosePayFlag = "4";
			tv_payflag.setText("微信支付");
		}
		// 如果来自摇一摇
		if (!StringUtil.isNullOrEmpty(yaoyiyao)) {
			tv_payflag.setText("E钱包支付");
			choosePayFlag = "1";
		}

		topView.findViewById(R.id.rl_payflag).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With yaoyiyao empty and payFlag not "2": service orders get row 2, others row 0
				// for payFlag "1", row 4 for "3", and no dialog otherwise. With yaoyiyao set or
				// payFlag "2": row 3 for service orders, row 1 otherwise.
				if (StringUtil.isNullOrEmpty(yaoyiyao) && !"2".equals(payFlag)) {
					if ("1".equals(serviceorder)) {
						showChooseMoneyDialog(payflags[2]);
					} else {
						if ("1".equals(payFlag)) {
							showChooseMoneyDialog(payflags[0]);
						} else if ("3".equals(payFlag) ) {
							showChooseMoneyDialog(payflags[4]);
						}
					}
				} else {
					if ("1".equals(serviceorder)) {
						showChooseMoneyDialog(payflags[3]);
					} else {
						showChooseMoneyDialog(payflags[1]);
					}
				}
			}
		});
	}

	/**
	 * items is kept in a final copy so the click handler can read the tapped label.
	 */
	private void showChooseMoneyDialog(String[] items) {
		final String[] items2 = items;
		int flag = 0;
		// Array equals is reference equality, so only the exact row objects of payflags match;
		// flag becomes the preselected position of choosePayFlag in that row. Example:
		// choosePayFlag "4" in row 1 gives position 2, the third entry.
		if (payflags[0].equals(items)) {
			if ("1".equals(choosePayFlag)) {
				flag = 0;
			} else if ("2".equals(choosePayFlag)) {
				flag = 1;
			} else if ("3".equals(choosePayFlag)) {
				flag = 2;
			} else if ("4".equals(choosePayFlag)) {
				flag = 3;
			}
		} else if (payflags[1].equals(items)) {
			// Rows 1 and 3 have no "2" entry, so "2" leaves the first entry preselected.
			if ("1".equals(choosePayFlag)) {
				flag = 0;
			} else if ("2".equals(choosePayFlag)) {
			} else if ("3".equals(choosePayFlag)) {
				flag = 1;
			} else if ("4".equals(choosePayFlag)) {
				flag = 2;
			}
		} else if (payflags[2].equals(items)) {
			if ("1".equals(choosePayFlag)) {
				flag = 0;
			} else if ("2".equals(choosePayFlag)) {
				flag = 1;
			} else if ("3".equals(choosePayFlag)) {
				flag = 2;
			} else if ("4".equals(choosePayFlag)) {
				flag = 3;
			}
		} else if (payflags[3].equals(items)) {
			if ("1".equals(choosePayFlag)) {
				flag = 0;
			} else if ("2".equals(choosePayFlag)) {
			} else if ("3".equals(choosePayFlag)) {
				flag = 1;
			} else if ("4".equals(choosePayFlag)) {
				flag = 2;
			}
		} else if (payflags[4].equals(items)) {
			// Row 4 has a single entry, always preselected.
			flag = 0;
		}
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.my_single_choice, items);
		// 自定义对话框标题
		View v = LayoutInflater.from(this).inflate(R.layout.layout_custom_title, null);
		TextView tv = (TextView) v.findViewById(R.id.tv_title);
		tv.setText("选择支付方式");
		builder.setCustomTitle(v);

		// The tapped label is mapped back to a code; both cash-on-delivery labels give "2". The
		// dialog closes after any tap.
		builder.setSingleChoiceItems(adapter, flag, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if ("E钱包支付".equals(items2[item])) {
					choosePayFlag = "1";
					tv_payflag.setText("E钱包支付");
				} else if ("货到付款".equals(items2[item])) {
					choosePayFlag = "2";
					tv_payflag.setText(items2[item]);
				} else if ("服务后付款".equals(items2[item])) {
					choosePayFlag = "2";
					tv_payflag.setText(items2[item]);
				} else if ("支付宝支付".equals(items2[item])) {
					choosePayFlag = "3";
					tv_payflag.setText("支付宝支付");
				} else if ("微信支付".equals(items2[item])) {
					choosePayFlag = "4";
					tv_payflag.setText("微信支付");
				}
				dialog.cancel();
			}
		}).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Address results replace the address field and its three labels; "receiveinfo" must be
		// present.
		if (101 == resultCode) {// 选择收货地址
			address = (Address) data.getExtras().getSerializable("receiveinfo");
			receiverUsername.setText(address.receivename);
			receiverAddress.setText(address.receiveaddress);
			receiverPhone.setText(address.receivephone);

		}
		// Only the voucher screen's answer carries the available-voucher count.
		if(data != null && data.hasExtra("voucherCount")){
			tv_voucher_count.setText(data.getIntExtra("voucherCount", 0) + "张可用");
		}
		// An oversized voucher is rejected and the previous voucher is kept; a null voucher clears
		// the choice. dealSome then rewrites the labels set here, including the deduction and
		// switch state.
		if (250 == resultCode) {// 选择代金券
			Voucher temp = (Voucher) data.getExtras().get("voucher");
			double d = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			if (temp != null && ((deliverfee + d) < temp.value)) {
				showToast("代金券金额大于订单金额");
				return;
			}
			voucher = temp;
			if (voucher != null) {
				tv_voucher_price.setText(StringUtil.get2BitsDoubleValue(voucher.value) + "元");
				tv_youhui_price.setText("￥" + StringUtil.get2BitsDoubleValue(voucher.value));
				double pay = 0.0;
				if (money + deliverfee - voucher.value >= 0) {
					 pay = money + deliverfee - voucher.value;
				}
				tv_should_pay.setText("￥" + StringUtil.get2BitsDoubleValue(pay));
				dealSome();
			} else {
				tv_voucher_price.setText("未使用");
				tv_youhui_price.setText("￥0");
				tv_should_pay.setText("￥" + StringUtil.get2BitsDoubleValue(money+deliverfee));
				dealSome();
			}
		}
		// Clearing the voucher shows the full amount and lets dealSome reapply the deduction.
		if (260 == resultCode) {// 取消使用代金券
			voucher = null;
			tv_voucher_price.setText("未使用");
			tv_youhui_price.setText("￥0");
			tv_should_pay.setText("￥" + StringUtil.get2BitsDoubleValue(money+deliverfee));
			dealSome();
		}
	}

	/**
	 * Sent once after a successful confirm; any receiver registered for action "MainActivity" gets
	 * the extra what="refreshShopCar".
	 */
	private void sendBroadCast() {
		Intent intent = new Intent();
		intent.putExtra("what", "refreshShopCar");
		intent.setAction("MainActivity");
		sendBroadcast(intent);
	}
}
