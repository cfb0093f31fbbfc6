/*
 * Shows the bet tickets waiting for confirmation and lets the user add random or hand-picked
 * tickets, edit or delete entries, set a multiplier, and pass the bet on to the pay-password
 * screen. dealLogicBeforeInitView must run before initView, because it creates list, and the
 * adapter built in initView shares that same list instance. Each change to list is followed by an
 * adapter refresh, the empty-tip update and a recount of totalPieces and totalMoney, which
 * startBet and sendBettingReuqest then read. Ticket edits go out to fromClass with request code
 * 200, and result code 201 appends the returned ticket while 202 replaces one in place.
 */
package com.brameria.mall.neighborhoodshops.activity.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;
import com.brameria.mall.neighborhoodshops.adapter.BetConfirmAdapter;
import com.brameria.mall.neighborhoodshops.bean.BetReuqest;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;
import com.brameria.mall.neighborhoodshops.bussiness.LotteryAlgorithm;
import com.brameria.mall.neighborhoodshops.bussiness.PlayMethod;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/***
 * 投注确认
 */
public class BetConfirmActivity extends SportAndWelfareBaseActivity implements AdapterView.OnItemClickListener {
	private ListView lv_bet_affirm;
	private Button btn_ok;
	private Button btn_clear_all;
	/**
	 * Tickets in the order they were added; the adapter shows them reversed, so view position p
	 * maps to index size - 1 - p.
	 */
	private List<Ticket> list;
	private BetConfirmAdapter betConfirmAdapter;
	private CheckBox cb_agreed_service_bet_confirm;
	// 随机选号
	private LinearLayout rl_add_phone_choose;

