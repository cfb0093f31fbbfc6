/*
 * Collects a QQ number and a quantity for the recharge type passed in by the launching Intent,
 * places a recharge order over the network, and on success hands the order number and an amount to
 * InputPayPasswordActivity, then closes itself. dealLogicBeforeInitView reads the type and the
 * saved QQ numbers, and initView then uses both. The type picks the title, hint and input length
 * limit, and the saved numbers feed the autocomplete dropdown. The order request sends the type as
 * gamenum along with the raw quantity. The amount shown for payment is worked out here from type
 * and quantity only after the server accepts the order.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.bean.QQRechargeOrderResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;

import java.util.List;

public class QCoinRechargeConfirmActivity extends BaseActivity
{
	private AutoCompleteTextView et_qq_number;
	private EditText et_month;
	/**
	 * Amount passed on for payment: the quantity times 1 for type 1, times 10 for types 5, 11, 12,
	 * 13 and 18, or times 20 for types 20 and 23. For example, type 11 with 3 months gives 30.
	 */
	private double money;
	/**
	 * Holds -1 when the Intent has no "type" extra, and both validation paths then refuse to go
	 * on.
	 */
	private int type;// 充值Q币、QQ会员包月、QQ蓝钻包月、QQ黄钻包月、QQ绿钻包月
														// 、dnf黑钻包月
	private TextView tv_tips;// 充值数量（输入数字代表Q币，输入月数代表包月）
	private TextView tv_title;
	
	/**
	 * May be null, in which case initView attaches no adapter and the field shows no suggestions.
	 */
	private List<String> rechargeQQNumberList;// 常用QQ号码
	
	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.qcoin_recharge_confirm);
	}
	
	@Override
	public void dealLogicBeforeInitView()
	{
		// Must be read here, before initView, because setText there uses it to pick the title and
		// input limits.
		type = getIntent().getIntExtra("type", -1);
		rechargeQQNumberList = appDataBaseHelper.getRechargeQQNumberList(db);
	}
	
	@Override
	public void initView()
	{
		et_qq_number = (AutoCompleteTextView) findViewById(R.id.et_qq_number);
		et_month = (EditText) findViewById(R.id.et_month);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_recharge).setOnClickListener(this);

		// setText writes to et_month and tv_title, so the lookups above have to come first.
		setText(type, (TextView) findViewById(R.id.title_Text));
		
		if (rechargeQQNumberList != null)
		{
			ArrayAdapter<String> adpter3 = new ArrayAdapter<String>(this,
					R.layout.email_id_auto_compl, rechargeQQNumberList);
			et_qq_number.setAdapter(adpter3);
			adpter3.notifyDataSetChanged();
		}
	}
	
	@Override
	public void dealLogicAfterInitView()
	{
	}
	
	@Override
	public void onClickEvent(View v)
	{
		switch (v.getId())
		{
			case R.id.ll_back:
				finish();
				break;
			case R.id.btn_recharge:
				// 生成充值订单
				generateQQRechargeOrders();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Runs the same checks as generateQQRechargeOrders, then prices the quantity and starts a
	 * result request with code 10 carrying the amount as "price". onActivityResult answers code 10
	 * with RESULT_OK by placing the order.
	 */
	private void ChangePayType()
	{
	
		String qq_number = et_qq_number.getText().toString().trim();
		// Only emptiness and a minimum of 4 characters are checked here, with no upper limit.
		if (StringUtil.isNullOrEmpty(qq_number))
		{
			showToast("QQ号码不能为空");
		}
		else if (qq_number.length() < 4)
		{
			showToast("QQ号码错误");
		}
		else
		{
			String month = et_month.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(month))
			{
				// Type 1 is a count of Q coins and every other type is months, so the empty-input
				// message differs.
				if (type
						== 1)
				{
					
					showToast("充值数量不能为空");
					
				}
				else
				{
					showToast("充值月数不能为空");
				}
			}
			else
			{
				int monthInt = Integer.parseInt(month);
				if (monthInt == 0)
				{
					showToast("充值月数至少为1");
				}
				else
				{
					if (type == -1)
					{
						showToast("充值类型不能为空");
					}
					else
					{
						// Any type outside these cases leaves money at its previous value, which
						// starts at 0.0.
						switch (type)
						{
							case 1:
								money = monthInt;
								break;
							case 5:
							case 11:
							case 12:
							case 13:
							case 18:
								money = monthInt * 10;
								break;
							case 20:
							case 23:
								money = monthInt * 20;
								break;
							default:
								break;
						}
						
						Intent intent = new Intent();
						intent.putExtra("price", money);

						startActivityForResult(intent, 10);
					}
				}
			}
		}
	}
	
	/**
	 * 生成充值订单
	 */
	private void generateQQRechargeOrders()
	{
		// Network availability is checked before any input is read, so with no network no field is
		// validated.
		if (!NetUtil.isNetDeviceAvailable(softApplication))
		{
			showToast(R.string.network_is_not_available);
			return;
		}
		
		final String qq_number = et_qq_number.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(qq_number))
		{
			showToast("QQ号码不能为空");
		}
		else if (qq_number.length() < 4)
		{
			showToast("QQ号码错误");
		}
		else
		{
			String month = et_month.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(month))
			{
				if (type
						== 1)
				{
					
					showToast("充值数量不能为空");
					
				}
				else
				{
					showToast("充值月数不能为空");
				}
			}
			else
			{
				final int monthInt = Integer.parseInt(month);
				if (monthInt == 0)
				{
					showToast("充值月数至少为1");
				}
				else
				{
					if (type == -1)
					{
						showToast("充值类型不能为空");
					}
					else
					{
						// With no logged-in user, the method returns silently with no toast and no
						// dialog.
						if (softApplication.getUserInfo() != null)
						{
							String userid = softApplication.getUserInfo().userid;
							String telephone = softApplication.getUserInfo().telephone;
							String password = SharedPrefHelper.getInstance().getLoginPassword();
							String gameaccount = qq_number;
							String gamenum = String.valueOf(type);
							
							// The number is saved before the request goes out, so it appears in
							// the dropdown next time even if the order fails.
							appDataBaseHelper.saveQQPhoneNumber(db, qq_number);

							// The callback dismisses this dialog first, on both success and
							// failure.
							showProgressDialog("正在下单...");
							Request request = RequestMaker.getInstance().getQQRechargeOrderRequest(userid,
									telephone, password, gameaccount, gamenum, monthInt);
							getNetWorkDate(request,
									new HttpRequestAsyncTask.OnCompleteListener<QQRechargeOrderResponse>()
									{
										
										@Override
										public void onComplete(QQRechargeOrderResponse bean, String json)
										{
											dismissProgressDialog();
											// A null response only closes the dialog and shows
											// nothing to the user.
											if (bean != null)
											{
												if (bean.success)
												{
													// 下单成功
													switch (type)
													{
														case 1:
															money = monthInt;
															break;
														case 5:
														case 11:
														case 12:
														case 13:
														case 18:
															money = monthInt * 10;
															break;
														case 20:
														case 23:
															money = monthInt * 20;
															break;
														default:
															break;
													}
													
													//下单成功跳转到输入密码界面
													turnToInputPayPassword(bean.ordersn, money);
												}
												else
												{
													// 下单失败
													showToast(bean.returnmessage);
												}
											}
										}
									}
								);
						}
					}
				}
			}
		}
	}
	
	/**
	 *跳转到输入支付密码界面
	 */
	private void turnToInputPayPassword(String ordersn, double money)
	{
		Intent intent = new Intent(this, InputPayPasswordActivity.class);
		// fromPage tells the password screen which activity started it.
		intent.putExtra("fromPage", QCoinRechargeConfirmActivity.class.getName());
		intent.putExtra("ordersn", ordersn);
		intent.putExtra("money", money);

		startActivity(intent);
		// Closing this screen means Back from the password screen does not return to the order
		// form.
		finish();
	}
	
	/**
	 * 根据充值类型设置标题和输入限制
	 */
	public void setText(int type, TextView tv)
	{
		// Subscription types limit the input to 2 digits, so at most 99 months. Type 1 instead
		// gets a hint and subtitle and no length limit, and any other type leaves the layout
		// unchanged.
		switch (type)
		{
			case 1:
				tv.setText("充值Q币");
				et_month.setHint("请输入数量,至少要充5个");
				tv_title.setText("Q币充值");
				break;
			case 5:
				tv.setText("QQ会员包月");
				et_month.setFilters(new InputFilter[]
				{ new InputFilter.LengthFilter(2) });
				break;
			case 11:
				tv.setText("QQ蓝钻包月");
				et_month.setFilters(new InputFilter[]
				{ new InputFilter.LengthFilter(2) });
				break;
			case 12:
				tv.setText("QQ红钻包月");
				et_month.setFilters(new InputFilter[]
				{ new InputFilter.LengthFilter(2) });
				break;
			case 13:
				tv.setText("QQ黄钻包月");
				et_month.setFilters(new InputFilter[]
				{ new InputFilter.LengthFilter(2) });
				break;
			case 18:
				tv.setText("QQ绿钻包月");
				et_month.setFilters(new InputFilter[]
				{ new InputFilter.LengthFilter(2) });
				break;
			case 20:
				tv.setText("DNF黑钻包月");
				et_month.setFilters(new InputFilter[]
				{ new InputFilter.LengthFilter(2) });
				break;
			case 23:
				tv.setText("炫舞紫钻包月");
				et_month.setFilters(new InputFilter[]
				{ new InputFilter.LengthFilter(2) });
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// Only a RESULT_OK reply places the order. Control then falls into default, which does
			// nothing.
			case 10:
				switch (resultCode)
				{
					case RESULT_OK:
						generateQQRechargeOrders();
						break;
					default:
						break;
				}
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
