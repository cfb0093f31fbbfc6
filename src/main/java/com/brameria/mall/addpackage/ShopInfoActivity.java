/*
 * Shows one store's details passed in the launching Intent under "store": a round shop icon, name,
 * address, opening hours, delivery flag and a list of store policies drawn through
 * ShopInfoAdapter. The store must be read before the views are bound, because initView already
 * hands its policy list to the adapter. dealLogicAfterInitView then fills the text fields and
 * loads the images. A remote image becomes the root layout's background through a Picasso Target,
 * and the back button finishes the screen.
 */
package com.brameria.mall.addpackage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.util.CircleTransform;
import com.brameria.mall.widget.CustomDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ShopInfoActivity extends BaseActivity {
	private TextView tv_shopname;
	private Store store;
	private TextView tv_time;
	private TextView tv_address;
	private TextView tv_distribution;
	private ListView list_shoppolicy;
	private ImageView imv_icon;
	private ShopInfoAdapter adapter;
	private LinearLayout ll_shopinfo_root;
	private TextView tv_attention;
	private String userid;
	private String telephone;
	private String password;
	private String shopnum;
	private String shopname;
	private String time;
	private String address;
	private String distribution;
	/**
	 * Kept in a field so the Target stays strongly reachable; Picasso holds only a weak reference
	 * to targets, so a target referenced nowhere else could be collected before the background
	 * image arrives.
	 */
	private Target backgroundTarget;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_shop_info);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Must run before initView, which reads store.shoppolicylist; the caller puts the
		// serialized Store in the Intent under the key "store".
		store = (Store) getIntent().getSerializableExtra("store");
	}

	@Override
	public void initView() {
		tv_shopname = (TextView) findViewById(R.id.tv_shop_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_distribution = (TextView) findViewById(R.id.tv_distribution);
		imv_icon = (ImageView) findViewById(R.id.imv_icon);
		list_shoppolicy = (ListView) findViewById(R.id.list_tips);
		adapter = new ShopInfoAdapter(this);
		// The size is set alongside the list because the adapter's getCount returns this stored
		// size rather than the list's own length.
		adapter.setOrderListSize(store.shoppolicylist.size());
		adapter.setOrderList(store.shoppolicylist);
		list_shoppolicy.setAdapter(adapter);
		// Runs after setAdapter, since the height is computed from the adapter's rows.
		setListViewHeightBasedOnChildren(list_shoppolicy);
		// Registers the activity itself as the listener; onClickEvent handles this id by finishing
		// the screen.
		findViewById(R.id.imv_back).setOnClickListener(this);
		ll_shopinfo_root = (LinearLayout) findViewById(R.id.ll_shopinfo_root);
	}

	@Override
	public void dealLogicAfterInitView() {
		// The image is scaled to 100x100 pixels before CircleTransform is applied, then shown in
		// imv_icon.
		Picasso.with(this)// 加载图片
				.load(store.shopimage).resize(100, 100).transform(new CircleTransform()).into(imv_icon);
		tv_shopname.setText(store.shopname);
		tv_address.setText(store.shopaddress);
		// Hours are shown as start~end, e.g. begintime "08:00" and endtime "22:00" give
		// "08:00~22:00".
		tv_time.setText(store.begintime + "~" + store.endtime);
		// "1":提供配送；"2":不提供配送
		if ("1".equals(store.sendflag)) {
			tv_distribution.setText("(提供配送)");
		} else if ("2".equals(store.sendflag)) {
			tv_distribution.setText("(不提供配送)");
		}
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		shopnum = store.businessno;

		// A Target is used instead of an ImageView because the bitmap is applied as a LinearLayout
		// background.
		Picasso.with(this).load("http://m.mall.example:8080/ShopMall/images/init_shopimage.png").into(backgroundTarget = new Target() {
			@Override
			public void onPrepareLoad(Drawable arg0) {

				// Shows the bundled default image while the remote one loads; Picasso skips this
				// callback when the bitmap comes straight from its memory cache.
				ll_shopinfo_root.setBackground(getResources().getDrawable(R.drawable.default_shopad));
			}

			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
				BitmapDrawable bd = new BitmapDrawable(bitmap);

				ll_shopinfo_root.setBackgroundDrawable(bd);
			}

			@Override
			public void onBitmapFailed(Drawable arg0) {

			}
		});

	}

	/**
	 * 动态设置listView 高度
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Every row is built fresh (convertView is null), so nothing is recycled while measuring.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Zero specs mean unspecified, so each row reports its natural height with no width
			// limit.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Dividers sit only between rows: three rows of 40 px with 2 px dividers give 120 + 2 × 2
		// = 124, and an empty adapter gives 0 thanks to Math.max.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.imv_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a dialog with the store's phone number, using the mobile number when it is non-null
	 * and the fixed-line number otherwise.
	 */
	private void showCallMerchantDialog() {
		softApplication.getUserInfo();
		final CustomDialog showNumberDialog = new CustomDialog(this, R.layout.call_merchant_dialog,
				R.style.Theme_dialog);
		Button btn_call_confirm = (Button) showNumberDialog.findViewById(R.id.btn_call_confirm);
		Button btn_call_cancel = (Button) showNumberDialog.findViewById(R.id.btn_call_cancel);
		final TextView tv_phone_number = (TextView) showNumberDialog.findViewById(R.id.tv_phone_number);

		if (store.shopmobile != null) {
			tv_phone_number.setText(store.shopmobile);
		} else {
			tv_phone_number.setText(store.shopfixed);
		}

		btn_call_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 直接拨打电话
				showNumberDialog.dismiss();

				String strMobile = (String) tv_phone_number.getText().toString();
				// ACTION_CALL dials at once without the dialer's confirmation and needs the
				// CALL_PHONE permission; the number is read back from the dialog's text view, so
				// it matches what the user saw.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + strMobile));
				startActivity(intent);

			}
		});

		btn_call_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取消拨打电话，消失对话框
				showNumberDialog.dismiss();
			}
		});

		showNumberDialog.show();
	}
}
