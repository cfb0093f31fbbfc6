/*
 * Feeds an expandable list that shows one shop order: a head group with the order number, state,
 * payment, delivery and receiver details, one group per sub-order showing its shop name, and a
 * bottom group with order-wide totals. The owning activity passes the server response to
 * setShopOrderDetailResponse, which also stores its sub-order list; until then every count is
 * zero. Each sub-order group expands into a blank head child, one child per product line and a
 * bottom child with that sub-order's subtotal, delivery fee and deductions. Because of those head
 * rows, group and child positions are shifted by one when indexing the lists. Each row kind has
 * its own holder class cached in the view tag, and product rows start the evaluation or product
 * detail screens through the activity.
 */
package com.brameria.mall.addpackage.shoporder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.addpackage.evaluation.GoodsEvaluationActivity;
import com.brameria.mall.neighborhoodshops.activity.ProductDetaileActivity;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.util.StringUtil;
import com.lidroid.xutils.BitmapUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情适配器
 */
public class ShopOrderDetailAdapter extends BaseExpandableListAdapter {

	/**
	 * Group positions map to these types: 0 is the head, the last position is the bottom, and
	 * everything between is a sub-order. The values stay below GROUP_VIEW_TYPE_COUNT so a recycled
	 * view is only handed back to a row of the same type.
	 */
	final int GROUP_VIEW_TYPE_COUNT = 3;
	final int GROUP_VIEW_TYPE_HEAD = 0;
	final int GROUP_VIEW_TYPE_NORMAL = 1;
	final int GROUP_VIEW_TYPE_BOTTOM = 2;

	/**
	 * Child types inside a sub-order group: child 0 is the head, the last child is the bottom, and
	 * the children between are product lines.
	 */
	final int CHILD_VIEW_TYPE_COUNT = 3;
	final int CHILD_VIEW_TYPE_HEAD = 0;
	final int CHILD_VIEW_TYPE_NORMAL = 1;
	final int CHILD_VIEW_TYPE_BOTTOM = 2;
	
	/**
	 * Reassigned from context each time a row is inflated.
	 */
	LayoutInflater inflater;
	/**
	 * Kept as the concrete activity so the evaluation screen can be started for a result that
	 * comes back to it.
	 */
	ShopOrderDetailActivity context;
	/**
	 * Loads the product images into the product-line ImageViews.
	 */
	BitmapUtils bitmapUtils;

	/**
	 * Null until setShopOrderDetailResponse runs; getGroupCount checks it so the list is empty
	 * before data arrives.
	 */
	private ShopOrderDetailResponse shopOrderDetailResponse;
	private List<SubShopOrder> subshoporderList;
	/**
	 * Order-level deduction amounts that persist between binds of the bottom group. d_shoumanjian
	 * is only added to d_manjian when firstamt is present, and d_manjian holds whatever was last
	 * parsed, 0.0 if nothing has been parsed yet.
	 */
	private double d_manjian = 0.0;
	private double d_shoumanjian = 0.0;

