/*
 * Lists the user's vouchers, lets the user add one by its code and, when opened with frompage
 * "order", hands a chosen usable voucher back to the caller. dealLogicBeforeInitView reads
 * frompage and creates the list and adapter that later steps use. initView wires the clicks, and
 * dealLogicAfterInitView sets up the list view and starts the first load. The first load,
 * pull-to-refresh and the reload after adding all send the same request and replace the shared
 * voucherList field, which both the adapter and the click handlers read.
 */
package com.brameria.mall.addpackage.voucher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.activity.NewShopOrderActivity;
import com.brameria.mall.regist.activity.UserAgreementActivity;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.CustomDialog;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 代金券
 */
public class VoucherActivity extends BaseActivity {

	private XListView xListView;
	private VoucherAdapter adapter;
	/**
	 * Vouchers now shown. Each successful load replaces it, and coming from an order narrows it to
	 * usable ones, so click positions index into this list.
	 */
	List<Voucher> voucherList;
	private CustomDialog dialog;
	/**
	 * Tag of the caller from the Intent; only the value "order" enables picking a voucher and adds
	 * the no-voucher footer.
	 */
	private String frompage;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_voucher);
	}

	@Override
	public void dealLogicBeforeInitView() {
		voucherList = new ArrayList<Voucher>();
		adapter = new VoucherAdapter(this);
		Intent it = getIntent();
		if (it != null) {
			frompage = it.getStringExtra("frompage");
		}
		
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);
		findViewById(R.id.tv_tip).setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {
		xListView = (XListView) findViewById(R.id.xListView);

		// 设置Foot
		if ("order".equals(frompage)) {
			View footView = View.inflate(this, R.layout.activity_voucher_foot, null);
			footView.findViewById(R.id.tv_foot).setOnClickListener(this);
			xListView.addFooterView(footView);
		}

		// 设置点击事件
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are offset by one: position 1 maps to index 0. Position 0 and anything
				// past the last voucher, such as the footer at size + 1, are ignored.
				if (position < 1 || position > voucherList.size()) return;
				if ("order".equals(frompage)) {
					Intent data = new Intent(VoucherActivity.this, NewShopOrderActivity.class);
					data.putExtra("voucher", voucherList.get(position - 1));
					data.putExtra("voucherCount", voucherList.size());
					// Result code 250 tells the caller a voucher was picked, and the count of
					// listed vouchers goes along with it.
					setResult(250, data);
					finish();
				}
			}

		});

		// 设置刷新和更多
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Without a network the indicator is stopped at once, since no request will reach
				// stopRefresh.
				boolean netDeviceAvailable = NetUtil.isNetDeviceAvailable(softApplication);
				if (!netDeviceAvailable) {
					xListView.stopRefresh();
				} else {
					getOnfreshVoucherList();
				}
			}

			@Override
			public void onLoadMore() {

			}
		});

		// Paging is off because the whole list arrives in one response; onLoadMore does nothing.
		xListView.setPullLoadEnable(false);
		xListView.setAdapter(adapter);

		// 获取代金券列表
		getVoucherList();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.ll_back:
			finish();
			break;
		// 添加
		case R.id.btn_add:
			// Closes a dialog still showing before showDialog replaces the dialog field with a new
			// one.
			dismissDialog();
			showDialog();
			break;

		// 使用说明
		case R.id.tv_tip:
			Intent intent = new Intent(VoucherActivity.this, UserAgreementActivity.class);
			intent.putExtra("url", "http://m.voucher-shop.example:8080/mall/appdownpage/daijinquan.html");
			intent.putExtra("title", "代金券使用说明");
			startActivity(intent);
			break;

		// 不选择代金券使用
		case R.id.tv_foot:
			Intent data = new Intent(VoucherActivity.this, NewShopOrderActivity.class);
			data.putExtra("voucherCount", voucherList.size());
			// Result code 260 tells the order screen that no voucher is used, still passing how
			// many are listed.
			setResult(260, data);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取代金券列表
	 */
	private void getVoucherList() {
		boolean netDeviceAvailable = NetUtil.isNetDeviceAvailable(softApplication);
		if (!netDeviceAvailable) {
			showToast(R.string.network_is_not_available);
		} else {
			// Same request as pull-to-refresh. This path shows a progress dialog, while the
			// refresh path relies on the list's own indicator.
			showProgressDialog("正在加载代金券列表...");
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance().getVoucherListRequest(userid, telephone, password);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<VoucherResponse>() {

				@Override
				public void onComplete(VoucherResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							if (result.voucherList != null) {
								// Assigned before getAllowed, which swaps the field for a filtered
								// copy when coming from an order; otherwise every returned voucher
								// is shown. A null result or a null list leaves the current rows
								// in place.
								voucherList = result.voucherList;
								if ("order".equals(frompage)) {
									// 从订单进入时只显示可用的代金券
									getAllowed(result.voucherList);
								}

								adapter.setVoucherList(voucherList);
								// The adapter is attached again as well as notified, so it reads
								// the new list reference.
								xListView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						} else {
							showToast(result.returnmessage);
						}
					}
				}

			});
		}
	}

	/**
	 * 下拉刷新获取代金券列表
	 */
	private void getOnfreshVoucherList() {
		boolean netDeviceAvailable = NetUtil.isNetDeviceAvailable(softApplication);
		if (!netDeviceAvailable) {
			showToast(R.string.network_is_not_available);
		} else {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance().getVoucherListRequest(userid, telephone, password);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<VoucherResponse>() {

				@Override
				public void onComplete(VoucherResponse result, String resultString) {
					// Runs first so the refresh indicator ends whatever the outcome.
					xListView.stopRefresh();
					if (result != null) {
						if (result.success) {
							if (result.voucherList != null) {
								voucherList = result.voucherList;
								if ("order".equals(frompage)) {
									// 从订单进入时只显示可用的代金券
									getAllowed(result.voucherList);
								}

								adapter.setVoucherList(voucherList);
								xListView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						} else {
							showToast(result.returnmessage);
						}
					}
				}

			});
		}
	}

	/**
	 * 添加代金券
	 */
	private void addVoucher(String verifycode) {
		boolean netDeviceAvailable = NetUtil.isNetDeviceAvailable(softApplication);
		if (!netDeviceAvailable) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog("正在添加代金券...");
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance().addVoucherRequest(userid, telephone, password, verifycode);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AddVoucherResponse>() {

				@Override
				public void onComplete(AddVoucherResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							showToast("获取代金券成功");
							// Reloads the list so the new voucher appears, with its own progress
							// dialog.
							getVoucherList();
						} else {
							showToast(result.returnmessage);
						}
					}
				}

			});
		}
	}

	/**
	 * 显示添加代金券对话框
	 */
	private void showDialog() {
		dialog = new CustomDialog(this, R.layout.dialog_addvoucher, R.style.Theme_dialog);
		final EditText et_vouchernum = (EditText) dialog.findViewById(R.id.et_vouchernum);

		dialog.findViewById(R.id.btn_dialog_add).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String vouchernum = et_vouchernum.getText().toString();
				// Only the length is checked: "AB12CD34" passes and closes the dialog, while a
				// 7-character entry shows the toast and keeps the dialog open.
				if (vouchernum == null || vouchernum.equals("") || vouchernum.length() != 8) {
					showToast("编号不正确,请输入8位数字字母组合");
				} else {
					dialog.dismiss();
					addVoucher(vouchernum);
				}

			}
		});
		dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Clears the field only when a dialog was showing.
	 */
	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 筛选出状态为可用的代金券
	 */
	private void getAllowed(List<Voucher> voucherList2) {
		// Keeps vouchers whose state is "1"; for example, states 1, 2, 1 give a two-item list. The
		// unfiltered list arrives as a parameter because voucherList itself is reassigned here.
		if (voucherList2 != null) {
			voucherList = new ArrayList<Voucher>();
			for (Voucher v : voucherList2) {
				if ("1".equals(v.state)) {
					voucherList.add(v);
				}
			}
		}
	}
}
