/*
 * Shows the store held by the application: the BaseActivity hooks fetch it before the views are
 * bound, then fill the image and text views from its fields. Clicks go through onClickEvent, which
 * dispatches on view id to close the screen, open the bind search, or show one of two dialogs. The
 * call dialog dials the number it shows, and the other dialog copies the store's wxnum to the
 * clipboard. The store field is read in dealLogicBeforeInitView and used by every later step
 * without a null check, so that hook must run first and getStore must return a store.
 */
package com.brameria.mall.login.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.cacheimage.NetWorkImageView;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.newfuncition.user.activity.SearchBindActivity;
import com.brameria.mall.widget.CustomDialog;

/**
 * 店铺介绍界面
 * 
 */
public class StoreIntrosActivity extends BaseActivity {

	/**
	 * 商铺头像
	 */
	private NetWorkImageView nwiv_store_icon;
	/**
	 * 店铺名称
	 */
	private TextView tv_store_name;
	/**
	 * 配送标记
	 */
	private TextView tv_sendflag;
	/**
	 * 店铺地址
	 */
	private TextView tv_store_address;
	/**
	 * APP二维码
	 */
	private NetWorkImageView nwiv_store_code;
	/**
	 * 微信二维码
	 */
	private NetWorkImageView nwiv_store_erweima;
	/**
	 * 微信号
	 */
	private TextView tv_weixin_numb;

	private Store store;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.store_intros);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Every later step reads this field, including dealLogicAfterInitView and both dialogs,
		// and none of them checks it for null.
		store = softApplication.getStore();
	}

	@Override
	public void initView() {
		// Passing this as the listener sends these clicks, and the two registered below, to
		// onClickEvent.
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_change_business).setOnClickListener(this);

		nwiv_store_icon = (NetWorkImageView) findViewById(R.id.nwiv_store_icon);
		tv_store_name = (TextView) findViewById(R.id.tv_store_name);
		tv_sendflag = (TextView) findViewById(R.id.tv_sendflag);
		tv_store_address = (TextView) findViewById(R.id.tv_store_address);
		nwiv_store_code = (NetWorkImageView) findViewById(R.id.nwiv_store_code);
		nwiv_store_erweima = (NetWorkImageView) findViewById(R.id.nwiv_store_erweima);
		tv_weixin_numb = (TextView) findViewById(R.id.tv_weixin_numb);
		findViewById(R.id.ll_call_merchant).setOnClickListener(this);
		findViewById(R.id.ll_weixin_merchant).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		nwiv_store_icon.loadBitmap(store.shopimage, R.drawable.nopic);
		tv_store_name.setText(store.shopname);

		// Calling equals on the constant tolerates a null sendflag. Any value other than "1" or
		// "2" leaves the label with its layout text; for example, sendflag "2" shows the
		// no-delivery label.
		if ("1".equals(store.sendflag))

		{
			tv_sendflag.setText("（提供配送）");
		} else if ("2".equals(store.sendflag)) {
			tv_sendflag.setText("（不配送）");
		}

		tv_store_address.setText(store.shopaddress);
		tv_weixin_numb.setText(store.wxnum);
		nwiv_store_code.loadBitmap(store.appdownurl, R.drawable.nopic);
		nwiv_store_erweima.loadBitmap(store.codeurl, R.drawable.nopic);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_change_business:
			// Opens the bind search screen without finishing this one, so pressing back returns
			// here.
			Intent intent = new Intent(this, SearchBindActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_call_merchant:
			showCallMerchantDialog();
			break;
		case R.id.ll_weixin_merchant:
			showMerchantWeiXinDialog();
			break;
		default:
			break;
		}
	}

	private void showCallMerchantDialog() {
		final CustomDialog showNumberDialog = new CustomDialog(this, R.layout.call_merchant_dialog, R.style.Theme_dialog);
		Button btn_call_confirm = (Button) showNumberDialog.findViewById(R.id.btn_call_confirm);
		Button btn_call_cancel = (Button) showNumberDialog.findViewById(R.id.btn_call_cancel);
		final TextView tv_phone_number = (TextView) showNumberDialog.findViewById(R.id.tv_phone_number);

		// A non-null mobile number is used even when it is empty; only a null mobile falls back to
		// the landline.
		if (store.shopmobile != null) {
			tv_phone_number.setText(store.shopmobile);
		} else {
			tv_phone_number.setText(store.shopfixed);
		}

		btn_call_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();
				// The number is read back from the dialog's TextView, so the call dials exactly
				// what was shown; for example, a shown 12345 becomes the URI tel:12345.
				String strMobile = tv_phone_number.getText().toString();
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

		showNumberDialog.show();// 显示
	}

	/**
	 * Suppresses lint's API-level warnings for this method, which uses
	 * android.content.ClipboardManager.
	 */
	@SuppressLint("NewApi")
	private void showMerchantWeiXinDialog() {
		final CustomDialog showWeixinDialog = new CustomDialog(this, R.layout.weixin_merchant_dialog, R.style.Theme_dialog);
		final TextView tv_weixin_number = (TextView) showWeixinDialog.findViewById(R.id.tv_weixin_number);
		tv_weixin_number.setText(store.wxnum);
		tv_weixin_number.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// Copies the shown text as plain text. The dialog is then closed and a toast
				// confirms the copy.
				cmb.setText(tv_weixin_number.getText().toString());
				showWeixinDialog.dismiss();
				showToast("微信号码复制成功！");
				return false;
			}
		});
		showWeixinDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The isShowing check makes a repeated tap on cancel do nothing.
				if (showWeixinDialog.isShowing()) {
					showWeixinDialog.dismiss();
				}
			}
		});
		showWeixinDialog.show();
	}

}
