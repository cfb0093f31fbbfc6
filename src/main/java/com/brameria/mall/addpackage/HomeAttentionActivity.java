/*
 * Shows the businesses the signed-in user follows in a paged pull-to-refresh list, with a header
 * line giving the total count. dealLogicBeforeInitView builds the adapter, the header view and the
 * dial callback, and initView relies on them to attach the header and wire clicks, refresh and
 * load-more. dealLogicAfterInitView reads the user's credentials, and every request for a page
 * sends them. getAttention and refresh replace the list with page 1, while load-more appends the
 * next page. The shared page counter moves with each load-more and steps back when it fails.
 * Stores whose frozen flag is not exactly "n" can be neither opened nor called.
 */
package com.brameria.mall.addpackage;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.nearby.bean.NearbyBusiness;
import com.brameria.mall.nearby.bean.NearbyBusinessListResponse;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivity;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.CustomDialog;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class HomeAttentionActivity extends BaseActivity
{
    /**
     * Pull-to-refresh list whose refresh and load-more callbacks drive the paging below.
     */
    private XListView listView;
    private HomeAttentionAdapter adapter;
    /**
     * One-based page number sent with each request; refresh and getAttention set it back to 1, and
     * load-more raises it first and lowers it again on failure.
     */
    private int page = 1;
    /**
     * Rows handed to the adapter: page 1 replaces the list and later pages are appended to it.
     */
    private List<NearbyBusiness> businesseList;
    /**
     * userid, password and telephone are filled once in dealLogicAfterInitView and reused for
     * every page request.
     */
    private String userid;
    private String password;
    private String telephone;
    /**
     * Header line above the rows, rewritten from totalcount after each successful response.
     */
    private TextView pageInfo;
    /**
     * Two containers swapped by showAttentionView, one for an empty result and one for the list.
     */
    private View noneAttention, haveAttention;

    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.home_attention);
    }

    @Override
    public void dealLogicBeforeInitView()
    {
        adapter = new HomeAttentionAdapter(this);
        businesseList = new ArrayList<NearbyBusiness>();
        // The header is built here because initView adds it to the list, so this method must run
        // first.
        pageInfo = new TextView(this);
        pageInfo.setWidth(getScreenWidth());
        pageInfo.setGravity(Gravity.LEFT);
        pageInfo.setPadding(30, 8, 0, 8);
        pageInfo.setText("共关注0个商家");
        // The position given here comes from the adapter and has no header offset, so it indexes
        // the business list directly.
        adapter.setListener(new HomeAttentionAdapter.OnTelephoneIconClickListener2()
        {
            @Override
            public void onTelephoneIconClick2(int position)
            {
                List<NearbyBusiness> businesseList2 = adapter.getBusinesseList();
                if (businesseList2 != null && businesseList2.size() > 0)
                {
                    NearbyBusiness nearbyBusiness = businesseList2.get(position);
                    if (nearbyBusiness != null)
                    {
                        // Only a store flagged exactly "n" gets the call dialog; any other value,
                        // null included, ignores the tap.
                        if ("n".equals(nearbyBusiness.store.isfrozen))
                        {
                            showCallMerchantDialog(nearbyBusiness);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView()
    {
        listView = (XListView) findViewById(R.id.list_attention_business);
        // Added once, before any of the response handlers call setAdapter.
        listView.addHeaderView(pageInfo);
        findViewById(R.id.attention_back).setOnClickListener(this);

        noneAttention = findViewById(R.id.none_attention);
        haveAttention = findViewById(R.id.hava_attention);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                List<NearbyBusiness> businesseList2 = adapter.getBusinesseList();
                // the list has two header views before the first business
                int index = position - 2;
                if (businesseList2 != null && index >= 0 && index < businesseList2.size())
                {
                    if ("n".equals(businesseList2.get(index).store.isfrozen))
                    {
                        NearbyBusiness nearbyBusiness = businesseList2.get(index);
                        // The chosen business and its store are put on SoftApplication, and the
                        // shop number and name also go along as intent extras.
                        SoftApplication.setNearbyBusiness(nearbyBusiness);
                        SoftApplication.setCurrentStore(nearbyBusiness.store);
                        Intent intent = new Intent();
                        intent.putExtra("shopnum", nearbyBusiness.store.businessno);
                        intent.putExtra("shopname", nearbyBusiness.store.shopname);
                        intent.setClass(HomeAttentionActivity.this, BusinessHomeActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        listView.setXListViewListener(new XListView.IXListViewListener()
        {
            @Override
            public void onRefresh()
            {
                // With no network the spinner is stopped at once and page is left as it was.
                if (!NetUtil.isNetDeviceAvailable(softApplication))
                {
                    listView.stopRefresh();
                    return;
                }
                // Refresh starts again from page 1 because its handler replaces the whole list.
                page = 1;
                getOnRefreshNearbyBusinessList();
            }

            @Override
            public void onLoadMore()
            {
                // Checked before the increment, so page never moves without a request being sent.
                if (!NetUtil.isNetDeviceAvailable(softApplication))
                {
                    listView.stopLoadMore();
                    return;
                }
                // Example: page goes from 2 to 3 here; if that request fails, the handler sets it
                // back to 2 so the next load-more asks for page 3 again.
                page++;
                getOnMoreNearbyBusinessList();
            }
        });
    }

    @Override
    public void dealLogicAfterInitView()
    {
        // Read once here, so a user who signs in again on another screen is seen only after this
        // activity is recreated.
        userid = softApplication.getUserInfo().userid;
        telephone = softApplication.getUserInfo().telephone;
        password = SharedPrefHelper.getInstance().getLoginPassword();
        // First load; onResume calls getAttention as well.
        getAttention();
    }

    @Override
    public void onClickEvent(View v)
    {
        switch (v.getId())
        {
            case R.id.attention_back:
                finish();
                break;
        }
    }

    /**
     * 下拉刷新
     */
    private void getOnRefreshNearbyBusinessList()
    {
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication))
        {
            showToast(R.string.network_is_not_available);
            return;
        }
        Request request = RequestMaker.getInstance().getBusinessAttentionRequest(userid, telephone, password, page);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NearbyBusinessListResponse>()
        {
            @Override
            public void onComplete(NearbyBusinessListResponse result, String resultString)
            {
                // Called before any result check, so the spinner ends even on a null or failed
                // response.
                listView.stopRefresh();
                if (result != null)
                {
                    if (result.success)
                    {
                        pageInfo.setText("共关注" + result.totalcount + "个商家");
                        showAttentionView(result.totalcount);
                        if (result.nearbyBusinesses != null)
                        {
                            // Replaces the list and sets the adapter again, because refresh always
                            // brings back page 1.
                            businesseList = result.nearbyBusinesses;
                            adapter.setBusinesseList(businesseList);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // Example: with pagecount 10, 7 returned rows mark the last page and
                            // turn load-more off, while 10 rows leave it on.
                            if (result.nearbyBusinesses.size() < result.pagecount)
                            {
                                listView.setPullLoadEnable(false);
                            }
                            else
                            {
                                listView.setPullLoadEnable(true);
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

    private void getOnMoreNearbyBusinessList()
    {
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication))
        {
            showToast(R.string.network_is_not_available);
            return;
        }
        Request request = RequestMaker.getInstance().getBusinessAttentionRequest(userid, telephone, password, page);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NearbyBusinessListResponse>()
        {
            @Override
            public void onComplete(NearbyBusinessListResponse result, String resultString)
            {
                // Stops the load-more spinner before any result check, so it ends on every
                // outcome.
                listView.stopLoadMore();
                // A null or unsuccessful result undoes the increment made in onLoadMore.
                if (result == null || !result.success)
                {
                    page--;
                }
                if (result != null)
                {
                    if (result.success)
                    {
                        pageInfo.setText("共关注" + result.totalcount + "个商家");
                        showAttentionView(result.totalcount);
                        if (result.nearbyBusinesses != null)
                        {
                            // Appends to the list that already holds the earlier pages, then hands
                            // that list to the adapter again.
                            businesseList.addAll(result.nearbyBusinesses);
                            adapter.setBusinesseList(businesseList);
                            adapter.notifyDataSetChanged();
                            // Same last-page rule as on refresh: fewer rows than pagecount turns
                            // load-more off.
                            if (result.nearbyBusinesses.size() < result.pagecount)
                            {
                                listView.setPullLoadEnable(false);
                            }
                            else
                            {
                                listView.setPullLoadEnable(true);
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
     * Loads page 1 and replaces the list, like refresh, and is called on first setup and on every
     * resume; a failed response leaves the current rows in place.
     */
    public void getAttention()
    {
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication))
        {
            showToast(R.string.network_is_not_available);
            return;
        }
        page = 1;
        Request request = RequestMaker.getInstance().getBusinessAttentionRequest(userid, telephone, password, page);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NearbyBusinessListResponse>()
        {
            @Override
            public void onComplete(NearbyBusinessListResponse result, String resultString)
            {
                // Also ends a pull-refresh spinner if one is showing when this reload finishes.
                listView.stopRefresh();
                if (result != null)
                {
                    if (result.success)
                    {
                        pageInfo.setText("共关注" + result.totalcount + "个商家");
                        if (result.nearbyBusinesses != null)
                        {
                            businesseList = result.nearbyBusinesses;
                            adapter.setBusinesseList(businesseList);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            if (result.nearbyBusinesses.size() < result.pagecount)
                            {
                                listView.setPullLoadEnable(false);
                            }
                            else
                            {
                                listView.setPullLoadEnable(true);
                            }
                        }
                        // Here the empty or list container is chosen after the rows are set; when
                        // nearbyBusinesses is null only the count and the containers change.
                        showAttentionView(result.totalcount);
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
     * Builds a confirm dialog showing the store's number, and Confirm calls whatever number the
     * dialog shows.
     */
    private void showCallMerchantDialog(NearbyBusiness nearbyBusiness)
    {
        final CustomDialog showNumberDialog = new CustomDialog(this, R.layout.call_merchant_dialog, R.style.Theme_dialog);
        Button btn_call_confirm = (Button) showNumberDialog.findViewById(R.id.btn_call_confirm);
        Button btn_call_cancel = (Button) showNumberDialog.findViewById(R.id.btn_call_cancel);
        final TextView tv_phone_number = (TextView) showNumberDialog.findViewById(R.id.tv_phone_number);
        // Prefers the mobile number whenever it is not null or empty. A null or empty
        // mobile falls back to the fixed line.
        if (nearbyBusiness.store.shopmobile != null && nearbyBusiness.store.shopmobile.length() > 0)
        {
            tv_phone_number.setText(nearbyBusiness.store.shopmobile);
        }
        else
        {
            tv_phone_number.setText(nearbyBusiness.store.shopfixed);
        }

        btn_call_confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showNumberDialog.dismiss();
                // The number is read back from the dialog's text at click time, so the number
                // dialed is the one the user saw.
                String strMobile = tv_phone_number.getText().toString();
                // The action string is the platform's direct-call action, which places the call
                // without the dialer and needs the call-phone permission.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + strMobile));
                startActivity(intent);
            }
        });
        btn_call_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showNumberDialog.dismiss();
            }
        });
        showNumberDialog.show();
    }

    /**
     * A count of zero or below shows the empty container and hides the list container; any
     * positive count does the opposite.
     */
    private void showAttentionView(int totalCount)
    {
        if (totalCount > 0)
        {
            noneAttention.setVisibility(View.GONE);
            haveAttention.setVisibility(View.VISIBLE);
        }
        else
        {
            noneAttention.setVisibility(View.VISIBLE);
            haveAttention.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refetches page 1 each time the screen comes to the front, which drops any pages added by
        // load-more.
        getAttention();
    }
}
