/*
 * Shows the details of a won prize product from the intent extras "p" (Product), "store" (Store)
 * and "prizetype". From this screen the user can go back, call the merchant, copy the merchant's
 * WeChat number, or buy the product. initView reads store, so the extras must already be loaded by
 * dealLogicBeforeInitView. Every button registers this activity as its listener, so all taps
 * arrive in onClickEvent. Buying builds a one-item order list, hands it to softApplication, opens
 * NewShopOrderActivity and closes this screen.
 */
package com.brameria.mall.shark.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.cacheimage.NetWorkImageView;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.neighborhoodshops.activity.NewShopOrderActivity;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.neighborhoodshops.bean.ProductOrder;
import com.brameria.mall.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 中奖商品详情
 * 
 */
public class SharkProductDetaileActivity extends BaseActivity {

	private NetWorkImageView imageView;
	private TextView tv_goods_name;
	private TextView tv_active_price;
	private TextView tv_orig_price;
	private TextView tv_active_content;
	private TextView tv_address;
	private TextView tv_sendflag;
	private TextView tv_biao_yu;
	private TextView tv_weixin_numb;
	private ImageView iv_hot;

	/**
	 * product, store and prizetype come only from the launching intent; list is the order list
	 * that buyImmediately builds on first use and reuses afterwards.
	 */
	private Product product;
	private Store store;
	private String prizetype;
	private List<ProductOrder> list;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.shark_product_detail);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// A missing extra leaves its field null; the casts expect the sender to have put a Product
		// and a Store.
		Intent intent = getIntent();
		if (intent != null) {
			product = (Product) intent.getSerializableExtra("p");
			store = (Store) intent.getSerializableExtra("store");
			prizetype = intent.getStringExtra("prizetype");
		}
	}

	@Override
	public void initView() {
		imageView = (NetWorkImageView) findViewById(R.id.imageView);
		tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
		tv_active_price = (TextView) findViewById(R.id.tv_active_price);
		tv_orig_price = (TextView) findViewById(R.id.tv_orig_price);
		tv_active_content = (TextView) findViewById(R.id.tv_active_content);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_sendflag = (TextView) findViewById(R.id.tv_sendflag);
		tv_biao_yu = (TextView) findViewById(R.id.tv_biao_yu);
		tv_weixin_numb = (TextView) findViewById(R.id.tv_weixin_numb);
		// Needs store to be non-null here, so the extras must be read before views are set up.
		tv_weixin_numb.setText(store.wxnum);
		iv_hot = (ImageView) findViewById(R.id.iv_hot);
		// Each listener is this activity, so the click is handled by the switch in onClickEvent.
		findViewById(R.id.goumaiButton).setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.ll_call_merchant).setOnClickListener(this);
		findViewById(R.id.ll_weixin_merchant).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Without a product the views keep their layout defaults and nothing below runs.
		if (product != null) {
			imageView.loadBitmap(product.imagepath, R.drawable.nopic, true);// 为商品图片赋值
			tv_goods_name.setText(product.prodname);
			tv_active_content.setText(product.proddesc);
			if (product.isactivity) {
				iv_hot.setVisibility(View.VISIBLE);
			} else {
				iv_hot.setVisibility(View.GONE);
			}
			tv_active_price.setText("￥" + product.activityprice + "/" + product.unit);// 为商品活动价格赋值
			// setFlags replaces all paint flags, so anti-aliasing is set again alongside the
			// strike-through.
			tv_orig_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 中划线
			tv_orig_price.setText("￥" + product.valueprice + "/" + product.unit);// 为商品原价赋值
			// A prizetype of "2" selects the self-pickup message; any other value selects the
			// home-delivery message.
			if (prizetype.equals("2")) {
				tv_sendflag.setText("此奖品由\"" + store.shopname + "\"提供，需上门自取");
			} else {
				tv_sendflag.setText("此奖品由\"" + store.shopname + "\"提供，可送货上门！");
			}
			tv_address.setText("地址：" + store.shopaddress);// 店铺地址
			tv_biao_yu.setText(product.prodad);// 商品标语
		}
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_call_merchant:
			showCallMerchantDialog();
			break;
		case R.id.ll_weixin_merchant:
			showMerchantWeiXinDialog();
			break;
		case R.id.goumaiButton:
			buyImmediately();
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出商家微信对话框
	 */
	@SuppressLint("NewApi")
	private void showMerchantWeiXinDialog() {
		// The dialog's views are looked up inside the dialog, not the activity layout.
		final CustomDialog showWeixinDialog = new CustomDialog(this, R.layout.weixin_merchant_dialog, R.style.Theme_dialog);
		final TextView tv_weixin_number = (TextView) showWeixinDialog.findViewById(R.id.tv_weixin_number);
		tv_weixin_number.setText(store.wxnum);
		tv_weixin_number.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// 把微信账号复制到系统剪贴板
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The copied number is read back from the dialog's text view, so it is the same
				// value that was displayed.
				cmb.setText(tv_weixin_number.getText().toString());
				showWeixinDialog.dismiss();
				showToast("微信号码复制成功！");
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
		showWeixinDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses only while the dialog is still showing.
				if (showWeixinDialog.isShowing()) {
					showWeixinDialog.dismiss();
				}
			}
		});
		showWeixinDialog.show();
	}

	/**
	 * 弹出联系商家对话框
	 */
	private void showCallMerchantDialog() {
		final CustomDialog showNumberDialog = new CustomDialog(this, R.layout.call_merchant_dialog, R.style.Theme_dialog);
		final Button btn_call_confirm = (Button) showNumberDialog.findViewById(R.id.btn_call_confirm);
		final Button btn_call_cancel = (Button) showNumberDialog.findViewById(R.id.btn_call_cancel);
		final TextView tv_phone_number = (TextView) showNumberDialog.findViewById(R.id.tv_phone_number);
		// Only a null mobile falls back to the fixed-line number; an empty mobile string is still
		// shown.
		if (store.shopmobile != null) {// 号码为null就拨打固定号码
			tv_phone_number.setText(store.shopmobile);
		} else {
			tv_phone_number.setText(store.shopfixed);
		}
		btn_call_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();
				String strMobile = tv_phone_number.getText().toString();
				// ACTION_CALL places the call directly with whichever number the dialog displayed,
				// rather than opening the dialer.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + strMobile));
				startActivity(intent);
			}
		});
		btn_call_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();
			}
		});
		showNumberDialog.show();
	}

	/**
	 * 立即购买，之后再进入提交订单界面
	 */
	private void buyImmediately() {
		// The list is built only once; a later call reuses the existing entry.
		if (list == null) {
			list = new ArrayList<ProductOrder>();
			ProductOrder productOrder = new ProductOrder();
			productOrder.prodname = product.prodname;
			productOrder.prodnum = product.prodnum;
			// Quantity is fixed at 1, so the total equals the unit price; for example,
			// activityprice 9.9 gives totalprice 9.9.
			productOrder.quantity = 1;
			// Activity products use activityprice and others use sellprice; valueprice is only
			// shown on screen, never charged.
			if (product.isactivity) {
				productOrder.sellprice = product.activityprice;// 如果是活动商品，就赋值活动价格
				productOrder.totalprice = product.activityprice * productOrder.quantity;
			} else {
				productOrder.sellprice = product.sellprice;// 如果是非活动商品，就赋值非活动价格
				productOrder.totalprice = product.sellprice * productOrder.quantity;
			}
			list.add(productOrder);
		}
		// The order list travels through softApplication instead of as an intent extra.
		softApplication.setShoppingCartList(list);
		// 跳转到订单提交界面
		Intent intent = new Intent(this, NewShopOrderActivity.class);
		// The order screen receives the marker extra "yaoyiyao", which uses the same string as
		// both key and value.
		intent.putExtra("yaoyiyao", "yaoyiyao");
		startActivity(intent);
		// Closing here means going back from the order screen does not return to this detail page.
		finish();
	}
}
