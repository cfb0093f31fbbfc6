/*
 * Runs the number-picking screen for the QLC lottery: it counts the bets for the current
 * selection, shows the price and passes a finished ticket on. Launch extras are read before any
 * view is built. initView then inflates the ball grid and calls changePlayMethod, which attaches
 * the listeners for codes 40 and 41. Every change to the selection recomputes totalTicketCount
 * through LotteryAlgorithm and shows the bet count and price. The confirm button builds a ticket
 * and either returns it as an activity result or opens BetConfirmActivity, depending on
 * fromLocation.
 */
package com.brameria.mall.neighborhoodshops.activity.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.neighborhoodshops.bean.ticket.QLCNormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;
import com.brameria.mall.neighborhoodshops.bussiness.LotteryAlgorithm;
import com.brameria.mall.neighborhoodshops.bussiness.PlayMethod;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.BetBallView;

/**
 * 七乐彩
 */
public class QiLeCaiActivity extends SportAndWelfareBaseActivity {
	public static final int BALL_NUM = 30;
	public static final int DEFAULT_PLAY = 40;
	public static final int SINGLE_PRICE = 2;
	/**
	 * Pushed into minLimits so that checkMode can compare the selection against at least seven
	 * balls.
	 */
	public static final int BALL_MIN_SELECT_COUNT = 7;
	public static final int BALL_MAX_DAN_SELECT_COUNT = 6;
	/**
	 * Passed to setMaxBallSelect, which caps how many balls the grid accepts in normal play.
	 */
	public static final int BALL_MAX_SELECT_COUNT = 15;
	private Button btn_ok;
	private Button btn_recycle;

	private int itemPosition;
	private TextView tv_lottery_kind;
	private TextView tv_lottery_hall_item_foot_betNum;
	private BetBallView bbv_normal;
	private TextView tv_lottery_hall_item_foot_totalPrice;
	private RelativeLayout rl_touzhu_jisuan;
	private RelativeLayout rlLayout_qlc;

