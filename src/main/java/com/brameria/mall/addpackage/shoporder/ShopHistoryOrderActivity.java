/*
 * Shows the merchant's order history in an XListView, fetching it page by page with the logged-in
 * user's id, telephone and stored login password. The adapter is built in dealLogicBeforeInitView
 * and attached in dealLogicAfterInitView, which then starts the first load. The three loaders send
 * the same request and differ in what they do with the reply: the first load shows a progress
 * dialog or a no-network toast, refresh stops the header spinner and replaces the list, and
 * load-more appends to it. The page field is the only paging state, reset to 1 on refresh and when
 * the detail screen returns RESULT_OK.
 */
package com.brameria.mall.addpackage.shoporder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.brameria.mall.R;
import com.brameria.mall.addpackage.OnTabActivityResultListener;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.mineorder.activity.MineOrderActivity;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ShopHistoryOrderActivity extends BaseActivity implements OnTabActivityResultListener
{
	private XListView xListView;
	/**
	 * After any successful load this is the same list instance the adapter holds, so load-more's
	 * addAll grows what the adapter shows.
	 */
	List<ShopHistoryOrderList> orderList;
	private ShopHistoryOrderAdapter adapter;
	/**
	 * One-based page number sent with every request; load-more raises it before asking for the
	 * next page.
	 */
	private int page = 1;
	private RelativeLayout rl_title;
	/**
	 * Intent extra; the back button is shown only when it equals MineOrderActivity's class name.
	 */
	private String fromPage;
	
	
	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.activity_shop_history_order);
	}

	@Override
	public void dealLogicBeforeInitView()
	{
		fromPage = getIntent().getStringExtra("fromPage");
		orderList = new ArrayList<ShopHistoryOrderList>();
		adapter = new ShopHistoryOrderAdapter(this);
	}

	@Override
	public void initView()
	{
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		findViewById(R.id.ll_back).setOnClickListener(this);
		if(MineOrderActivity.class.getName().equals(fromPage))
		{
			findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.ll_back).setVisibility(View.GONE);
		}
		xListView = (XListView) findViewById(R.id.xListView);
		// Load-more stays off until a successful response decides whether another page may exist.
		xListView.setPullLoadEnable(false);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(ShopHistoryOrderActivity.this, ShopOrderDetailActivity.class);
				// The listener's position is one ahead of orderList, so position 1 opens the first
				// order.
				intent.putExtra("ordersn", orderList.get(position-1).ordersn);
				// The request is started from the parent activity with code 1234, the same code
				// onTabActivityResult checks before reloading.
				getParent().startActivityForResult(intent, 1234);
				
			}
		});
		xListView.setXListViewListener(new XListView.IXListViewListener()
		{

			@Override
			public void onRefresh()
			{
				// Without a network the spinner is stopped at once, so the header does not stay in
				// its refreshing state.
				if (!NetUtil.isNetDeviceAvailable(softApplication))
				{
					xListView.stopRefresh();
				}
				else
				{
					page = 1;
					getOnfreshStoreOrderList();
				}
			}

			@Override
			public void onLoadMore()
			{
				if (!NetUtil.isNetDeviceAvailable(softApplication))
				{
					xListView.stopLoadMore();
				}
				else
				{
					page++;
					getOnMoreClickStoreOrderList();
				}
				
			}
		});
		xListView.setPullLoadEnable(false);
	}
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	

	@Override
	public void dealLogicAfterInitView()
	{
		xListView.setAdapter(adapter);
		
		// The adapter must be attached before the first reply arrives, because the callback only
		// swaps its data and notifies it.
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

		default:
			break;
		}
	}
	/**
     * 
     * 获取商户订单列表
     * */
    private void getStoreOrderList(){
    	if (!NetUtil.isNetDeviceAvailable(softApplication))
		{
			showToast(R.string.network_is_not_available);
		}
		else if (softApplication.getUserInfo() != null)
		{
			// The dialog is attached to the parent activity that hosts this screen.
			showProgressDialog("正在加载商户订单列表...", getParent());
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance().getShopOrderListRequest(userid, telephone, password,page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShopHistoryOrderListResponse>()
			{
				@Override
				public void onComplete(ShopHistoryOrderListResponse result, String resultString)
				{
					dismissProgressDialog();
					if (result != null)
					{
						if (result.success)
						{
							if (result.orderList != null)
							{
								// The first page replaces the list instead of appending, so a
								// reload after the detail screen shows no duplicates.
								orderList = result.orderList;
								adapter.setOrderList(result.orderList);
								xListView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								// Load-more is enabled only when this page returned at least
								// pagecount rows; with pagecount 10, a reply of 7 orders turns it
								// off and a reply of 10 turns it on.
								if (result.orderList.size() < result.pagecount)
								{
									xListView.setPullLoadEnable(false);
								}
								else
								{
									xListView.setPullLoadEnable(true);
								}
								
							}else{
								// A success reply without an orderlist array is treated as having
								// no further pages.
								xListView.setPullLoadEnable(false);
							}
							
						}
						else
						{
							// Failure replies show the server's message; a null result only
							// dismisses the dialog.
							showToast(result.returnmessage);
						}
					}
				}
			});			
		}
    
    }
    /**
     * 
     * 商户订单-点击刷新获取商户订单列表
     * */
    private void getOnfreshStoreOrderList(){
    	// The network check is done in onRefresh before this is called, so none is repeated here.
    	if (softApplication.getUserInfo() != null)
		{
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance().getShopOrderListRequest(userid, telephone, password,page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShopHistoryOrderListResponse>()
			{
				@Override
				public void onComplete(ShopHistoryOrderListResponse result, String resultString)
				{
					// The spinner is stopped first so it ends whatever the outcome of the reply.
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
								
							}else{
								xListView.setPullLoadEnable(false);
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
	 * 
	 * 商户订单-点击更多获取商户订单列表
	 * */
	private void getOnMoreClickStoreOrderList(){
	    if (softApplication.getUserInfo() != null)
		{
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance().getShopOrderListRequest(userid, telephone, password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShopHistoryOrderListResponse>()
			{
				
				@Override
				public void onComplete(ShopHistoryOrderListResponse result, String resultString)
				{
					// Stopping the footer first means it ends even when the page fails or the
					// reply is null.
					xListView.stopLoadMore();
					if (result == null || !result.success)
					{
						// The page was not loaded, so the next load-more asks for it again.
						page--;
					}
					if (result != null)
					{
						if (result.success)
						{
							if (result.orderList != null)
							{
								// Appends to the list shared with the adapter; two pages of 10
								// orders leave 20 rows.
								orderList.addAll(result.orderList);
								adapter.setOrderList(orderList);
								adapter.notifyDataSetChanged();
								// The test looks only at this page's row count, not at the
								// accumulated list.
								if (result.orderList.size() < result.pagecount)
								{
									xListView.setPullLoadEnable(false);
								}
								else
								{
									xListView.setPullLoadEnable(true);
								}
							}else{
								xListView.setPullLoadEnable(false);
							}
							
						}else{
							showToast(result.returnmessage);
						}
					}
				}
			});
		}
	}

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		// Reloads from page 1 after the detail screen reports RESULT_OK, replacing the whole list.
		case 1234:
			if(resultCode == RESULT_OK)
			{
				page = 1;
				getStoreOrderList();
			}
			
			break;

		default:
			break;
		}
		
	}
}
