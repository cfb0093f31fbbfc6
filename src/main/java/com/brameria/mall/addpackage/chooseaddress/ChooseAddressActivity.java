/*
 * Lists the user's delivery addresses and, when opened with the extra "from" equal to "shopcart",
 * returns the tapped address to the caller. The list is fetched once on start, again on
 * pull-to-refresh, and again after the add or edit screen reports RESULT_OK. Each successful
 * response replaces dataList and the adapter's list together, so a tapped index maps to the
 * address on screen. Load-more is disabled, so one request brings every address, and without a
 * logged-in user nothing is requested.
 */
package com.brameria.mall.addpackage.chooseaddress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ChooseAddressActivity
 * @Description: 选择收货地址界面
 */
public class ChooseAddressActivity extends BaseActivity {
	private XListView xListView;
	private int page = 1;
	private AddressListAdapter adapter;
	/**
	 * The same list the adapter shows; onItemClick indexes into it.
	 */
	List<Address> dataList;
	private Button btn_more;
	private String fromPage;
	private String tordersn = "";
	private ImageButton btn_goback;
	private Button btn_add;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_choose_address);
	}

	@Override
	public void dealLogicBeforeInitView() {
		dataList = new ArrayList<Address>();
		adapter = new AddressListAdapter(ChooseAddressActivity.this);
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(false);

		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String s = getIntent().getStringExtra("from");
				// Taps do nothing for any other caller, so the screen stays open.
				if (StringUtil.isNotNull(s) && s.equals("shopcart")) {
					Intent intent = new Intent();
					Bundle b = new Bundle();
					// Positions count one row ahead of the data, so position 1 picks
					// dataList.get(0); the caller receives result code 101 with the Address under
					// "receiveinfo".
					b.putSerializable("receiveinfo", dataList.get(position - 1));// 传递对象
					intent.putExtras(b);
					setResult(101, intent);
					finish();
				}
			}
		});

		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Without a network the refresh header is stopped at once so it does not keep
				// spinning.
				if (NetUtil.isNetDeviceAvailable(softApplication)) {
					page = 1;
					getOnfreshList();
				} else {
					xListView.stopRefresh();
				}
			}

			@Override
			public void onLoadMore() {

			}
		});
		xListView.setPullLoadEnable(false);
	}

	@Override
	public void dealLogicAfterInitView() {
		xListView.setAdapter(adapter);// 适配数据
		// The adapter is attached before the first fetch, so the list is in place even if the
		// request fails.
		getList();

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_add:// 添加收货地址的
			// Started with request code 1 and type "add"; onActivityResult reloads the list when
			// it returns RESULT_OK.
			Intent intent = new Intent(ChooseAddressActivity.this, ModifyAddressActivity.class);
			intent.putExtra("type", "add");
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * First load: with no network it shows a toast and stops, with no user info it returns
	 * silently, and otherwise it shows a progress dialog that the callback dismisses.
	 */
	private void getList() {
		// 请求收货地址列表
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		} else {
			if (softApplication.getUserInfo() == null) {
				return;
			}
			showProgressDialog();
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			// Credentials are the current user's id and phone plus the password stored at login.
			Request request = RequestMaker.getInstance().getAddressListRequest(userid, telephone, password);

			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AddressResponse>() {
				@Override
				public void onComplete(AddressResponse result, String jsonString) {
					dismissProgressDialog();
					// A null result shows nothing, a failed one toasts the server's message, and a
					// success without a list keeps the current rows.
					if (result != null) {
						if (result.success) {
							if (result.dataList != null) {
								dataList = result.dataList;
								adapter.setList(result.dataList);// 适配数据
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
	 * Refresh load: unlike getList it neither checks the network nor shows a dialog, and it stops
	 * the pull-to-refresh header whatever the result.
	 */
	private void getOnfreshList() {
		if (softApplication.getUserInfo() == null) {
			return;
		}

		String userid = softApplication.getUserInfo().userid;
		String telephone = softApplication.getUserInfo().telephone;
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		Request request = RequestMaker.getInstance().getAddressListRequest(userid, telephone, password);

		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AddressResponse>() {
			@Override
			public void onComplete(AddressResponse result, String jsonString) {
				xListView.stopRefresh();
				if (result != null) {

					if (result.success) {
						if (result.dataList != null) {
							dataList = result.dataList;
							adapter.setList(result.dataList);// 适配数据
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:// 添加收货地址
			// The list is reloaded only when the edit screen reports success.
			if (RESULT_OK == resultCode) {
				getOnfreshList();
			}

			break;
		// Request code 2 is handled like code 1, reloading after an edit that returns RESULT_OK.
		case 2:// 修改收获地址
			if (RESULT_OK == resultCode) {
				getOnfreshList();
			}

			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