	/**
	 * 构造方法，初始化图片加载工具
	 * 
	 * @param context
	 */
	public ShopOrderDetailAdapter(ShopOrderDetailActivity context) {
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * 返回ShopOrderDetailResponse
	 * 
	 * @return shopOrderDetailResponse
	 */
	public ShopOrderDetailResponse getShopOrderDetailResponse() {
		return shopOrderDetailResponse;
	}

	/**
	 * 设置ShopOrderDetailResponse
	 * 
	 * @param shopOrderDetailResponse
	 */
	public void setShopOrderDetailResponse(
			ShopOrderDetailResponse shopOrderDetailResponse) {
		// The next line reads the argument's field, so passing null throws NullPointerException.
		// The response's subshoporderList must be non-null too, since getGroupCount and the bind
		// methods call into it.
		this.shopOrderDetailResponse = shopOrderDetailResponse;
		setSubShopOrderList(this.shopOrderDetailResponse.subshoporderList);
	}

	/**
	 * 返回子订单集合
	 * 
	 * @return subshoporderList
	 */
	public List<SubShopOrder> getSubShopOrderList() {
		return subshoporderList;
	}

	/**
	 * 设置子订单集合
	 * 
	 * @param subshoporderList
	 */
	public void setSubShopOrderList(List<SubShopOrder> subshoporderList) {
		// Replacing only the list leaves the response unchanged, so the head and bottom groups
		// keep showing the old order.
		this.subshoporderList = subshoporderList;
	}

	/**
	 * Rows read their data straight from subshoporderList by position, so no item object or id is
	 * supplied by these methods.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int ret = 0;
		// Head and bottom groups never expand. Example: a sub-order at group 1 with three products
		// gives 3 + 2 = 5 children, with the head at 0, products at 1 to 3 and the bottom at 4.
		if (groupPosition == 0 || groupPosition == this.getGroupCount() - 1) {
			ret = 0;
		} else
			ret = subshoporderList.get(groupPosition - 1).suborderdetailList.size() + 2;
		return ret;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		int ret = 0;
		// Child 0 is the head. The test on the head and bottom groups only covers positions that
		// never occur, because those groups have no children. With no products a sub-order has two
		// children: the head at 0 and the bottom at 1.
		if (groupPosition == 0 || groupPosition == this.getGroupCount() - 1
				|| childPosition == 0)
			ret = CHILD_VIEW_TYPE_HEAD;
		else if (childPosition == this.getChildrenCount(groupPosition) - 1)
			ret = CHILD_VIEW_TYPE_BOTTOM;
		else
			ret = CHILD_VIEW_TYPE_NORMAL;
		return ret;
	}

	@Override
	public int getChildTypeCount() {
		return CHILD_VIEW_TYPE_COUNT;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		int ret = 0;
		// Two extra groups frame the sub-orders: three sub-orders give five groups, at positions 0
		// to 4.
		if (shopOrderDetailResponse == null)
			ret = 0;
		else
			ret = subshoporderList.size() + 2;
		return ret;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public int getGroupType(int groupPosition) {
		int ret = 0;
		// With a response present, position 0 is the head and the last position is the bottom.
		// When there are no sub-orders, position 1 is the bottom.
		if (groupPosition == 0)
			ret = GROUP_VIEW_TYPE_HEAD;
		else if (groupPosition == this.getGroupCount() - 1)
			ret = GROUP_VIEW_TYPE_BOTTOM;
		else
			ret = GROUP_VIEW_TYPE_NORMAL;
		return ret;
	}

	@Override
	public int getGroupTypeCount() {
		return GROUP_VIEW_TYPE_COUNT;
	}

	@Override
	public boolean hasStableIds() {
		// Every id is 0, so the ids cannot be stable.
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolderHead holderhead = null;
		GroupHolderNormal holdernormal = null;
		GroupHolderBottom holderbottom = null;
		// The type computed here picks both the layout to inflate and the holder to read back.
		final int type = getGroupType(groupPosition);
		// A fresh row is inflated and its views are looked up once. The holder goes into the tag
		// so that later binds of a recycled row skip findViewById.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			switch (type) {
			case GROUP_VIEW_TYPE_HEAD:
				convertView = inflater.inflate(
						R.layout.shoporder_detail_group_listitem_head, parent,
						false);
				holderhead = new GroupHolderHead();
				holderhead.tv_ordersn = (TextView) convertView
						.findViewById(R.id.tv_ordersn);

				holderhead.tv_state = (TextView) convertView
						.findViewById(R.id.tv_state);

				holderhead.tv_verifycode = (TextView) convertView
						.findViewById(R.id.tv_verifycode);
				holderhead.tv_receivename = (TextView) convertView
						.findViewById(R.id.tv_receivename);
				holderhead.tv_receiveaddress = (TextView) convertView
						.findViewById(R.id.tv_receiveaddress);
				holderhead.tv_payflag = (TextView) convertView
						.findViewById(R.id.tv_payflag);
				holderhead.tv_sendflag = (TextView) convertView
						.findViewById(R.id.tv_sendflag);
				holderhead.tv_receivephone = (TextView) convertView
						.findViewById(R.id.tv_receivephone);
				holderhead.tv_describe = (TextView) convertView
						.findViewById(R.id.tv_describe);
				
				
				holderhead.tv_verifycode_show = (TextView) convertView
						.findViewById(R.id.tv_verifycode_show);
				holderhead.tv_payflag_show = (TextView) convertView
						.findViewById(R.id.tv_payflag_show);
				holderhead.tv_sendflag_show = (TextView) convertView
						.findViewById(R.id.tv_sendflag_show);
				
				holderhead.tv_remark=(TextView) convertView
						.findViewById(R.id.tv_remark);
				holderhead.tv_remark_show=(TextView) convertView
						.findViewById(R.id.tv_remark_show);
				convertView.setTag(holderhead);
				break;
			case GROUP_VIEW_TYPE_NORMAL:
				convertView = inflater.inflate(
						R.layout.shoporder_detail_group_listitem_normal,
						parent, false);
				holdernormal = new GroupHolderNormal();
				holdernormal.tv_shopname = (TextView) convertView
						.findViewById(R.id.tv_shopname);
				convertView.setTag(holdernormal);
				break;
			case GROUP_VIEW_TYPE_BOTTOM:
				convertView = inflater.inflate(
						R.layout.shoporder_detail_group_listitem_bottom,
						parent, false);
				holderbottom = new GroupHolderBottom();
				holderbottom.tv_totalprice = (TextView) convertView
						.findViewById(R.id.tv_totalprice);
				holderbottom.tv_ordertime = (TextView) convertView
						.findViewById(R.id.tv_ordertime);
				holderbottom.tv_buyprice = (TextView) convertView
						.findViewById(R.id.tv_buyprice);
				holderbottom.tv_voucher = (TextView) convertView
						.findViewById(R.id.tv_voucher);
				holderbottom.tv_deliverfee = (TextView) convertView
						.findViewById(R.id.tv_deliverfee);
				holderbottom.tv_shb = (TextView) convertView
						.findViewById(R.id.tv_shb);
				holderbottom.tv_manjian_total = (TextView) convertView
						.findViewById(R.id.tv_manjian);
				convertView.setTag(holderbottom);
				break;
			}
		} else {
			// A recycled view is only offered to a row of the same group type, so the tag cast
			// matches the type.
			switch (type) {
			case GROUP_VIEW_TYPE_HEAD:
				holderhead = (GroupHolderHead) convertView.getTag();
				break;
			case GROUP_VIEW_TYPE_NORMAL:
				holdernormal = (GroupHolderNormal) convertView.getTag();
				break;
			case GROUP_VIEW_TYPE_BOTTOM:
				holderbottom = (GroupHolderBottom) convertView.getTag();
				break;
			}
		}
		// Binding runs on every call, for new and recycled rows alike. Any view left unset here
		// keeps the content of the row it last showed.
		switch (type) {
		case GROUP_VIEW_TYPE_HEAD:
			holderhead.tv_ordersn.setText("订单号："
					+ shopOrderDetailResponse.ordersn);
			String state = shopOrderDetailResponse.state;
			// Red is set first so a recycled row never keeps another colour. The branches that set
			// red again change nothing.
			holderhead.tv_state.setTextColor(context.getResources().getColor(
					R.color._new_main_red));// 状态文字默认为红色
			// State codes map to labels, and several codes share a label. A state outside these
			// codes leaves the previous text in place.
			if ("1".equals(shopOrderDetailResponse.state)) {
				holderhead.tv_state.setText("待付款");
			} else if ("2".equals(shopOrderDetailResponse.state)) {
				holderhead.tv_state.setText("下单成功");
			} else if ("2.1".equals(shopOrderDetailResponse.state)) {
				holderhead.tv_state.setText("正在处理");
			} else if ("2.2".equals(shopOrderDetailResponse.state)) {
				holderhead.tv_state.setText("服务已确认");
			} else if ("5".equals(shopOrderDetailResponse.state)) {
				holderhead.tv_state.setText("下单成功");
			} else if ("6".equals(shopOrderDetailResponse.state)) {
				holderhead.tv_state.setText("已退货");
				holderhead.tv_state.setTextColor(context.getResources()
						.getColor(R.color._new_main_red));
			} else if ("6.1".equals(shopOrderDetailResponse.state)) {
				holderhead.tv_state.setText("服务取消");
				holderhead.tv_state.setTextColor(context.getResources()
						.getColor(R.color._new_main_red));
			} else if ("8".equals(shopOrderDetailResponse.state)) {
				holderhead.tv_state.setText("已收货");
			} else if ("8.1".equals(shopOrderDetailResponse.state)) {
				holderhead.tv_state.setText("服务完成");
			} else if ("4".equals(shopOrderDetailResponse.state)) {
				holderhead.tv_state.setText("交易失败");
				holderhead.tv_state.setTextColor(context.getResources()
						.getColor(R.color._new_main_red));
			} else if ("3".equals(shopOrderDetailResponse.state)) {
				holderhead.tv_state.setText("已发货");
			} else if ("7".equals(shopOrderDetailResponse.state)) {
				holderhead.tv_state.setText("退货审核中");
				holderhead.tv_state.setTextColor(context.getResources()
						.getColor(R.color._new_main_red));
			}
			//订单备注
            if(shopOrderDetailResponse.remark==null || shopOrderDetailResponse.remark.equals("")){
                holderhead.tv_remark_show.setText("");
            }else{
                holderhead.tv_remark_show.setText("订单备注：");
                holderhead.tv_remark.setText(shopOrderDetailResponse.remark);
            }
            //配送方式
            if("1".equals(shopOrderDetailResponse.serviceorder)){
                holderhead.tv_sendflag_show.setText("服务方式：");
                String payflag= shopOrderDetailResponse.payflag;
                if(payflag.equals("1")){//支付方式 1.E钱包 2.服务后付款 3.支付宝 4.微信支付
                    holderhead.tv_payflag.setText("E钱包支付");
                }else if(payflag.equals("2")){
                    holderhead.tv_payflag.setText("服务后付款");
                }else if(payflag.equals("3")){
                    holderhead.tv_payflag.setText("支付宝支付");
                }else if(payflag.equals("4")){
                    holderhead.tv_payflag.setText("微信支付");
                }
                String sendflag=shopOrderDetailResponse.sendflag;
                if(sendflag.equals("1")){
                    holderhead.tv_sendflag.setText("上门服务");
                }else if(sendflag.equals("2")){
                    holderhead.tv_sendflag.setText("到店服务");
                }
            }else if("0".equals(shopOrderDetailResponse.serviceorder)){
                holderhead.tv_sendflag_show.setText("配送方式：");
                String payflag= shopOrderDetailResponse.payflag;
                if(payflag.equals("1")){
                    holderhead.tv_payflag.setText("E钱包支付");
                }else if(payflag.equals("2")) {
                    holderhead.tv_payflag.setText("货到付款");
                }else if(payflag.equals("3")){
                    holderhead.tv_payflag.setText("支付宝支付");
                }else if(payflag.equals("4")){
                    holderhead.tv_payflag.setText("微信支付");
                }
                String sendflag=shopOrderDetailResponse.sendflag;
                if(sendflag.equals("1")){
                    holderhead.tv_sendflag.setText("送货上门");
                }else if(sendflag.equals("2")){
                    holderhead.tv_sendflag.setText("自取");
                }
            }
			holderhead.tv_describe.setText(shopOrderDetailResponse.senddesc);
			holderhead.tv_verifycode.setText(shopOrderDetailResponse.verifycode);
			holderhead.tv_receivename.setText(shopOrderDetailResponse.receivename);
			holderhead.tv_receiveaddress.setText(shopOrderDetailResponse.receiveaddress);
			holderhead.tv_receivephone.setText(shopOrderDetailResponse.receivephone);
			
			// The verify-code label is hidden while the order awaits payment or has no code.
			// INVISIBLE keeps its space so the layout does not shift.
			if ("1".equals(state) || shopOrderDetailResponse.verifycode == null) {
				holderhead.tv_verifycode_show.setVisibility(View.INVISIBLE);
			} else {
				holderhead.tv_verifycode_show.setVisibility(View.VISIBLE);
			}
			break;
		case GROUP_VIEW_TYPE_NORMAL:
			// The group position is offset by one because group 0 is the head.
			holdernormal.tv_shopname.setText(subshoporderList
					.get(groupPosition - 1).shopname);
			break;
		case GROUP_VIEW_TYPE_BOTTOM:// 合计金额

			holderbottom.tv_ordertime.setText(shopOrderDetailResponse.ordertime);
			// totalprice, sellprice and deliverfee must be non-null. Each is turned into a double
			// and formatted by StringUtil.get2BitsDoubleValue.
			holderbottom.tv_totalprice.setText("￥"
					+ StringUtil.get2BitsDoubleValue(shopOrderDetailResponse.totalprice.doubleValue()));// 总计
			holderbottom.tv_buyprice.setText("￥"
					+ StringUtil.get2BitsDoubleValue(shopOrderDetailResponse.sellprice.doubleValue()));// 商品金额

			holderbottom.tv_deliverfee.setText("￥"
					+ StringUtil.get2BitsDoubleValue(shopOrderDetailResponse.deliverfee.doubleValue()));// 快递费

			// issprcial "0" shows a zero voucher and "1" shows specialamt. Other values leave the
			// previous text, and a null issprcial throws.
			if (shopOrderDetailResponse.issprcial.equals("0")) {// 代金券
				holderbottom.tv_voucher.setText("￥0");
			} else if (shopOrderDetailResponse.issprcial.equals("1")) {
				holderbottom.tv_voucher.setText("￥"
						+ StringUtil
								.get2BitsDoubleValue(shopOrderDetailResponse.specialamt.doubleValue()));
			}
			// jyamt is passed to the formatter unchanged; when it is missing, the E-coin line
			// shows ￥0.
			if (StringUtil.isNotNull(shopOrderDetailResponse.jyamt)) {// 使用E币
				holderbottom.tv_shb.setText("￥"
						+ StringUtil
								.get2BitsDoubleValue(shopOrderDetailResponse.jyamt));
			} else {
				holderbottom.tv_shb.setText("￥0");
			}
			// deductamt is parsed first so that d_manjian is current when firstamt is added to it.
			// Example: deductamt "5" and firstamt "3.005" store 5.0 and 3.01 (half-up at two
			// places), and the total shows 5.0 + 3.01. If neither amount is present,
			// tv_manjian_total is not written at all.
			if(StringUtil.isNotNull(shopOrderDetailResponse.deductamt)){
				d_manjian=new BigDecimal(shopOrderDetailResponse.deductamt).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				holderbottom.tv_manjian_total.setText("￥"
						+ StringUtil
								.get2BitsDoubleValue(shopOrderDetailResponse.deductamt));
			}
			// When firstamt is present, its sum overwrites the text written just above. If
			// deductamt was absent on this bind, d_manjian still holds its earlier value.
			if(StringUtil.isNotNull(shopOrderDetailResponse.firstamt)){
				d_shoumanjian=new BigDecimal(shopOrderDetailResponse.firstamt).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				holderbottom.tv_manjian_total.setText("￥"
						+ StringUtil
								.get2BitsDoubleValue(d_manjian+d_shoumanjian));
					
			}
			break;
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolderHead holderhead = null;
		ChildHolderNormal holdernormal = null;
		ChildHolderBottom holderbottom = null;
		// The child type decides which of the three holders gets filled; the other two stay null.
		final int type = getChildType(groupPosition, childPosition);
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			switch (type) {
			case CHILD_VIEW_TYPE_HEAD:
				convertView = inflater.inflate(
						R.layout.shoporder_detail_child_listitem_head, parent,
						false);
				holderhead = new ChildHolderHead();
				convertView.setTag(holderhead);
				break;
			case CHILD_VIEW_TYPE_NORMAL:
				convertView = inflater.inflate(
						R.layout.shoporder_detail_child_listitem_normal,
						parent, false);
				holdernormal = new ChildHolderNormal();
				holdernormal.ll_normal = (LinearLayout) convertView
						.findViewById(R.id.ll_normal);
				holdernormal.imv = (ImageView) convertView
						.findViewById(R.id.imv);
				holdernormal.tv_prodname = (TextView) convertView
						.findViewById(R.id.tv_prodname);
				holdernormal.tv_quantity = (TextView) convertView
						.findViewById(R.id.tv_quantity);
				holdernormal.tv_unitprice = (TextView) convertView
						.findViewById(R.id.tv_unitprice);
				holdernormal.btn_evaluation = (Button) convertView
						.findViewById(R.id.btn_evaluation);
				holdernormal.tv_specname = (TextView) convertView
						.findViewById(R.id.tv_specname);
				convertView.setTag(holdernormal);
				break;
			case CHILD_VIEW_TYPE_BOTTOM:
				convertView = inflater.inflate(
						R.layout.shoporder_detail_child_listitem_bottom,
						parent, false);
				holderbottom = new ChildHolderBottom();
				holderbottom.tv_totalprice = (TextView) convertView
						.findViewById(R.id.tv_totalprice);

				holderbottom.tv_peisongfei = (TextView) convertView
						.findViewById(R.id.tv_peisongfei);
				holderbottom.ll_peisongfei = (LinearLayout) convertView
						.findViewById(R.id.ll_peisongfei);
				holderbottom.ll_manjian = (LinearLayout) convertView
						.findViewById(R.id.ll_manjian);
				holderbottom.tv_manjian = (TextView) convertView
						.findViewById(R.id.tv_manjian);
				holderbottom.ll_shoumanjian = (LinearLayout) convertView
						.findViewById(R.id.ll_shoumanjian);
				holderbottom.tv_shoumanjian = (TextView) convertView
						.findViewById(R.id.tv_shoumanjian);
				
				convertView.setTag(holderbottom);
				break;
			}
		} else {
			switch (type) {
			case CHILD_VIEW_TYPE_HEAD:
				holderhead = (ChildHolderHead) convertView.getTag();
				break;
			case CHILD_VIEW_TYPE_NORMAL:
				holdernormal = (ChildHolderNormal) convertView.getTag();
				break;
			case CHILD_VIEW_TYPE_BOTTOM:
				holderbottom = (ChildHolderBottom) convertView.getTag();
				break;
			}
		}
		switch (type) {
		// The head child row has no data to bind and is shown as inflated.
		case CHILD_VIEW_TYPE_HEAD:

			break;

		case CHILD_VIEW_TYPE_NORMAL:
			// The child position is offset by one because child 0 is the head, and the group
			// position by one because of the head group.
			holdernormal.tv_prodname
					.setText(subshoporderList.get(groupPosition - 1).suborderdetailList
							.get(childPosition - 1).prodname);
			holdernormal.tv_quantity.setText("x"
					+ subshoporderList.get(groupPosition - 1).suborderdetailList
							.get(childPosition - 1).quantity);// 数量
			holdernormal.tv_unitprice.setText("单价：￥"
					+ StringUtil.get2BitsDoubleValue(subshoporderList
							.get(groupPosition - 1).suborderdetailList
							.get(childPosition - 1).unitprice));// 单价
			bitmapUtils.display(
					holdernormal.imv,
					subshoporderList.get(groupPosition - 1).suborderdetailList
							.get(childPosition - 1).imgurl);
			// The evaluation button shows only for state "8" with a non-null isreview. An isreview
			// of "2" gives a disabled grey button, and "1" gives an enabled red one. Any other
			// value leaves the button visible and enabled, with the look it had before. In every
			// other case the button is hidden and disabled.
			if (shopOrderDetailResponse.state.equals("8")
					&& subshoporderList.get(groupPosition - 1).suborderdetailList
							.get(childPosition - 1).isreview != null) {
				holdernormal.btn_evaluation.setVisibility(View.VISIBLE);
				holdernormal.btn_evaluation.setEnabled(true);
				if (subshoporderList.get(groupPosition - 1).suborderdetailList
						.get(childPosition - 1).isreview.equals("2")) {
					holdernormal.btn_evaluation
							.setBackgroundResource(R.color._ordertextgrey);
					holdernormal.btn_evaluation.setText("已评价");
					holdernormal.btn_evaluation.setTextColor(context
							.getResources().getColor(R.color.white));
					holdernormal.btn_evaluation.setEnabled(false);
				} else if (subshoporderList.get(groupPosition - 1).suborderdetailList
						.get(childPosition - 1).isreview.equals("1")) {
					holdernormal.btn_evaluation
							.setBackgroundResource(R.color._new_main_red);
					holdernormal.btn_evaluation.setText("去评价");
					holdernormal.btn_evaluation.setTextColor(context
							.getResources().getColor(R.color.white));
					holdernormal.btn_evaluation.setEnabled(true);
				}
			} else {
				holdernormal.btn_evaluation.setVisibility(View.INVISIBLE);
				holdernormal.btn_evaluation.setEnabled(false);
			}
			// Listeners are replaced on each bind. This way a tap on a recycled row uses the final
			// positions captured here, not those of the row it showed before.
			holdernormal.btn_evaluation.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The product line goes as a Serializable extra together with the sub-order
					// number. Request code 555 routes the result to the activity's
					// onActivityResult.
					Intent intent = new Intent(context,
							GoodsEvaluationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("productdetail",
							subshoporderList.get(groupPosition - 1).suborderdetailList
							.get(childPosition - 1));
					intent.putExtras(bundle);
					intent.putExtra("spordersn",
							subshoporderList.get(groupPosition - 1).ordersn);
					context.startActivityForResult(intent, 555);
				}
			});
			// Tapping the product row opens its detail screen with a new Product that carries only
			// prodnum.
			holdernormal.ll_normal.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							ProductDetaileActivity.class);
					Product p = new Product();
					p.prodnum = subshoporderList.get(groupPosition - 1).suborderdetailList
							.get(childPosition - 1).prodnum;
					intent.putExtra("p", p);
					context.startActivity(intent);
				}
			});
			// The spec name is only written when present. Otherwise the view's text is cleared.
			if (subshoporderList.get(groupPosition - 1).suborderdetailList.get(
					childPosition - 1).specname != null) {
				holdernormal.tv_specname
						.setText(subshoporderList
								.get(groupPosition - 1).suborderdetailList
								.get(childPosition - 1).specname);
			} else {
				holdernormal.tv_specname.setText("");
			}
			break;
		// buyprice must be non-null; it is shown as the sub-order's amount due.
		case CHILD_VIEW_TYPE_BOTTOM:
			// 应付金额
			holderbottom.tv_totalprice.setText("￥"
					+ StringUtil.get2BitsDoubleValue(subshoporderList
							.get(groupPosition - 1).buyprice.doubleValue()));
			// A missing fee, or one equal to 0.0, hides the whole delivery-fee row.
			if (subshoporderList.get(groupPosition - 1).deliverfee != null) {
				// 配送费
				holderbottom.tv_peisongfei.setText("￥"
						+ StringUtil.get2BitsDoubleValue(subshoporderList
								.get(groupPosition - 1).deliverfee.doubleValue()));
				if (subshoporderList.get(groupPosition - 1).deliverfee.doubleValue() == 0.0) {
					holderbottom.ll_peisongfei.setVisibility(View.GONE);
				} else {
					holderbottom.ll_peisongfei.setVisibility(View.VISIBLE);
				}
			} else {
				holderbottom.ll_peisongfei.setVisibility(View.GONE);
			}
			//满减优惠
			if (StringUtil.isNullOrEmpty(subshoporderList
					.get(groupPosition - 1).deductamt)) {
				// Hidden when deductamt is null or empty; otherwise the string is formatted as it
				// is. The first-order deduction below works the same way with firstamt.
				holderbottom.ll_manjian.setVisibility(View.GONE);
			} else {
				holderbottom.ll_manjian.setVisibility(View.VISIBLE);
				holderbottom.tv_manjian.setText("￥"
						+ StringUtil.get2BitsDoubleValue(subshoporderList
								.get(groupPosition - 1).deductamt));
				
			}
			//首次满减优惠
			if (StringUtil
					.isNullOrEmpty(subshoporderList.get(groupPosition - 1).firstamt)) {
				holderbottom.ll_shoumanjian.setVisibility(View.GONE);
			} else {
				holderbottom.ll_shoumanjian.setVisibility(View.VISIBLE);
				holderbottom.tv_shoumanjian.setText("￥"
						+ StringUtil.get2BitsDoubleValue(subshoporderList
								.get(groupPosition - 1).firstamt));
			}
			break;
		}
		return convertView;
	}

	/**
	 * Children never take list selection; taps are handled by the listeners set on the row's own
	 * views.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Caches the head group's views. The holder is filled once on inflation and read back from the
	 * view tag.
	 */
	public class GroupHolderHead {
		TextView tv_ordersn;
		TextView tv_state;
		TextView tv_receiveaddress;
		TextView tv_receivename;
		TextView tv_verifycode;
		TextView tv_payflag_show;
		TextView tv_payflag;
		TextView tv_sendflag;
		TextView tv_sendflag_show;
		TextView tv_receivephone;
		TextView tv_describe;//送货描述
		TextView tv_verifycode_show;
		TextView tv_remark;
        TextView tv_remark_show;
	}

	public class GroupHolderNormal {
		TextView tv_shopname;
	}

	/**
	 * Views for the order-wide totals; tv_manjian_total is bound to the layout id tv_manjian.
	 */
	public class GroupHolderBottom {
		TextView tv_totalprice;
		TextView tv_ordertime;
		TextView tv_buyprice;
		TextView tv_voucher;
		TextView tv_deliverfee;
		TextView tv_shb;
		TextView tv_manjian_total;
	}

	/**
	 * Holder for the head child row, which binds no data.
	 */
	public class ChildHolderHead {
		TextView tv;
	}

	/**
	 * Product-line views; ll_normal is the tappable row that opens the product details.
	 */
	public class ChildHolderNormal {
		LinearLayout ll_normal;
		ImageView imv;
		TextView tv_prodname;
		TextView tv_quantity;
		TextView tv_unitprice;
		Button btn_evaluation;
		TextView tv_specname;
	}

	/**
	 * Sub-order subtotal views. Each ll_ layout wraps a line that is hidden when its amount is
	 * absent.
	 */
	public class ChildHolderBottom {
		TextView tv_totalprice;
		TextView tv_peisongfei;
		LinearLayout ll_peisongfei;
		LinearLayout ll_manjian;
		TextView tv_manjian;
		TextView tv_shoumanjian;
		LinearLayout ll_shoumanjian;
	}
}
