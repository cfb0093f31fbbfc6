/*
 * Shows the signed-in user's store orders in a paged pull-to-refresh list and opens a detail
 * screen for a tapped order. Three loaders build the same order-list request from the user's id,
 * telephone, saved login password and the shared page counter. The first load shows a progress
 * dialog, pull-to-refresh resets to page 1 and replaces the list, and load-more increments page
 * and appends. Each success hands the list to the adapter and switches load-more on or off from
 * the returned pagecount. Returning to the screen reloads page 1 when the application's
 * store-order refresh flag is set, then clears it.
 */
package com.brameria.mall.mineorder.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.mineorder.adapter.StoreOrderAdapter;
import com.brameria.mall.mineorder.bean.StoreOrderList;
import com.brameria.mall.mineorder.bean.StoreOrderListResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderActivity extends BaseActivity
{
	private XListView xListView;
	/**
	 * Page number sent with every list request, starting at 1; refresh and restart reset it to 1,
	 * and load-more raises it, then rolls it back when that request fails.
	 */
	private int page = 1;
	private StoreOrderAdapter adapter;
	/**
	 * Rows currently shown; load-more appends into it, so after a full load it is the same list
	 * object the response carried.
	 */
	List<StoreOrderList> orderList;

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.store_order);
	}

	@Override
	public void dealLogicBeforeInitView()
	{

		// Created before initView so load-more has a list to append to and the click handler has
		// an adapter before the first response arrives.
		orderList = new ArrayList<StoreOrderList>();
		adapter = new StoreOrderAdapter(this);
	}

	@Override
	public void initView()
	{
		findViewById(R.id.ll_back).setOnClickListener(this);
		xListView = (XListView) findViewById(R.id.xListView);				
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				List<StoreOrderList> storeOrderList = adapter.getOrderList();
				// position 0 is the list header, so items start at 1
				if (storeOrderList != null && position >= 1 && position <= storeOrderList.size())
				{
					// Shifts by one for the header, so tapping position 1 opens the first order;
					// positions past the last order were rejected above.
					final StoreOrderList bean = storeOrderList.get(position - 1);
					if (bean != null)
					{					
						// The chosen order is left on softApplication, not put into the Intent,
						// before StoreOrderDetailActivity starts.
						softApplication.setStorelist(bean);
						Intent intent = new Intent();
						intent.setClass(StoreOrderActivity.this, StoreOrderDetailActivity.class);							
						startActivity(intent);
					}
				}

			}
		});
		xListView.setXListViewListener(new XListView.IXListViewListener()
		{
			/** 下拉刷新 */
			@Override
			public void onRefresh()
			{
				if (!NetUtil.isNetDeviceAvailable(softApplication))
				{
					// The pull indicator must be stopped on this early return or it keeps
					// spinning.
					xListView.stopRefresh();
					return;
				}
				page = 1;
				getOnfreshStoreOrderList();
			}

			/** 加载更多 */
			@Override
			public void onLoadMore()
			{
				if (!NetUtil.isNetDeviceAvailable(softApplication))
				{
					xListView.stopLoadMore();
					return;
				}
				// Incremented before the request so it asks for the next page; a missing or
				// unsuccessful response decrements it again, e.g. 2 -> 3 -> back to 2.
				page++;
				getOnMoreClickStoreOrderList();
			}
		});
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// StoreOrderDetailActivity sets this flag before paying or confirming receipt, so the list
		// reloads after an order may have changed state.
		if (softApplication.isStoreOrderRefresh())
		{
			// the list is replaced, so start again from the first page
			page = 1;
			getStoreOrderList();
			// Cleared afterwards so later restarts reuse the loaded list.
			softApplication.setStoreOrderRefresh(false);
		}
	}

	@Override
	public void dealLogicAfterInitView()
	{
		getStoreOrderList();
	}

	@Override
	public void onClickEvent(View v)
	{
		switch (v.getId())
		{
			case R.id.ll_back:
				finish();
				break;

		}

	}

	/**
	 * Initial or post-restart load of the current page: it toasts on an offline device, does
	 * nothing without a signed-in user, and shows a progress dialog that the callback dismisses
	 * before anything else.
	 */
	private void getStoreOrderList()
	{
		if (!NetUtil.isNetDeviceAvailable(softApplication))
		{
			showToast(R.string.network_is_not_available);
			return;
		}

		if (softApplication.getUserInfo() == null)
		{
			return;
		}

		showProgressDialog("正在加载商户订单列表...");
		String userid = softApplication.getUserInfo().userid;
		String telephone = softApplication.getUserInfo().telephone;
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		Request request = RequestMaker.getInstance().getStoreOrderListRequest(userid, telephone, password, page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<StoreOrderListResponse>()
		{

			@Override
			public void onComplete(StoreOrderListResponse result, String resultString)
			{
				dismissProgressDialog();
				if (result != null)
				{
					if (result.success)
					{
						
						if (result.orderList != null)
						{
							orderList = result.orderList;
							adapter.setOrderList(result.orderList);

							xListView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							// Load-more is switched off when the returned orders number fewer than
							// pagecount, and on otherwise; e.g. 10 orders with pagecount 10 keeps
							// it on.
							if (result.orderList.size() < result.pagecount)
							{
								xListView.setPullLoadEnable(false);

							}
							else
							{
								xListView.setPullLoadEnable(true);
							}
						}
					}
					else
					{
						showToast(result.returnmessage);
					}

				}
			}
		});

	}

	/**
	 * Pull-to-refresh load with page already reset to 1; it shows no dialog and ends the pull
	 * indicator instead.
	 */
	private void getOnfreshStoreOrderList()
	{
		if (softApplication.getUserInfo() != null)
		{

			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();

			Request request = RequestMaker.getInstance().getStoreOrderListRequest(userid, telephone, password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<StoreOrderListResponse>()
			{

				@Override
				public void onComplete(StoreOrderListResponse result, String resultString)
				{
					xListView.stopRefresh();
					if (result != null)
					{
						if (result.success)
						{
							
							if (result.orderList != null)
							{

								orderList = result.orderList;
								adapter.setOrderList(result.orderList);
							
								xListView.setAdapter(adapter);
								adapter.notifyDataSetChanged();

								if (result.orderList.size() < result.pagecount)
								{
									xListView.setPullLoadEnable(false);

								}
								else
								{
									xListView.setPullLoadEnable(true);
								}
							}

						}
						else
						{
							showToast(result.returnmessage);
						}

					}
				}
			});

		}

	}

	/**
	 * Load-more: requests the already incremented page and appends its orders rather than
	 * replacing them.
	 */
	private void getOnMoreClickStoreOrderList()
	{
		if (softApplication.getUserInfo() != null)
		{
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();

			Request request = RequestMaker.getInstance().getStoreOrderListRequest(userid, telephone, password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<StoreOrderListResponse>()
			{

				@Override
				public void onComplete(StoreOrderListResponse result, String resultString)
				{
					xListView.stopLoadMore();
					if (result == null || !result.success)
					{
						// Rolls back the increment so the next load-more retries the same page.
						page--;
					}
					if (result != null)
					{
						if (result.success)
						{
							if (result.orderList != null)
							{

								// Appends into the list the adapter was last given, then hands it
								// back so the adapter sees the grown list.
								orderList.addAll(result.orderList);
								adapter.setOrderList(orderList);

								adapter.notifyDataSetChanged();

							
								if (result.orderList.size() < result.pagecount)
								{
									xListView.setPullLoadEnable(false);

								}
								else
								{
									xListView.setPullLoadEnable(true);
								}

							}

						}
						else
						{
							showToast(result.returnmessage);
						}

					}
				}
			});

		}

	}
}
