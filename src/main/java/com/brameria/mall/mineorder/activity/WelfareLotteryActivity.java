/*
 * Shows the signed-in user's welfare lottery orders in a list with pull-to-refresh and load-more,
 * fetching each page from the server with a request built from the user id, telephone and stored
 * login password. The BaseActivity hooks run in order: the layout is set, the adapter and an empty
 * list are created, views and listeners are wired, and then the first page loads behind a progress
 * dialog. Refresh resets the shared page counter to 1 and replaces the list. Load-more increments
 * the counter, appends the returned orders to orderList, and rolls the counter back when the
 * response has nothing usable. Tapping a row opens the detail screen with that order.
 */
package com.brameria.mall.mineorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.mineorder.adapter.WelfareLotteryAdapter;
import com.brameria.mall.mineorder.bean.WelfareOrderList;
import com.brameria.mall.mineorder.bean.WelfareOrderListResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class WelfareLotteryActivity extends BaseActivity
{
    /**
     * Holds every order currently shown. The initial load and refresh replace it with the server's
     * list, and load-more appends to it, so it has to stay the same object the adapter was last
     * given.
     */
    List<WelfareOrderList> orderList;
    private XListView xListView;
    private WelfareLotteryAdapter adapter;

    /**
     * 1-based page number sent with every request. All three fetch paths read it, so the listeners
     * change it before the request is built.
     */
    private int page = 1;

    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.welfare_lottery_order);
    }

    @Override
    public void dealLogicBeforeInitView()
    {
        // Both objects are created before initView wires the listeners, so later callbacks that
        // call adapter.setOrderList or orderList.addAll find them present.
        adapter = new WelfareLotteryAdapter(this);
        orderList = new ArrayList<WelfareOrderList>();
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
                // The item is read through the parent's adapter, so position is resolved by
                // whichever adapter the list view actually holds rather than by the field.
                WelfareOrderList welfareOrderList = (WelfareOrderList) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(WelfareLotteryActivity.this, WelfareLotteryDetailActivity.class);
                Bundle bundle = new Bundle();
                // The key "list" must match the getSerializableExtra("list") call in
                // WelfareLotteryDetailActivity.
                bundle.putSerializable("list", welfareOrderList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        xListView.setXListViewListener(new XListView.IXListViewListener()
        {
            @Override
            public void onRefresh()
            {
                // When offline, the refresh header is stopped at once so its animation does not
                // hang, and page is left unchanged.
                if (!NetUtil.isNetDeviceAvailable(softApplication))
                {
                    xListView.stopRefresh();
                    return;
                }
                // page is reset before the call because getOnfreshWelfareLotteryOrderList reads it
                // when building the request.
                page = 1;
                getOnfreshWelfareLotteryOrderList();
            }

            @Override
            public void onLoadMore()
            {
                if (!NetUtil.isNetDeviceAvailable(softApplication))
                {
                    xListView.stopLoadMore();
                    return;
                }
                // page is incremented before the request; the load-more callback subtracts 1 again
                // when the response is null, unsuccessful or has no list, so the next attempt asks
                // for the same page. For example, a failed load of page 3 leaves page at 2.
                page += 1;
                getOnMoreClickWelfareLotteryOrderList();
            }
        });
    }

    @Override
    public void dealLogicAfterInitView()
    {
        // The first load runs after initView, so xListView exists when the callback sets the
        // adapter on it.
        getWelfareLotteryOrderList();
    }

    @Override
    public void onClickEvent(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_back:// 返回键
                finish();
                break;
        }
    }

    private void getWelfareLotteryOrderList()
    {
        // Only this first-load path shows a toast when offline; the refresh and load-more
        // listeners do their own network check instead.
        if (!NetUtil.isNetDeviceAvailable(softApplication))
        {
            showToast(R.string.network_is_not_available);
            return;
        }
        // With no logged-in user nothing is requested, no dialog appears and the list stays empty.
        if (softApplication.getUserInfo() != null)
        {

            showProgressDialog("正在加载福彩订单列表...");
            String userid = softApplication.getUserInfo().userid;
            String telephone = softApplication.getUserInfo().telephone;
            String password = SharedPrefHelper.getInstance().getLoginPassword();
            Request request = RequestMaker.getInstance().getWelfareLotteryOrderListRequest(userid, telephone, password, page);
            getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<WelfareOrderListResponse>()
            {
                @Override
                public void onComplete(WelfareOrderListResponse result, String msg)
                {
                    // The dialog is dismissed before the result is examined, so it closes even
                    // when result is null.
                    dismissProgressDialog();
                    if (result != null)
                    {
                        if (result.success)
                        {
                            if (result.orderList != null)
                            {
                                // The field takes the server's list object, which the adapter also
                                // receives, so a later load-more appends into the list the adapter
                                // is showing.
                                orderList = result.orderList;
                                adapter.setOrderList(result.orderList);
                                // Setting the adapter here is also the first moment the list view
                                // gets one; until a successful load it has none.
                                xListView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                // Load-more stays enabled only when the page holds at least
                                // pagecount orders. For example, 10 orders with pagecount 10 keeps
                                // it on, while 7 with pagecount 10 turns it off as the last page.
                                if (result.orderList.size() < result.pagecount)
                                {
                                    xListView.setPullLoadEnable(false);
                                } else
                                {
                                    xListView.setPullLoadEnable(true);
                                }
                            }

                        } else
                        {
                            // An unsuccessful response shows the server's message; a null result
                            // shows nothing.
                            showToast(result.returnmessage);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the same request and result handling as the first load, but without a progress dialog
     * or offline toast; it ends the pull-to-refresh animation instead.
     */
    private void getOnfreshWelfareLotteryOrderList()
    {
        if (softApplication.getUserInfo() != null)
        {


            String userid = softApplication.getUserInfo().userid;
            String telephone = softApplication.getUserInfo().telephone;
            String password = SharedPrefHelper.getInstance().getLoginPassword();
            Request request = RequestMaker.getInstance().getWelfareLotteryOrderListRequest(userid, telephone, password, page);
            getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<WelfareOrderListResponse>()
            {
                @Override
                public void onComplete(WelfareOrderListResponse result, String msg)
                {
                    // The refresh animation is stopped before the result is checked, so it ends on
                    // every response, including a null one.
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
                                } else
                                {
                                    xListView.setPullLoadEnable(true);
                                }
                            }

                        } else
                        {
                            showToast(result.returnmessage);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches the page already advanced by onLoadMore and appends it to the orders already shown.
     */
    private void getOnMoreClickWelfareLotteryOrderList()
    {
        if (softApplication.getUserInfo() != null)
        {

            String userid = softApplication.getUserInfo().userid;
            String telephone = softApplication.getUserInfo().telephone;
            String password = SharedPrefHelper.getInstance().getLoginPassword();
            Request request = RequestMaker.getInstance().getWelfareLotteryOrderListRequest(userid, telephone, password, page);
            getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<WelfareOrderListResponse>()
            {
                @Override
                public void onComplete(WelfareOrderListResponse result, String msg)
                {
                    xListView.stopLoadMore();
                    // These three failure cases undo the increment made in onLoadMore, keeping
                    // page equal to the last page that actually loaded.
                    if (result == null || !result.success || result.orderList == null)
                    {
                        page -= 1;
                    }
                    if (result != null)
                    {
                        if (result.success)
                        {
                            if (result.orderList != null)
                            {
                                // The new page is appended rather than replacing the list. For
                                // example, 10 orders shown plus a second page of 10 gives 20 rows.
                                orderList.addAll(result.orderList);
                                adapter.setOrderList(orderList);
                                adapter.notifyDataSetChanged();
                                // Uses the same last-page rule as the full loads, applied to this
                                // page's size alone.
                                if (result.orderList.size() < result.pagecount)
                                {
                                    xListView.setPullLoadEnable(false);
                                } else
                                {
                                    xListView.setPullLoadEnable(true);
                                }
                            }

                        } else
                        {
                            showToast(result.returnmessage);
                        }
                    }
                }
            });

        }
    }
}
