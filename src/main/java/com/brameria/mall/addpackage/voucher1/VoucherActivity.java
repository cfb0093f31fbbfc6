/*
 * Shows the vouchers that the server reports for the order number passed in, and returns the
 * user's choice to the calling screen. The extras are read before the views exist. Once the list
 * is set up, getVoucherList fetches the vouchers, replaces voucherList and hands it to the
 * adapter. Pull-to-refresh runs the same fetch without a progress dialog. The add dialog sends an
 * 8-character code through addVoucher, which reloads the list when the server accepts it. Tapping
 * a usable row returns result 250 with that voucher, and the optional footer returns 260 with no
 * voucher; both send along the number of usable vouchers.
 */
package com.brameria.mall.addpackage.voucher1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.brameria.mall.R;
import com.brameria.mall.addpackage.voucher.AddVoucherResponse;
import com.brameria.mall.addpackage.voucher.Voucher;
import com.brameria.mall.addpackage.voucher.VoucherResponse;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.activity.NewShopOrderActivity;
import com.brameria.mall.newfuncition.helps.activity.HelpInstructionActivity;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.CustomDialog;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择代金券
 */
public class VoucherActivity extends BaseActivity {

	private XListView xListView;
	private VoucherAdapter adapter;
	/**
	 * Holds the vouchers last loaded from the server, and the adapter is given the same list;
	 * getAllowed replaces it with a filtered copy just before the screen finishes.
	 */
	List<Voucher> voucherList;
	private CustomDialog dialog;
	/**
	 * Read from the launching Intent; only the value "order" adds the footer that lets the user
	 * pick no voucher.
	 */
	private String frompage;
	/**
	 * Order number sent with every list request, so the server answers for that order; it stays
	 * null when the Intent carried none.
	 */
	private String tordersn;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_voucher);
	}

	@Override
	public void dealLogicBeforeInitView() {
		voucherList = new ArrayList<Voucher>();
		adapter = new VoucherAdapter(this);

		Intent it=getIntent();
		if(it!=null){
			frompage=it.getStringExtra("frompage");
			tordersn=it.getStringExtra("tordersn");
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
		if("order".equals(frompage)){//从订单确认页跳来的添加尾部listview跳转
			View footView=View.inflate(this, R.layout.activity_voucher_foot, null);
			footView.findViewById(R.id.tv_foot).setOnClickListener(this);
			xListView.addFooterView(footView);
		}
		// 给ListView添加点击事件
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 只有可用(state为"1")的代金券才能被选中，position减1以跳过列表头部
				if (position < 1 || position > voucherList.size()) return;
				if (voucherList.get(position-1).state.equals("1")) {
					Intent data = new Intent(VoucherActivity.this,NewShopOrderActivity.class);// 回原地址
					data.putExtra("voucher", voucherList.get(position-1)); // 选中的对象
					// getAllowed must run before the count is read: with states "1","0","1" the
					// list shrinks from 3 to 2, so voucherCount is 2, the usable vouchers, not
					// every loaded one.
					getAllowed(voucherList);
					data.putExtra("voucherCount", voucherList.size());// 可用代金券数
					// Result code 250 tells the caller a voucher was chosen; the footer path uses
					// 260 for none.
					VoucherActivity.this.setResult(250, data);
					finish();

				}
			}
		});
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Without a network the header collapses at once; otherwise it keeps spinning
				// until the request callback calls stopRefresh.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopRefresh();
					
				} else {
					getOnfreshVoucherList();
				}
			}

			@Override
			public void onLoadMore() {

			}
		});
		// Paging is off, so onLoadMore stays empty and only pull-to-refresh reloads the whole
		// list.
		xListView.setPullLoadEnable(false);
		xListView.setAdapter(adapter);
		getVoucherList();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_add:
			//添加代金券的Dialog自定义
			dismissDialog();
			showDialog();
			break;
		case R.id.tv_tip:
			Intent intent = new Intent(this,
					HelpInstructionActivity.class);
			intent.putExtra("url",
					"file:///android_asset/help/daijinquan.html");
			intent.putExtra("title", "代金券使用说明");
			startActivity(intent);
			break;
		case R.id.tv_foot://底部的不使用代金券
			Intent data = new Intent(VoucherActivity.this,NewShopOrderActivity.class);// 回原地址
	
			getAllowed(voucherList);
			data.putExtra("voucherCount", voucherList.size());// 可用代金券数
			// 260 returns no voucher, only the usable count, computed the same way as on item
			// selection.
			VoucherActivity.this.setResult(260, data);
			finish();
			break;
		default:
			break;
		}
	}

	// 获取我的代金券列表
	//根据订单编号获取此订单可用代金券
	private void getVoucherList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// The progress dialog is dismissed in the callback for every outcome, including a null
			// result, which otherwise changes nothing on screen.
			showProgressDialog("正在加载代金券列表...");
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			String tordersn = this.tordersn;//上一个页面传过来的订单编号
			Request request = RequestMaker.getInstance().getVoucherListRequest(
					userid, telephone, password,tordersn);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<VoucherResponse>() {
						public void onComplete(VoucherResponse result, String msg) {
							dismissProgressDialog();
							if (result != null) {
								if (result.success) {
									// A successful response without a list keeps the vouchers
									// already shown.
									if (result.voucherList != null) {
										voucherList = result.voucherList;
										adapter.setVoucherList(voucherList);
										// The adapter is set again as well as notified, so the
										// list redraws with the new data.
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

	private void getOnfreshVoucherList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// Same request as getVoucherList, but with no progress dialog, since the
			// pull-to-refresh header already shows progress.
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			String tordersn = this.tordersn;//上一个页面传过来的订单编号
			Request request = RequestMaker.getInstance().getVoucherListRequest(
					userid, telephone, password,tordersn);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<VoucherResponse>() {
						public void onComplete(VoucherResponse result, String msg) {
							
							// Called first, so the header stops spinning even on a null or failed
							// result.
							xListView.stopRefresh();
							if (result != null) {
								if (result.success) {
									if (result.voucherList != null) {
										voucherList = result.voucherList;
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
	// 根据输入代金券号，获取代金券
	private void addVoucher(String verifycode) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog("正在添加代金券...");
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance().addVoucherRequest(
					userid, telephone, password, verifycode);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<AddVoucherResponse>() {
						public void onComplete(AddVoucherResponse result, String msg) {
							dismissProgressDialog();
							if (result != null) {
								if (result.success) {
									showToast("获取代金券成功");
									// The list is fetched again, so the new voucher appears with
									// the state the server gives it.
									getVoucherList();
								} else {
									showToast(result.returnmessage);
								}
							}
						}
					});
		}
	}

	// 显示添加代金券的对话框
	private void showDialog() {
		dialog = new CustomDialog(this, R.layout.dialog_addvoucher,
				R.style.Theme_dialog);
		final EditText et_vouchernum = (EditText) dialog
				.findViewById(R.id.et_vouchernum);
		dialog.findViewById(R.id.btn_dialog_add).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String vouchernum = et_vouchernum.getText().toString();
						// Only the length is checked: exactly 8 characters closes the dialog and
						// sends the request, anything else keeps the dialog open and shows the
						// hint.
						if (vouchernum == null || vouchernum.equals("")
								|| vouchernum.length() != 8) {
							showToast("编号不正确,请输入8位数字字母组合");
						} else {
							dialog.dismiss();
							addVoucher(vouchernum);
						}
					}
				});
		dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	private void dismissDialog() {
		// The field is cleared only when the dialog was showing; a dialog already closed stays
		// referenced until the next showDialog replaces it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 筛选出处于可用(即state="1")状态的代金券
	 * 
	 * @param voucherList
	 */
	private void getAllowed(List<Voucher> voucherList) {
		// A null list leaves the field as it was; otherwise the field becomes a new list holding
		// only the state "1" vouchers, in their original order.
		if (voucherList != null) {
			this.voucherList = new ArrayList<Voucher>();
			for (Voucher voucher : voucherList) {
				if ("1".equals(voucher.state)) {
					this.voucherList.add(voucher);
				}
			}
		}
	}
}
