/*
 * Shows one welfare lottery order passed in by the list screen: a header with amount, issue, order
 * number, status and time, above a list of the order's detail rows. The order is read from the
 * intent before views exist, and the header is inflated at that point too. initView attaches the
 * header and fills it, and dealLogicAfterInitView sets the detail adapter last.
 */
package com.brameria.mall.mineorder.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.mineorder.adapter.WelfareDetailAdapter;
import com.brameria.mall.mineorder.bean.WelfareOrderDetail;
import com.brameria.mall.mineorder.bean.WelfareOrderList;

import java.util.List;

public class WelfareLotteryDetailActivity extends BaseActivity
{
    private TextView issue,status,time,ordersn,transaction_amount;
    private ListView myListView;
    private List<WelfareOrderDetail> list;
    private WelfareOrderList welfareOrderList;
    private View header;

    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.welfare_lottery_order_detail);
    }

    @Override
    public void dealLogicBeforeInitView()
    {
        // The extra stored under "list" by WelfareLotteryActivity must be present, because its
        // detail list is read on the next line.
        welfareOrderList = (WelfareOrderList) getIntent().getSerializableExtra("list");
        list = welfareOrderList.welfareOrderDetailList;
        header = View.inflate(this, R.layout.welfare_lottery_detail_header,null);
    }

    @Override
    public void initView()
    {
        myListView = (ListView) findViewById(R.id.welfare_lottery_details_container);
        // The header is added here, before dealLogicAfterInitView calls setAdapter, the order
        // ListView has long required for header views.
        myListView.addHeaderView(header);
        transaction_amount = (TextView) header.findViewById(R.id.tv_transaction_amount);
        issue = (TextView) header.findViewById(R.id.tv_lottry_issue);
        status = (TextView) header.findViewById(R.id.tv_order_status);
        time = (TextView) header.findViewById(R.id.tv_ordered_time);
        ordersn = (TextView) header.findViewById(R.id.tv_ordersn);
        findViewById(R.id.ll_back).setOnClickListener(this);

        // setInfos runs after all header TextViews are looked up, since it writes into each of
        // them.
        setInfos();
    }

    private void setInfos()
    {
        transaction_amount.setText(welfareOrderList.buyprice+"元");
        issue.setText(welfareOrderList.issule + " 期");//期号
        ordersn.setText(welfareOrderList.ordersn);//订单号
        // States "0" to "4" map to status text. Any other value, or null, leaves the status view
        // with its layout default.
        String states = welfareOrderList.state;
        if ("0".equals(states))
        {
            status.setText("提交中");
        }
        if ("1".equals(states))
        {
            status.setText("已付款，出票中");
        }
        if ("2".equals(states))
        {
            status.setText("出票全部成功");
        }
        if ("3".equals(states))
        {
            status.setText("出票部分成功");
        }
        if ("4".equals(states))
        {
            status.setText("出票全部失败，已退款");
        }
        time.setText(welfareOrderList.ordertime);
    }

    @Override
    public void dealLogicAfterInitView()
    {
        // The detail rows are the order's welfareOrderDetailList, which was read when the activity
        // started.
        myListView.setAdapter(new WelfareDetailAdapter(WelfareLotteryDetailActivity.this,list));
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
}
