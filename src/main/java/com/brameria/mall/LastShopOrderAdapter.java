/*
 * Feeds an ExpandableListView with shop orders: the groups are a fixed header, one row per order
 * and a fixed footer, and each order's children are a header, one row per delivery-process step
 * and a footer. setShopOrderDetailResponse stores the parsed response and its order list. Every
 * count, type and bind method then reads that list with groupPosition - 1 and childPosition - 1 to
 * step past the leading header. Order rows show pay or review buttons that depend on the order's
 * state and start activities for a result. Step rows can open a dialog that calls the courier's
 * number. The context is cast to Activity throughout.
 */
package com.brameria.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.mall.addpackage.PayTransitActivity;
import com.brameria.mall.addpackage.evaluation.ServiceEvaluationActivity;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;
import com.brameria.mall.util.CustomImageView;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.CustomDialog;
import com.lidroid.xutils.BitmapUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LastShopOrderAdapter extends BaseExpandableListAdapter {

	private LastShopOrderResponse shopOrderDetailResponse;
	/**
	 * After setShopOrderDetailResponse this is the same list as
	 * shopOrderDetailResponse.lastShopOrderList, and the bind methods read through either
	 * reference interchangeably.
	 */
	private List<LastShopOrder> subshoporderList;
	BitmapUtils bitmapUtils;
	Context context;
	/**
	 * Assigned again from context each time a group or child row is inflated.
	 */
	LayoutInflater inflater;
	
	

	/**
	 * context must be an Activity, because the click handlers cast it to start activities for a
	 * result and to reach its parent activity.
	 */
	public LastShopOrderAdapter(Context context) {
		super();
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
	}

	public LastShopOrderResponse getShopOrderDetailResponse() {
		return shopOrderDetailResponse;
	}

	/**
	 * Dereferences the argument, so it must be non-null; it also points subshoporderList at the
	 * response's order list, which the count and type methods read.
	 */
	public void setShopOrderDetailResponse(LastShopOrderResponse shopOrderDetailResponse) {
		this.shopOrderDetailResponse = shopOrderDetailResponse;
		setSubShopOrderList(this.shopOrderDetailResponse.lastShopOrderList);
	}

	public List<LastShopOrder> getSubShopOrderList() {
		return subshoporderList;
	}

	public void setSubShopOrderList(List<LastShopOrder> subshoporderList) {
		this.subshoporderList = subshoporderList;
	}

	@Override
	public int getGroupCount() {
		// Two extra groups frame the orders: 3 orders give 5 groups, with the header at 0, orders
		// at 1..3 and the footer at 4. Before a response is set the list reports no groups; once
		// one is set, its order list must be non-null.
		return shopOrderDetailResponse == null ? 0 : subshoporderList.size() + 2;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Header and footer groups have no children, and neither does an order whose step list is
		// null. Otherwise the children are the steps plus a child header and footer, so 3 steps
		// give 5 children.
		return groupPosition == 0 || groupPosition == getGroupCount() - 1 ? 0
				: subshoporderList.get(groupPosition - 1).subLastShopOrderList == null ? 0
						: subshoporderList.get(groupPosition - 1).subLastShopOrderList.size() + 2;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Rows are bound by index straight from subshoporderList, so no item objects or stable ids
		// are exposed.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	//3 type count for group view
	final int GROUP_VIEW_TYPE_COUNT = 3;
	/**
	 * These values select the recycling pool for a view, so they must stay between 0 and
	 * GROUP_VIEW_TYPE_COUNT - 1.
	 */
	final int GROUP_VIEW_TYPE_HEAD = 0;
	final int GROUP_VIEW_TYPE_NORMAL = 1;
	final int GROUP_VIEW_TYPE_BOTTOM = 2;

	@Override
	public int getGroupType(int groupPosition) {
		// Follows the layout of getGroupCount: the first group is the header, the last is the
		// footer, and every group between them is an order.
		return groupPosition == 0 ? GROUP_VIEW_TYPE_HEAD : groupPosition == getGroupCount() - 1 ? GROUP_VIEW_TYPE_BOTTOM
				: GROUP_VIEW_TYPE_NORMAL;
	}

	@Override
	public int getGroupTypeCount() {
		return GROUP_VIEW_TYPE_COUNT;
	}

	/**
	 * The head and bottom layouts have nothing to bind, so their holders only act as empty tag
	 * markers.
	 */
	public class GroupHolderHead {
	}

	/**
	 * Caches the views of an order row so that a recycled row skips findViewById.
	 */
	public class GroupHolderNormal {
		TextView tv_ordersn;
		TextView tv_ordertime;
		TextView tv_quantity;
		TextView tv_totalprice;
		TextView tv_verifycode;
		CustomImageView imv;
		Button btn_topay;
		Button btn_evaluation;
		TextView tv_state;
		TextView tv_prodname;
		View line;
		View group_bottom;
		TextView tv_spec_name;
	}

	public class GroupHolderBottom {
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolderHead holderhead = null;
		GroupHolderNormal  normalholder = null;
		GroupHolderBottom holderbottom = null;
		int type = getGroupType(groupPosition);
		// getGroupType and getGroupTypeCount feed the list's recycler, so a non-null convertView
		// was built for the same type and the tag casts in the else branch match the holders
		// created here.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			switch (type) {
			case GROUP_VIEW_TYPE_HEAD:
				convertView = inflater.inflate(R.layout.lastshoporder_group_listitem_head, parent, false);
				holderhead = new GroupHolderHead();
				convertView.setTag(holderhead);
				break;
			case GROUP_VIEW_TYPE_NORMAL:
				convertView = inflater.inflate(R.layout.lastshoporder_group_listitem_normal, parent,false);
				normalholder = new GroupHolderNormal();
				normalholder.tv_ordersn = (TextView) convertView.findViewById(R.id.tv_ordersn);
				normalholder.tv_ordertime = (TextView) convertView.findViewById(R.id.tv_ordertime);
				normalholder.tv_quantity = (TextView) convertView.findViewById(R.id.tv_quantity);
				normalholder.tv_totalprice = (TextView) convertView.findViewById(R.id.tv_totalprice);
				normalholder.tv_verifycode = (TextView) convertView.findViewById(R.id.tv_verifycode);
				normalholder.imv = (CustomImageView) convertView.findViewById(R.id.imv);
				normalholder.btn_evaluation = (Button) convertView.findViewById(R.id.btn_evaluation);
				normalholder.btn_topay = (Button) convertView.findViewById(R.id.btn_topay);
				normalholder.line = convertView.findViewById(R.id.line);
				normalholder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				normalholder.tv_prodname = (TextView) convertView.findViewById(R.id.tv_prodname);
				normalholder.group_bottom = convertView.findViewById(R.id.group_bottom);
				normalholder.tv_spec_name = (TextView) convertView.findViewById(R.id.tv_spec_name);
				convertView.setTag(normalholder);
				break;
			case GROUP_VIEW_TYPE_BOTTOM:
				convertView = inflater.inflate(R.layout.lastshoporder_group_listitem_bottom, parent, false);
				convertView.setTag(holderbottom);
				break;
			}
		} else {
			switch (type) {
			case GROUP_VIEW_TYPE_HEAD:
				holderhead = (GroupHolderHead) convertView.getTag();
				break;
			case GROUP_VIEW_TYPE_NORMAL:
				normalholder = (GroupHolderNormal) convertView.getTag();
				break;
			case GROUP_VIEW_TYPE_BOTTOM:
				holderbottom = (GroupHolderBottom) convertView.getTag();
				break;
			}
		}

		// Header and footer groups use fixed layouts and need no binding.
		switch (type) {
		case GROUP_VIEW_TYPE_HEAD:
			break;

		case GROUP_VIEW_TYPE_NORMAL:
			// The order shown here is lastShopOrderList.get(groupPosition - 1), the same entry as
			// subshoporderList.get(groupPosition - 1).
			normalholder.tv_ordersn.setText("订单号 : " + shopOrderDetailResponse.lastShopOrderList.get(groupPosition - 1).ordersn);
			normalholder.tv_ordertime.setText(shopOrderDetailResponse.lastShopOrderList.get(groupPosition - 1).ordertime);
			normalholder.tv_quantity.setText("共 " + shopOrderDetailResponse.lastShopOrderList.get(groupPosition - 1).prodcount + " 件商品");
			normalholder.tv_totalprice.setText("￥" + StringUtil.get2BitsDoubleValue(shopOrderDetailResponse.lastShopOrderList.get(groupPosition - 1).sellprice.doubleValue()));
			normalholder.tv_verifycode.setText(shopOrderDetailResponse.lastShopOrderList.get(groupPosition - 1).verifycode);
			normalholder.tv_prodname.setText(shopOrderDetailResponse.lastShopOrderList.get(groupPosition - 1).prodname);
			// Picasso loads the product image asynchronously, resized to 100 by 100 pixels.
			Picasso.with(context).load(subshoporderList.get(groupPosition-1).prodimage).resize(100, 100).into(normalholder.imv);
			// State "1" shows the pay button and state "8" the review button. Any other state
			// hides and disables both buttons and sets a label text chosen by the state; an
			// unmatched state gets an empty label.
			if ((subshoporderList.get(groupPosition - 1).state.equals("8") == false) && (subshoporderList.get(groupPosition - 1).state.equals("1") == false)) {
				normalholder.btn_topay.setVisibility(View.GONE);
				normalholder.btn_topay.setEnabled(false);
				normalholder.btn_evaluation.setVisibility(View.GONE);
				normalholder.btn_evaluation.setEnabled(false);
				if("2".equals(subshoporderList.get(groupPosition - 1).state)||"5".equals(subshoporderList.get(groupPosition - 1).state)){
					normalholder.tv_state.setText("下单成功");
				}else if("3".equals(subshoporderList.get(groupPosition - 1).state)){
					normalholder.tv_state.setText("已发货");
				}else if("4".equals(subshoporderList.get(groupPosition - 1).state)){
					normalholder.tv_state.setText("交易失败");
				}else if("6".equals(subshoporderList.get(groupPosition - 1).state)){
					normalholder.tv_state.setText("已退货");
				}else if("7".equals(subshoporderList.get(groupPosition - 1).state)){
					normalholder.tv_state.setText("退货审核中");
				}else{
					normalholder.tv_state.setText("");
				}
				
			} else if (subshoporderList.get(groupPosition - 1).state.equals("1")) {
				normalholder.btn_topay.setVisibility(View.VISIBLE);
				normalholder.btn_topay.setEnabled(true);
				normalholder.btn_evaluation.setVisibility(View.GONE);
				normalholder.tv_state.setText("");
			} else if (subshoporderList.get(groupPosition - 1).state.equals("8")) {
				normalholder.btn_topay.setVisibility(View.GONE);
				normalholder.btn_evaluation.setVisibility(View.VISIBLE);
				normalholder.btn_evaluation.setEnabled(true);
				// In state "8", isreview "1" turns the button into a grey, disabled label and "0"
				// makes it red and clickable.
				if(subshoporderList.get(groupPosition - 1).isreview.equals("1")){
					normalholder.btn_evaluation.setBackgroundResource(R.color._ordertextgrey);
					normalholder.btn_evaluation.setText("已评价");
					normalholder.btn_evaluation.setTextColor(context.getResources().getColor(R.color.white));
					normalholder.btn_evaluation.setEnabled(false);
				}else if(subshoporderList.get(groupPosition - 1).isreview.equals("0")){
					normalholder.btn_evaluation.setBackgroundResource(R.drawable.shape_round_button_red);
					normalholder.btn_evaluation.setText("去评价");
					normalholder.btn_evaluation.setTextColor(context.getResources().getColor(R.color.white));
					normalholder.btn_evaluation.setEnabled(true);
				}
				normalholder.tv_state.setText("已收货");
			}
			// Listeners are set again on every bind and capture groupPosition, so a recycled row
			// always acts on the order it currently shows.
			normalholder.btn_evaluation.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ServiceEvaluationActivity.class);
					// The result reaches the host activity's onActivityResult with request code
					// 222.
					intent.putExtra("ordersn", subshoporderList.get(groupPosition - 1).ordersn);
					((Activity) context).startActivityForResult(intent, 222);
				}
			});
			normalholder.btn_topay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// payflag=1  内部支付   payflag=3   支付宝支付     payflag=4 微信
					String choosePayFlag = subshoporderList.get(groupPosition - 1).payflag;
					// A payflag other than "1", "3" or "4" starts nothing. Each branch uses its
					// own request code (333, 444, 555), so the host can tell the results apart.
					if("1".equals(choosePayFlag)){
						Intent intent = new Intent(context, InputPayPasswordActivity.class);
						intent.putExtra("money", subshoporderList.get(groupPosition - 1).sellprice);
						intent.putExtra("fromPage", LastShopOrderActivity.class.getName());
						// Internal payment passes the amount, the spordersnlist value and this
						// screen's class name as the origin, but not ordersn.
						intent.putExtra("ordersns", subshoporderList.get(groupPosition - 1).spordersnlist);
						((Activity) context).startActivityForResult(intent, 333);
					}else if("3".equals(choosePayFlag)){
						Intent intent = new Intent(context, PayTransitActivity.class);
						intent.putExtra("tordersn", subshoporderList.get(groupPosition - 1).ordersn);
						intent.putExtra("thirdtype", "zhifubao");
						((Activity) context).startActivityForResult(intent, 444);
					}else if("4".equals(choosePayFlag)){
						Intent intent = new Intent(context, PayTransitActivity.class);
						intent.putExtra("tordersn", subshoporderList.get(groupPosition - 1).ordersn);
						intent.putExtra("thirdtype", "weixin");
						((Activity) context).startActivityForResult(intent, 555);
					}
					
				}
			});

			// An order with no children shows its own bottom section instead of the divider line,
			// because no child footer will follow it.
			if (getChildrenCount(groupPosition) == 0) {
				normalholder.line.setVisibility(View.GONE);
				normalholder.group_bottom.setVisibility(View.VISIBLE);
			} else {
				normalholder.line.setVisibility(View.VISIBLE);
				normalholder.group_bottom.setVisibility(View.GONE);
			}
			
			// set tv_spec_name
			if(subshoporderList.get(groupPosition - 1).specname != null){
				normalholder.tv_spec_name.setText(subshoporderList.get(groupPosition - 1).specname);
			}else{
				normalholder.tv_spec_name.setText("");
			}
			
			break;

		case GROUP_VIEW_TYPE_BOTTOM:
			break;
		}

		return convertView;
	}

	// 3 type count for child view
	final int CHILD_VIEW_TYPE_COUNT = 3;
	final int CHILD_VIEW_TYPE_HEAD = 0;
	final int CHILD_VIEW_TYPE_NORMAL = 1;
	final int CHILD_VIEW_TYPE_BOTTOM = 2;

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Header and footer groups report type 0 for any child position, although getChildrenCount
		// gives them no children. Within an order, child 0 is the header, the last child is the
		// footer and every child between them is a step.
		return groupPosition == 0 || groupPosition == getGroupCount() - 1 ? 0 : childPosition == 0 ? CHILD_VIEW_TYPE_HEAD
				: childPosition == getChildrenCount(groupPosition) - 1 ? CHILD_VIEW_TYPE_BOTTOM : CHILD_VIEW_TYPE_NORMAL;
	}

	@Override
	public int getChildTypeCount() {
		return CHILD_VIEW_TYPE_COUNT;
	}

	public class ChildHolderHead {
	}

	/**
	 * Caches the views of a delivery-step row for reuse.
	 */
	public class ChildHolderNormal {
		LinearLayout ll_left;
		ImageView imv_line;
		ImageView imv_dot;
		TextView tv_processdesc;
		TextView tv_processtime ;
		TextView tv_phonenum;
	}

	public class ChildHolderBottom {

	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolderHead holderhead = null;
		ChildHolderNormal normalholder = null;
		ChildHolderBottom holderbottom = null;
		int type = getChildType(groupPosition, childPosition);
		// As with groups, a recycled convertView comes from the pool of the same child type, so
		// the tag casts below match.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			switch (type) {
			case CHILD_VIEW_TYPE_HEAD:
				convertView = inflater.inflate(R.layout.lastshoporder_child_listitem_head, parent, false);
				holderhead = new ChildHolderHead();
				convertView.setTag(holderhead);
				break;
			case CHILD_VIEW_TYPE_NORMAL:
				convertView = inflater.inflate(R.layout.lastshoporder_child_listitem_normal, parent, false);
				normalholder = new ChildHolderNormal();
				normalholder.tv_processdesc = (TextView) convertView.findViewById(R.id.tv_content);
				normalholder.tv_processtime = (TextView) convertView.findViewById(R.id.tv_time);
				normalholder.imv_line = (ImageView) convertView.findViewById(R.id.imv_line);
				normalholder.imv_dot = (ImageView) convertView.findViewById(R.id.imv_dot);
				normalholder.tv_phonenum = (TextView) convertView.findViewById(R.id.tv_phonenum);
				convertView.setTag(normalholder);
				break;
			case CHILD_VIEW_TYPE_BOTTOM:
				convertView = inflater.inflate(R.layout.lastshoporder_child_listitem_bottom, parent, false);
				convertView.setTag(holderbottom);
				break;

			}
		} else {
			switch (type) {
			case CHILD_VIEW_TYPE_HEAD:
				holderhead = (ChildHolderHead) convertView.getTag();
				break;
			case CHILD_VIEW_TYPE_NORMAL:
				normalholder = (ChildHolderNormal) convertView.getTag();
				break;
			case CHILD_VIEW_TYPE_BOTTOM:
				holderbottom = (ChildHolderBottom) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case CHILD_VIEW_TYPE_HEAD:
			break;

		case CHILD_VIEW_TYPE_NORMAL:
			// The step index is childPosition - 1 because child 0 is the header.
			String tempstr = shopOrderDetailResponse.lastShopOrderList.get(groupPosition - 1).subLastShopOrderList.get(childPosition - 1).processtime;
			// Keeps the text from the last space onward, the space included, so "a b" becomes "
			// b"; processtime must contain a space.
			tempstr = tempstr.substring(tempstr.lastIndexOf(" "));
			normalholder.tv_processtime.setText(tempstr);
			// Each semicolon-separated part gets its own line: "A;B" builds "A\nB\n", and cutting
			// at the last newline leaves "A\nB".
			String[] descArray = shopOrderDetailResponse.lastShopOrderList.get(groupPosition - 1).subLastShopOrderList.get(childPosition - 1).processdesc.split("\\;");
			String shopnames = "";
			for(int i = 0; i < descArray.length; i++){
				shopnames += descArray[i] + "\n";
			}
			shopnames = shopnames.substring(0, shopnames.lastIndexOf("\n"));
			normalholder.tv_processdesc.setText(shopnames);
			// The connector line is hidden on the last step: with 3 steps, children 1..3 are steps
			// and child 3 has no line below it.
			if(subshoporderList.get(groupPosition - 1).subLastShopOrderList.size() == 1 ||
					subshoporderList.get(groupPosition - 1).subLastShopOrderList.size() == childPosition){
				normalholder.imv_line.setVisibility(View.GONE);
			}else{
				normalholder.imv_line.setVisibility(View.VISIBLE);
			}
			
			// set tv_phonenum visible divide by processflag key 
			if("dispatch".equals(subshoporderList.get(groupPosition - 1).subLastShopOrderList.get(childPosition - 1).processflag)){
				normalholder.tv_phonenum.setVisibility(View.VISIBLE);
			}else{
				normalholder.tv_phonenum.setVisibility(View.GONE);
			}
			
			
			// The HTML underline makes the number read as a link.
			normalholder.tv_phonenum.setText(Html.fromHtml("<u>" + subshoporderList.get(groupPosition - 1).couriercontact + "</u>"));
			normalholder.tv_phonenum.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// couriercontact belongs to the order, so every dispatch step of one order
					// dials the same number.
					showCallMerchantDialog(subshoporderList.get(groupPosition - 1).couriercontact);
				}
			});
			

			
			
			break;

		case CHILD_VIEW_TYPE_BOTTOM:
			break;
		}

		return convertView;
	}
	
	
	/**
	 * Shows a confirmation dialog for phonenum; on confirm it starts ACTION_CALL, which dials at
	 * once and needs the CALL_PHONE permission. Both the dialog and the call use the parent of the
	 * hosting activity, so that activity must be embedded in another one.
	 */
	private void showCallMerchantDialog(String phonenum) {
		final CustomDialog showNumberDialog = new CustomDialog(((Activity) context).getParent(), R.layout.call_logistics_dialog, R.style.Theme_dialog);
		Button btn_call_confirm = (Button) showNumberDialog.findViewById(R.id.btn_call_confirm);
		Button btn_call_cancel = (Button) showNumberDialog.findViewById(R.id.btn_call_cancel);
		final TextView tv_phone_number = (TextView) showNumberDialog.findViewById(R.id.tv_phone_number);

		tv_phone_number.setText(phonenum);
		btn_call_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();
				// Reads the number back from the dialog's TextView, which was set to phonenum
				// above.
				String strMobile = tv_phone_number.getText().toString();
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + strMobile));
				( (Activity) context).getParent().startActivity(intent);
			}
		});
		btn_call_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();
			}
		});
		showNumberDialog.show();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Step rows respond only through the phone number's own click listener, not as selectable
		// items.
		return false;
	}

}
