/*
 * Shows one lottery order passed as the "sportterry" extra. Its summary fields go into a list
 * header, and its detail entries fill the rows below. The header is inflated before initView so
 * that initView can attach it and find its text views. The adapter is set only afterwards, in
 * dealLogicAfterInitView.
 */
package com.brameria.mall.mineorder.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.mineorder.adapter.SportOrderDetailAdapter;
import com.brameria.mall.mineorder.bean.SportsOrderDetail;
import com.brameria.mall.mineorder.bean.SportsOrderList;

import java.util.List;

/**
 * 体彩订单详情
 * 
 */
public class SportOrderListDetailActivity extends BaseActivity {

	private ListView lv_container;
	/**
	 * Detail rows taken directly from the order. They become the adapter's data.
	 */
	private List<SportsOrderDetail> list;
	private View header;
	private TextView transaction_amount;
	private TextView issue;
	private TextView status;
	private TextView time;
	private TextView ordersn;
	private SportsOrderList sportDetails;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.sports_lottery_order_detail);
	}

	@Override
	public void dealLogicBeforeInitView() {
		sportDetails = (SportsOrderList) getIntent().getSerializableExtra(
				"sportterry");
		list = sportDetails.sportsOrderDetailList;
		// Inflated here, before initView runs, so initView only has to attach it and read its
		// views.
		header = View.inflate(this, R.layout.sport_order_list_detail_header,
				null);
	}

	@Override
	public void initView() {
		lv_container = (ListView) findViewById(R.id.sport_detail_container);
		// The header is added before any adapter is set, which older ListView versions require. It
		// takes position 0, ahead of the detail rows.
		lv_container.addHeaderView(header);
		findViewById(R.id.ll_back).setOnClickListener(this);
		transaction_amount = (TextView) header
				.findViewById(R.id.tv_transaction_amount);
		issue = (TextView) header.findViewById(R.id.tv_lottry_issue);
		status = (TextView) header.findViewById(R.id.tv_order_status);
		time = (TextView) header.findViewById(R.id.tv_ordered_time);
		ordersn = (TextView) header.findViewById(R.id.tv_ordersn);
		setInfos();
	}

	private void setInfos() {
		issue.setText(sportDetails.issule);
		transaction_amount.setText(sportDetails.buyprice + "元");
		time.setText(sportDetails.ordertime);
		ordersn.setText(sportDetails.ordersn);
		// Each check tests one code from "0" to "5" on its own. Any other state leaves the status
		// text as the layout defines it.
		String state = sportDetails.state;
		if ("0".equals(state)) {
			status.setText("提交中");
		}
		if ("1".equals(state)) {
			status.setText("已付款，下单中");
		}
		if ("2".equals(state)) {
			status.setText("已付款，出票中");
		}
		if ("3".equals(state)) {
			status.setText("出票全部成功");
		}
		if ("4".equals(state)) {
			status.setText("出票部分成功");
		}
		if ("5".equals(state)) {
			status.setText("出票全部失败，已退款");
		}

	}


	@Override
	public void dealLogicAfterInitView() {
		lv_container.setAdapter(new SportOrderDetailAdapter(this, list));
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}

	}

}