	private boolean isFromLotteryHall = false; // 是否是从彩种大厅跳转过来
	private int totalTicketCount;
	private int currentPlayMethod;
	/**
	 * Only "addHandChoose" and "listItemClick" change where the ticket goes. Those checks call
	 * equals on the literal, so a null from a missing extra falls to the default route.
	 */
	private String fromLocation = "";
	private int[] redNormalArray;
	/**
	 * Cleared after the first restore, so a later call to changeToNormalPlay does not re-apply the
	 * old selection.
	 */
	private boolean isFromAffirmPage = false;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.lottery_qlc_base);
	}

	@Override
	public void dealLogicBeforeInitView() {
		getIntentData();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// Play code, list position and the earlier selection are restored only when returning from
		// the confirm page. Every other launch starts at code 40.
		if ("TouZhuAffirmActivity".equals(intent.getStringExtra("fromPage"))) {
			currentPlayMethod = intent.getIntExtra("playMethod", DEFAULT_PLAY);
			isFromAffirmPage = true;
			fromLocation = intent.getStringExtra("fromLocation");
			itemPosition = intent.getIntExtra("itemPosition", 0);
			Ticket ticket = (Ticket) intent.getSerializableExtra("ticket");
			if (null != ticket) {
				totalTicketCount = ticket.ticketCount;
				// If the ticket has no "redBallNormal1" entry, the array stays null and the
				// restore in changeToNormalPlay is skipped.
				redNormalArray = ticket.ballSelectMap.get("redBallNormal1");
			}
		} else {
			currentPlayMethod = DEFAULT_PLAY;
		}

		// Checked separately from the affirm case. The flag only drives the one-time title reset
		// in setTitleOnResume.
		if ("LotteryHallActivity".equals(intent.getStringExtra("fromPage"))) {
			isFromLotteryHall = true;
		} else {
			isFromLotteryHall = false;
		}
	}

	@Override
	public void initView() {
		findViewById(R.id.rl_histroy_record).setOnClickListener(this);
		tv_lottery_kind = (TextView) findViewById(R.id.tv_lottery_kind);
		rl_touzhu_jisuan = (RelativeLayout) findViewById(R.id.rl_touzhu_jisuan);
		tv_lottery_hall_item_foot_betNum = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_betNum);
		tv_lottery_hall_item_foot_totalPrice = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_totalPrice);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_recycle = (Button) findViewById(R.id.btn_recycle);

		rlLayout_qlc = (RelativeLayout) findViewById(R.id.rl_lottery_qlc_base);
		// Inflated without a parent and then added to the base layout, so bbv_normal exists only
		// after this step.
		RelativeLayout childLayout = (RelativeLayout) View.inflate(softApplication, R.layout.qi_le_cai, null);
		rlLayout_qlc.addView(childLayout);
		bbv_normal = (BetBallView) childLayout.findViewById(R.id.betBallView_qi_le_cai);
		findViewById(R.id.ll_back).setOnClickListener(this);

		// Must run after bbv_normal is assigned, because changeToNormalPlay sets up listeners on
		// it.
		changePlayMethod(currentPlayMethod);
	}

	private void changePlayMethod(int currentPlayMethod) {
		this.currentPlayMethod = currentPlayMethod;
		// Only codes 40 and 41 attach listeners. Any other code, such as 1399 from the mode-change
		// listener, is just stored.
		switch (currentPlayMethod) {
		case 40:
		case 41:
			changeToNormalPlay();
			break;
		}
	}

	private void getQLCNormalRandom() {
		Ticket getRandomTicket = new QLCNormalTicket();
		// initTicket fills the empty ticket with the current selection and count. The algorithm
		// returns a ticket whose map holds the random balls under the same key.
		getRandomTicket = LotteryAlgorithm.getRandomTicket(initTicket(getRandomTicket, bbv_normal, DEFAULT_PLAY));
		redNormalArray = getRandomTicket.ballSelectMap.get("redBallNormal1");
		bbv_normal.setBallChecked(redNormalArray);
		// The count is taken from the grid after the random balls are checked, not from the random
		// ticket.
		totalTicketCount = LotteryAlgorithm.getQLCNormalNum(bbv_normal.getAllSelectedCount());
		showTicketCountAndTotalPrice(totalTicketCount, false);
	}

	/**
	 * 普通玩法：设置选球限制、摇一摇机选及各按钮监听
	 */
	private void changeToNormalPlay() {
		bbv_normal.setMaxBallSelect(BALL_MAX_SELECT_COUNT);
		// betBallViews and minLimits are parallel lists read by checkMode. Clearing them first
		// keeps repeated calls from adding duplicates.
		betBallViews.clear();
		betBallViews.add(bbv_normal);
		minLimits.clear();
		minLimits.add(BALL_MIN_SELECT_COUNT);
		play_mode = 120001;

		if (isFromAffirmPage) {
			if (redNormalArray != null) {
				bbv_normal.setBallChecked(redNormalArray);
			}
			isFromAffirmPage = false;
		}

		setOnSensorShakeListener(new BaseActivity.OnSensorShakeListener() {

			@Override
			public void onSensorShake() {
				getQLCNormalRandom();
			}
		});

		setOnThreePointerDownGestureListener(new OnThreePointerDownGestureListener() {

			@Override
			public void onThreePointerDown(MotionEvent event) {
				getQLCNormalRandom();
			}
		});
		
		bbv_normal.setOnBallClickListener(new BetBallView.OnBallClickListener() {

			@Override
			public void onClick(View v, int[] ballChecked, int selectedBallCount) {
				// Code 1399 is set when dan-tuo mode is opened. The count then uses locked and
				// free balls separately instead of the total.
				if (currentPlayMethod == 1399) {
					totalTicketCount = LotteryAlgorithm.getQLCDanTuoNum(bbv_normal.getLockedSelectedCount(), bbv_normal.getNormalSelectedCount());
				} else {
					totalTicketCount = LotteryAlgorithm.getQLCNormalNum(bbv_normal.getAllSelectedCount());
				}
				showTicketCountAndTotalPrice(totalTicketCount, false);
				checkMode(betBallViews, minLimits, false);
			}
		});

		bbv_normal.setOnModeChangeListener(new BetBallView.OnModeChangeListener() {

			@Override
			public void onModeChange(View v, int[] ballChecked, int selectedBallCount, boolean isOpenDTMode) {
				// Only the opening of dan-tuo mode is handled here.
				if (isOpenDTMode) {
					changePlayMethod(1399);
					totalTicketCount = LotteryAlgorithm.getQLCDanTuoNum(bbv_normal.getLockedSelectedCount(), bbv_normal.getNormalSelectedCount());
					showTicketCountAndTotalPrice(totalTicketCount, false);
					tv_lottery_kind.setText(PlayMethod.getInstance().getPlayMethodFromEnum(currentPlayMethod).getTotalName());
				}
			}
		});

		btn_recycle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bbv_normal.clearAllSelect();
				totalTicketCount = LotteryAlgorithm.getQLCNormalNum(bbv_normal.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				// Clearing the grid also resets the title and play_mode to single-bet form.
				changeTitleBeDanShi();
			}
		});

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (totalTicketCount > 0) {
					Ticket ticket = new QLCNormalTicket();
					// A single bet is tagged play 40 and several bets are tagged 41. For example,
					// a count of 1 gives 40 and a count of 8 gives 41.
					if (totalTicketCount == 1) {
						ticket = initTicket(ticket, bbv_normal, 40);
					} else {
						ticket = initTicket(ticket, bbv_normal, 41);
					}
					// "addHandChoose" and "listItemClick" return a result to the caller. Any other
					// origin opens the confirm page as a new screen.
					if ("addHandChoose".equals(fromLocation)) {
						setHandChooseResult(ticket);
					} else if ("listItemClick".equals(fromLocation)) {
						setListItemClickResult(ticket);
					} else {
						turnToAffirm(ticket);
					}
				} else {
					showToast(R.string.choose_at_least_1_zhu);
				}
			}
		});
	}

	/**
	 * 显示彩票单数和金额
	 * 
	 * @param totalTicketCount
	 * @param isListItemClick
	 *            为true时不播放缩放动画
	 */
	private void showTicketCountAndTotalPrice(int totalTicketCount, boolean isListItemClick) {
		if (!isListItemClick) {
			setScaleAnimation(rl_touzhu_jisuan);
		}
		// The price is bets times SINGLE_PRICE. For example, 8 bets show 16.
		tv_lottery_hall_item_foot_betNum.setText(String.valueOf(totalTicketCount));
		tv_lottery_hall_item_foot_totalPrice.setText(String.valueOf(totalTicketCount * SINGLE_PRICE));
	}

	@Override
	protected void onResume() {
		super.onResume();
		registSensorListenerByHand(true);
		// Refreshes the footer on every resume, passing true so no scale animation plays.
		showTicketCountAndTotalPrice(totalTicketCount, true);
		setTitleOnResume();
	}

	private void setTitleOnResume() {

		if (null != tv_lottery_kind) {
			// When editing a list item, the title and play_mode are set from the restored code: 41
			// shows the multiple-bet name and 120002.
			if (StringUtil.isNotNull(fromLocation) && "listItemClick".equals(fromLocation)) {
				switch (currentPlayMethod) {
				case 40:
					tv_lottery_kind.setText(getString(R.string.qi_le_cai) + "-" + getString(R.string.qi_le_cai_child_name_dan_shi));
					play_mode = 120001;
					break;
				case 41:
					tv_lottery_kind.setText(getString(R.string.qi_le_cai) + "-" + getString(R.string.qi_le_cai_child_name_fu_shi));
					play_mode = 120002;
					break;
				}
			} else if (StringUtil.isNotNull(fromLocation) && "addHandChoose".equals(fromLocation)) {
				changeTitleBeDanShi();
			} else if (isFromLotteryHall) {
				// Cleared so that the single-bet title is forced only on the first resume after
				// arriving from the hall.
				isFromLotteryHall = false;
				changeTitleBeDanShi();
			}
		}

	}

	private void turnToAffirm(Ticket ticket) {
		Intent intent = new Intent(this, BetConfirmActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", QiLeCaiActivity.class.getName());
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing here stops this picker from staying on the back stack behind the confirm page.
		finish();
	}

	private void setListItemClickResult(Ticket ticket) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", QiLeCaiActivity.class.getName());
		intent.putExtra("itemPosition", itemPosition);
		intent.putExtras(bundle);
		// Result code 202 is sent back together with the itemPosition read at launch.
		// setHandChooseResult uses 201 and sends no position.
		setResult(202, intent);
		finish();
	}

	private void setHandChooseResult(Ticket ticket) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", QiLeCaiActivity.class.getName());
		intent.putExtras(bundle);
		setResult(201, intent);
		finish();
	}

	private Ticket initTicket(Ticket ticket, BetBallView bbv_normal, int play) {
		ticket.singlePrice = SINGLE_PRICE;
		// The ticket copies totalTicketCount, so callers must bring the count up to date before
		// building it.
		ticket.ticketCount = totalTicketCount;
		ticket.playMethod = play;
		ticket.lotterynum = "QLC";
		ticket.ballSelectMap.put("redBallNormal1", bbv_normal.getBallChecked());
		return ticket;
	}

	private void dealOnBackKeyDownEvent() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// If any ball is selected, the back key is consumed and a dialog asks before
			// finishing. With an empty grid the key goes to the superclass.
			if (bbv_normal.getAllSelectedCount() != 0) {
				showDialog(R.string.exit_tips_xuan_hao_message, R.string.exit_tips_title, new BaseActivity.OnDialogClickListener() {

					@Override
					public void onDialogOkClicked() {
						dealOnBackKeyDownEvent();
					}
				});
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void changeTitleBeDanShi() {
		super.changeTitleBeDanShi();
		play_mode = 120001;
		// play_mode is always reset to 120001. The title and code change only for 40 or 41, and
		// the code becomes 40.
		switch (currentPlayMethod) {
		case 40:
		case 41:
			tv_lottery_kind.setText(getString(R.string.qi_le_cai) + "-" + getString(R.string.qi_le_cai_child_name_dan_shi));
			currentPlayMethod = 40;
			break;
		}
	}

	@Override
	protected void changeTitleBeFuShi() {
		super.changeTitleBeFuShi();
		play_mode = 120002;
		// Mirrors changeTitleBeDanShi: play_mode becomes 120002, and for codes 40 and 41 the code
		// becomes 41.
		switch (currentPlayMethod) {
		case 40:
		case 41:
			tv_lottery_kind.setText(getString(R.string.qi_le_cai) + "-" + getString(R.string.qi_le_cai_child_name_fu_shi));
			currentPlayMethod = 41;
			break;
		}
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			// Behaves like the back key: it asks before leaving only when balls are selected.
			if (bbv_normal.getAllSelectedCount() != 0) {
				showDialog(R.string.exit_tips_xuan_hao_message, R.string.exit_tips_title, new BaseActivity.OnDialogClickListener() {

					@Override
					public void onDialogOkClicked() {
						dealOnBackKeyDownEvent();
					}
				});
			} else {
				dealOnBackKeyDownEvent();
			}
			break;
		case R.id.rl_histroy_record:
			// Opens the draw-history screen for this lottery, passing the same "QLC" code that
			// initTicket writes into tickets.
			Intent intent = new Intent(this, LotteryAnnouncementActivity.class);
			intent.putExtra("lotterynum", "QLC");
			intent.putExtra("lotteryName", "七乐彩");
			startActivity(intent);
			break;

		}
	}
}