	// 手动选号
	private LinearLayout rl_add_hand_choose;
	// 选号为空提示
	private RelativeLayout rl_choose_null;
	private TextView tv_bet_affirm_zhu_qi_shu;
	private TextView tv_bet_affirm_money;
	/**
	 * Activity the tickets came from, resolved from the "className" extra; while it is null,
	 * adding by hand and editing an item do nothing.
	 */
	private Class<?> fromClass;
	/**
	 * Latest ticket received; it is the template for random tickets, and sendBettingReuqest reads
	 * lotterynum from it.
	 */
	private Ticket ticket;
	private int currentPlayMethodInt;
	/**
	 * Bet multiplier applied to totalMoney; it becomes 0 when the field is empty or "0", which
	 * startBet refuses.
	 */
	private int multipleCount = 1;
	private EditText et_multiple;
	private static final int LOGIN_REQUEST = 75001;
	private static final String CURRENT_BEI_TOU = "currentBeiTou";
	private int totalPieces;
	private double totalMoney;
	/**
	 * Limit in yuan, checked against totalMoney after the multiplier is applied.
	 */
	private static final int MAX_BET_MONEY = 20000;
	private String isuseName;
	private String mainName;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.bet_confirm);
	}

	/**
	 * 获取intent数据
     *
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			getDataFromIntent(intent);
		}
	}

	/**
	 * Used both for the launch intent and for result code 201, so each call appends one ticket to
	 * list and may replace fromClass.
	 */
	private void getDataFromIntent(Intent intent) {
		ticket = (Ticket) intent.getSerializableExtra("ticket");
		if (ticket != null) {
			currentPlayMethodInt = ticket.playMethod;
			list.add(ticket);
		}
		String className = intent.getStringExtra("className");
		try {
			if (StringUtil.isNotNull(className)) {
				@SuppressWarnings("rawtypes")
				Class clazz = Class.forName(className);
				fromClass = clazz;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		et_multiple = (EditText) findViewById(R.id.et_multiple);
		et_multiple.setText(String.valueOf(multipleCount));
		et_multiple.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text and "0" both set the multiplier to 0, so the totals show 0 yuan until
				// a positive number is typed.
				String multiple = et_multiple.getText().toString().trim();
				if (StringUtil.isNotNull(multiple)) {
					int multipleInt = Integer.parseInt(multiple);
					if (multipleInt == 0) {
						showToast("至少投注1倍");
						multipleCount = 0;
					} else {
						multipleCount = multipleInt;
					}
					showTotalPieces();
				} else {
					multipleCount = 0;
					showTotalPieces();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		btn_ok = (Button) findViewById(R.id.btn_tou_zhu_affirm_ok);
		btn_ok.setOnClickListener(this);

		// 回收
		btn_clear_all = (Button) findViewById(R.id.btn_recycle);
		btn_clear_all.setOnClickListener(this);

		rl_add_phone_choose = (LinearLayout) findViewById(R.id.rl_add_phone_num);
		rl_add_phone_choose.setOnClickListener(this);

		rl_add_hand_choose = (LinearLayout) findViewById(R.id.rl_add_hand_num);
		rl_add_hand_choose.setOnClickListener(this);
		rl_choose_null = (RelativeLayout) findViewById(R.id.rl_choose_null);

		tv_bet_affirm_zhu_qi_shu = (TextView) findViewById(R.id.tv_bet_affirm_zhu_qi_shu);

		tv_bet_affirm_money = (TextView) findViewById(R.id.tv_bet_affirm_money);

		lv_bet_affirm = (ListView) findViewById(R.id.lv_tou_zhu_affirm);
		lv_bet_affirm.setOnItemClickListener(this);

		// The adapter receives handler so that it can post a delete message, which handleMessage
		// turns into deleteCurrentItem.
		betConfirmAdapter = new BetConfirmAdapter(list, this, PlayMethod.getInstance(), handler);
		View foot_view = View.inflate(this, R.layout.tou_zhu_affirm_list_foot_view, null);
		foot_view.setClickable(false);
		TextView tv_service_terms = (TextView) foot_view.findViewById(R.id.textView2);
		tv_service_terms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BetConfirmActivity.this, PlayInstructionActivity.class);
				intent.putExtra("url", "file:///android_asset/help/bet_rules.html");
				intent.putExtra("title", "委托投注规则");
				startActivity(intent);
			}
		});
		cb_agreed_service_bet_confirm = (CheckBox) foot_view.findViewById(R.id.cb_agreed_service_bet_confirm);
		// Agreement starts out accepted; startBet blocks the bet while it is unchecked.
		cb_agreed_service_bet_confirm.setChecked(true);
		cb_agreed_service_bet_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});
		// The footer is added before setAdapter, which older Android versions require; it takes
		// view position list.size().
		lv_bet_affirm.addFooterView(foot_view);
		lv_bet_affirm.setAdapter(betConfirmAdapter);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_back: // 返回按钮被点击了
			// With tickets present, confirming the dialog empties the list before closing the
			// screen.
			if (list != null && list.size() != 0) {
				showTipDialog(R.string.clear_tips_title1, R.string.clear_tips_message1, true, new BaseActivity.DialogOkBtnClickListener() {
					@Override
					public void dealOkButtonClick(View v, CustomDialog dialog) {
						dealClickClearButtonEvent();
						finish();
					}
				});
			} else {
				finish();
			}
			break;
		case R.id.rl_add_phone_num: // 添加机选投注
			addPhoneChooseNumber();
			break;

		case R.id.rl_add_hand_num: // 添加本地投注
			addHandChooseNumber();
			break;

		case R.id.btn_recycle:
			// 清空列表
			clearCurrentList();
			break;
		case R.id.btn_tou_zhu_affirm_ok: // 确认按钮被点击了
			startBet();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order (network, non-empty list, money limit, multiplier, user info, agreement)
	 * and the first failure shows a toast. If there is no user info, nothing is shown at all.
	 */
	private void startBet() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (list.isEmpty()) {
				showToast(R.string.choose_at_least_1_zhu);
			} else {
				if (totalMoney > MAX_BET_MONEY) {
					showToast("不能超过" + MAX_BET_MONEY + "元");
				} else {
					if (multipleCount < 1) {
						showToast("至少投注1倍");
					} else {
						if (softApplication.getUserInfo() != null) {
							if (!cb_agreed_service_bet_confirm.isChecked()) {
								showToast("请先同意《委托投注规则》");
							} else {
								final CustomDialog showTipDialog = showTipDialog(R.layout.bet_confirm_dialog_layout, R.style.Theme_dialog);
								TextView tv_alert_dialog_lottery_name = (TextView) showTipDialog.findViewById(R.id.tv_alert_dialog_lottery_name);
								// mainName is filled in onResume from the current play method, and
								// only when a ticket exists.
								tv_alert_dialog_lottery_name.setText("" + mainName);
								TextView tv_alert_dialog_issue_name = (TextView) showTipDialog.findViewById(R.id.tv_alert_dialog_issue_name);
								tv_alert_dialog_issue_name.setText("第" + isuseName + "期");
								TextView tv_alert_dialog_money = (TextView) showTipDialog.findViewById(R.id.tv_alert_dialog_money);
								tv_alert_dialog_money.setText(totalMoney + "元");

								showTipDialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// A user who is not logged in goes to login first, and
										// onActivityResult sends the bet when LOGIN_REQUEST
										// returns RESULT_OK.
										if (softApplication.isLogin()) {
											sendBettingReuqest();
										} else {
											Intent intent = new Intent(softApplication, LoginActivity.class);
											startActivityForResult(intent, LOGIN_REQUEST);
										}
										showTipDialog.dismiss();
									}
								});
								showTipDialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										showTipDialog.dismiss();
									}
								});
								showTipDialog.show();
							}
						}
					}
				}
			}
		}
	}

	private void dealwithBalanceShortage() {
		showToast("您的余额不足，请先去充值");
	}

	/**
	 * 添加机选投注
     *
	 */
	private void addPhoneChooseNumber() {
		if (ticket != null) {
			// The random ticket is derived from the latest ticket; a null result adds nothing.
			Ticket randomTicket = LotteryAlgorithm.getBetConfirmRandomTicket(ticket);
			if (randomTicket != null) {
				list.add(randomTicket);
				flushBetConfirmAdapter();
				autoShowOrHideTips();
				showTotalPieces();
			}
		}
	}

	private void clearCurrentList() {
		showTipDialog(R.string.clear_tips_title, R.string.clear_tips_message, true, new BaseActivity.DialogOkBtnClickListener() {
			@Override
			public void dealOkButtonClick(View v, CustomDialog dialog) {
				dealClickClearButtonEvent();
			}
		});

	}

	/**
	 * Empties the list in place, so the adapter, which holds the same instance, shows no rows
	 * after the refresh.
	 */
	public void dealClickClearButtonEvent() {
		if (list != null) {
			list.clear();
			autoShowOrHideTips();
			flushBetConfirmAdapter();
			showTotalPieces();
		}
	}

	private void autoShowOrHideTips() {
		if (list != null) {
			if (list != null && list.size() > 0) {
				rl_choose_null.setVisibility(View.GONE);
			} else if (list != null && list.size() == 0) {
				rl_choose_null.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 添加本地投注
     *
	 */
	private void addHandChooseNumber() {
		// Reopens the source activity to pick another ticket, which comes back as result 201 and
		// is appended. Play method 3907 is sent as 11 and 503 as 42; any other value is passed on
		// unchanged.
		autoShowOrHideTips();
		if (fromClass != null) {
			Intent fromClsIntent = new Intent(this, fromClass);
			fromClsIntent.putExtra("fromLocation", "addHandChoose");
			if (currentPlayMethodInt == 3907) {
				fromClsIntent.putExtra("playMethod", 11);
			} else if (currentPlayMethodInt == 503) {
				fromClsIntent.putExtra("playMethod", 42);
			} else {
				fromClsIntent.putExtra("playMethod", currentPlayMethodInt);
			}
			fromClsIntent.putExtra("fromPage", "TouZhuAffirmActivity");
			startActivityForResult(fromClsIntent, 200);
		}
	}

	// List点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past list.size() belong to the footer and are ignored.
		if (position < list.size()) {
			if (fromClass != null) {
				Intent intent = new Intent(this, fromClass);
				intent.putExtra("fromPage", "TouZhuAffirmActivity");
				intent.putExtra("tra_football", "TraFootballItemClick");
				// Converts the view position to a list index; with 3 tickets, position 0 gives
				// index 2, the last one added.
				int itemPosition = list.size() - 1 - position;
				intent.putExtra("itemPosition", itemPosition);
				intent.putExtra("fromLocation", "listItemClick");
				// This local ticket hides the field; only currentPlayMethodInt is updated here.
				Ticket ticket = list.get(itemPosition);
				if (null != ticket) {
					currentPlayMethodInt = ticket.playMethod;
					intent.putExtra("playMethod", currentPlayMethodInt);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ticket", ticket);
					intent.putExtras(bundle);
				}
				// An edited ticket comes back as result 202 carrying itemPosition, which
				// getListItemClickResult uses as a direct list index.
				startActivityForResult(intent, 200);
			}
		}
	}

	private void deleteCurrentItem(int clickedButtonPosition) {
		if (list != null) {
			// Uses the same reversed mapping as onItemClick, because the adapter reports view
			// positions.
			list.remove(list.size() - 1 - clickedButtonPosition);
			autoShowOrHideTips();
			flushBetConfirmAdapter();
			showTotalPieces();
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -10011:
				int clickedButtonPosition = msg.arg1;
				deleteCurrentItem(clickedButtonPosition);
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (RESULT_OK == resultCode && LOGIN_REQUEST == requestCode) {
			sendBettingReuqest();
		}
		// Restores the multiplier from CURRENT_BEI_TOU, with a default of 1.
		if (100 == requestCode && 101 == resultCode) {
			if (intent != null) {
				multipleCount = intent.getIntExtra(CURRENT_BEI_TOU, 1);
			}
		}
		// Android delivers this before onResume, so the totals and tip for an appended ticket are
		// recomputed there.
		if (200 == requestCode) {
			if (201 == resultCode) {
				if (intent != null) {
					getDataFromIntent(intent);
					flushBetConfirmAdapter();
				}
			} else if (202 == resultCode) {
				if (intent != null) {
					getListItemClickResult(intent);
				}
			}
		}
	}

	/**
	 * The ticket is replaced only when itemPosition (default 0) is a valid index and both the old
	 * and new tickets are non-null. The field ticket takes the returned value either way.
	 */
	private void getListItemClickResult(Intent intent) {
		ticket = (Ticket) intent.getSerializableExtra("ticket");
		int itemPosition = intent.getIntExtra("itemPosition", 0);
		String className = intent.getStringExtra("className");
		if (list != null && !list.isEmpty()) {
			if (itemPosition <= list.size() - 1) {
				if (list.get(itemPosition) != null && ticket != null) {
					currentPlayMethodInt = ticket.playMethod;
					list.remove(itemPosition);
					list.add(itemPosition, ticket);
				}
			}
		}
		try {
			if (StringUtil.isNotNull(className)) {
				@SuppressWarnings("rawtypes")
				Class clazz;
				clazz = Class.forName(className);
				fromClass = clazz;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		flushBetConfirmAdapter();
	}

	/**
	 * betConfirmAdapter exists only after initView, hence the null check.
	 */
	private void flushBetConfirmAdapter() {
		if (betConfirmAdapter != null) {
			betConfirmAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		autoShowOrHideTips();
		showTotalPieces();
		if (ticket != null) {
			// This is the lottery name shown in the confirmation dialog of startBet.
			mainName = PlayMethod.getInstance().getPlayMethodFromEnum(currentPlayMethodInt).getMainName();
		}
	}

	/**
	 * Example: tickets of 2 notes at 2 yuan and 1 note at 2 yuan with multiplier 3 give 3 notes
	 * and (4 + 2) * 3 = 18, shown as "3注3倍" and "共18.0元".
	 */
	private void showTotalPieces() {
		if (list != null) {
			totalPieces = 0;
			totalMoney = 0;
			if (list.size() > 0) {
				for (Ticket ticket : list) {
					totalPieces += ticket.ticketCount;
					totalMoney += (ticket.ticketCount * ticket.singlePrice);
				}
			}
			totalMoney = totalMoney * multipleCount;
			String pieces_count_chase = totalPieces + "注" + multipleCount + "倍";
			String total_money = "共" + totalMoney + "元";
			tv_bet_affirm_zhu_qi_shu.setText(pieces_count_chase);
			tv_bet_affirm_money.setText(total_money);
		}
	}

	private void dealOnBackKeyDownEvent() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press with tickets waits for confirmation and returns true to consume the key;
		// with an empty list the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && !list.isEmpty()) {
			showTipDialog(R.string.exit_tips_title, R.string.exit_tips_message, true, new BaseActivity.DialogOkBtnClickListener() {
				@Override
				public void dealOkButtonClick(View v, CustomDialog dialog) {
					dealOnBackKeyDownEvent();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the request from the user's id and phone, the stored login password, the ticket's
	 * lotterynum, the multiplier and the whole list. It stores the request on softApplication,
	 * then opens the pay-password screen and finishes this one.
	 */
	private void sendBettingReuqest() {
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			String lotterynum = ticket.lotterynum;
			String multiple = String.valueOf(multipleCount);
			// The cast drops any fraction, so 18.5 becomes 18, while the "money" extra keeps the
			// full double.
			int totalmoney = (int) totalMoney;
			BetReuqest betReuqest = new BetReuqest(userid, telephone, password, lotterynum, multiple, totalmoney, list);
			softApplication.setBetReuqest(betReuqest);

			int lotteryType = 0;
			// Codes in the first group give type 1, codes in the second give type 2, and any other
			// code stays 0.
			if ("DLT".equals(ticket.lotterynum) || "PL3".equals(ticket.lotterynum) || "PL5".equals(ticket.lotterynum) || "QXC".equals(ticket.lotterynum)) {
				lotteryType = 1;
			} else if ("SSQ".equals(ticket.lotterynum) || "D3".equals(ticket.lotterynum) || "QLC".equals(ticket.lotterynum)) {
				lotteryType = 2;
			}

			Intent intent = new Intent(this, InputPayPasswordActivity.class);
			intent.putExtra("fromPage", BetConfirmActivity.class.getName());
			intent.putExtra("lotteryType", lotteryType);
			intent.putExtra("money", totalMoney);
			startActivity(intent);

			finish();
		}
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The list must exist before getIntentData, because getDataFromIntent adds to it.
		list = new ArrayList<Ticket>();
		getIntentData();
	}

	@Override
	public void dealLogicAfterInitView() {
	}
}
