/*
 * Runs the 双色球 bet-selection screen: the user picks red and blue balls in two BetBallView grids,
 * either in normal play (single or complex) or in 胆拖 mode, and the footer shows the bet count and
 * price. The play method comes from the launching intent, and changePlayMethod installs the
 * matching set of ball, shake, three-finger, clear and confirm handlers; switching between normal
 * and 胆拖 goes back through it. Each handler recomputes the shared totalTicketCount through
 * LotteryAlgorithm, then refreshes the footer and the selected-count labels. On confirm, a Ticket
 * built by initTicket is either returned to the caller as a result or passed on to the
 * bet-confirmation screen, depending on fromLocation.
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
import com.brameria.mall.neighborhoodshops.bean.ticket.SSQNormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;
import com.brameria.mall.neighborhoodshops.bussiness.LotteryAlgorithm;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.BetBallView;

/**
 * 双色球
 */
public class ShuangSeQiuActivity extends SportAndWelfareBaseActivity {

	/**
	 * Play-method code: 42 normal single, 43 normal complex, 503 胆拖, as the switch in
	 * changePlayMethod treats them; setTitleOnResume and the title helpers also write it.
	 */
	private int currentPlayMethod;
	/**
	 * Where the finished ticket goes: "addHandChoose" and "listItemClick" return a result to the
	 * caller, and any other value opens the confirmation screen. It is set only on a return from
	 * TouZhuAffirmActivity, so other launches keep the empty default.
	 */
	private String fromLocation = "";

	/**
	 * Red and blue selections to show, loaded from an incoming ticket or produced by a random
	 * pick; both must be non-null before they are pushed into the views on return from the
	 * confirmation page.
	 */
	private int[] redBallNormalArray;
	private int[] blueBallNormalArray;

	/**
	 * Ball grids for the red and blue areas; their selected, locked and normal counts are the only
	 * inputs to the bet-count calculations here.
	 */
	private BetBallView bbv_red;
	private BetBallView bbv_blue;

	private TextView tv_lottery_kind;
	private RelativeLayout rl_touzhu_jisuan;
	private TextView tv_shuang_se_qiu_blue_already_selected;
	private TextView tv_shuang_se_qiu_red_already_selected;

	private TextView tv_lottery_hall_item_foot_betNum;
	private TextView tv_lottery_hall_item_foot_totalPrice;
	private Button btn_recycle;
	private Button btn_ok;

	/**
	 * Upper and lower selection limits given to the red view in both play modes; RED_MIN also goes
	 * into minLimits for checkMode.
	 */
	public static final int RED_MAX = 16;
	public static final int RED_MIN = 6;

	/**
	 * Limits for the blue view, used the same way as the red ones.
	 */
	public static final int BLUE_MAX = 16;
	public static final int BLUE_MIN = 1;

	// 红蓝球总数为49
	public static final int RED_BALL_NUMBER = 33;
	public static final int BLUE_BALL_NUMBER = BLUE_MAX;

	// 默认玩法为普通单式
	public static final int DEFAULT_PLAY = 42;
	// 彩票默认单价为2元
	public static final int SINGLE_PRICE = 2;
	// 胆球最多为 5个
	public static final int BALL_MAX_DAN_SELECT_COUNT = 5;

	/**
	 * Current bet count, shared by the ball handlers, the random pickers, onResume and initTicket;
	 * the confirm buttons accept only values above zero.
	 */
	private int totalTicketCount;

	/**
	 * One-shot flag: set on a return from TouZhuAffirmActivity and cleared by the first mode setup
	 * that restores the saved balls, so later mode switches do not reload them.
	 */
	private boolean isFromAffirmPage = false;

	// 收藏页面跳转过来时标识ItemPosition
	private int itemPosition;

	/**
	 * One-shot flag read in setTitleOnResume to reset the title to single play on the first resume
	 * after a launch from LotteryHallActivity.
	 */
	private boolean isFromLotteryHall;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.shuang_se_qiu);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Intent data must be read before initView, because initView applies currentPlayMethod and
		// the mode setup restores the saved ball arrays.
		getIntentData();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		String from = intent.getStringExtra("fromPage");
		// Only a return from TouZhuAffirmActivity carries a play method, destination, item
		// position and ticket; every other launch starts in default play with nothing preselected.
		if ("TouZhuAffirmActivity".equals(from)) {
			currentPlayMethod = intent.getIntExtra("playMethod",
					DEFAULT_PLAY);
			isFromAffirmPage = true;
			fromLocation = intent.getStringExtra("fromLocation");
			// 收藏页面跳转到投注页面时记录ItemPosition
			itemPosition = intent.getIntExtra("itemPosition", 0);
			Ticket ticket = (Ticket) intent.getSerializableExtra("ticket");
			if (ticket != null) {
				// 默认显示ticketCount的球
				totalTicketCount = ticket.ticketCount;
				// These map keys must match the ones written in initTicket, otherwise the restored
				// arrays come back null and the views stay empty.
				redBallNormalArray = ticket.ballSelectMap
						.get("redBallNormal1");
				blueBallNormalArray = ticket.ballSelectMap
						.get("BLUE_BALL_NORMAL");
			}
		} else {
			currentPlayMethod = DEFAULT_PLAY;
		}
		if ("LotteryHallActivity".equals(intent.getStringExtra("fromPage"))) {
			isFromLotteryHall = true;
		} else {
			isFromLotteryHall = false;
		}
	}

	@Override
	public void initView() {
		findViewById(R.id.rl_histroy_record).setOnClickListener(this);
		rl_touzhu_jisuan = (RelativeLayout) findViewById(R.id.rl_touzhu_jisuan);
		tv_lottery_hall_item_foot_betNum = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_betNum);
		tv_lottery_hall_item_foot_totalPrice = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_totalPrice);
		tv_shuang_se_qiu_blue_already_selected = (TextView) findViewById(R.id.tv_shuang_se_qiu_blue_already_selected);
		tv_shuang_se_qiu_red_already_selected = (TextView) findViewById(R.id.tv_shuang_se_qiu_red_already_selected);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_recycle = (Button) findViewById(R.id.btn_recycle);
		bbv_red = (BetBallView) findViewById(R.id.betBallView_shuang_se_qiu_red);
		bbv_blue = (BetBallView) findViewById(R.id.betBallView_shuang_se_qiu_blue);
		tv_lottery_kind = (TextView) findViewById(R.id.tv_lottery_kind);
		findViewById(R.id.ll_back).setOnClickListener(this);
		// Runs after every view lookup, since the mode setup configures these views and installs
		// all the listeners.
		changePlayMethod(currentPlayMethod);
	}

	/** 判断玩法 */
	private void changePlayMethod(int playMethod) {
		// The dan limit is set on each call because this method is re-entered on every switch
		// between normal and 胆拖 play. Each case re-installs the whole handler set for its mode, so
		// click, shake and confirm behaviour follows currentPlayMethod; an unknown code installs
		// no handlers.
		bbv_red.setMaxDanBallSelect(BALL_MAX_DAN_SELECT_COUNT);
		currentPlayMethod = playMethod;
		switch (playMethod) {
		// 普通单式和普通复式都进入普通玩法
		case 42:
		case 43:
			changeToNormalPlay();
			break;
		// 胆拖
		case 503:
			changeToDanTuoPlay();
			break;
		default:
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
			// Leaving with any ball selected asks for confirmation first; with nothing selected
			// the screen closes at once.
			if (bbv_blue.getAllSelectedCount() != 0
					|| bbv_red.getAllSelectedCount() != 0) {
				showDialog(R.string.exit_tips_xuan_hao_message,
						R.string.exit_tips_title, new BaseActivity.OnDialogClickListener() {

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
			// Opens the draw history for this lottery; the extras carry the lottery code and its
			// display name.
			Intent intent = new Intent(this, LotteryAnnouncementActivity.class);
			intent.putExtra("lotterynum", "SSQ");
			intent.putExtra("lotteryName", "双色球");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** 初始化数据 */
	private Ticket initTicket(Ticket ticket, BetBallView bbvRed,
			BetBallView bbvBlue, int playMethod) {
		// Fills the given ticket in place and returns the same object: price per bet, the current
		// totalTicketCount, the play method passed in (not currentPlayMethod) and both views'
		// checked balls under the map keys that getIntentData and the random pickers read back.
		ticket.singlePrice = SINGLE_PRICE;
		ticket.ticketCount = totalTicketCount;
		ticket.playMethod = playMethod;
		ticket.lotterynum = "SSQ";
		ticket.ballSelectMap.put("redBallNormal1",
				bbvRed.getBallChecked());
		ticket.ballSelectMap.put("BLUE_BALL_NORMAL",
				bbvBlue.getBallChecked());
		return ticket;
	}

	/** 投注栏显示玩法确定计算得到的注数和总价 */
	private void showTicketCountAndTotalPrice(int totalTicketCount,
			boolean isFromResume) {
		// Refreshes on resume skip the scale animation, so only user-driven changes animate. Price
		// is count times SINGLE_PRICE, e.g. 7 bets show 14.
		if (!isFromResume) {
			setScaleAnimation(rl_touzhu_jisuan);
		}
		tv_lottery_hall_item_foot_betNum.setText(String
				.valueOf(totalTicketCount));
		tv_lottery_hall_item_foot_totalPrice.setText(String
				.valueOf(totalTicketCount * SINGLE_PRICE));
	}

	/** 摇一摇或三指滑动获取双色球胆拖随机数 */
	private void getSSQDanRandom() {
		// The ticket is built from the current views and tagged 503 before it goes to
		// getRandomTicket; the balls it returns are pushed into both views, and the count is then
		// read back from the views rather than from the ticket.
		Ticket ticket = new SSQNormalTicket();
		ticket = initTicket(ticket, bbv_red, bbv_blue, 503);
		ticket = LotteryAlgorithm.getRandomTicket(ticket);
		redBallNormalArray = ticket.ballSelectMap
				.get("redBallNormal1");
		blueBallNormalArray = ticket.ballSelectMap.get("BLUE_BALL_NORMAL");
		bbv_red.setBallChecked(redBallNormalArray);
		bbv_blue.setBallChecked(blueBallNormalArray);
		// 显示注数和总价
		totalTicketCount = LotteryAlgorithm.getSSQDantuoNum(
				bbv_red.getLockedSelectedCount(),
				bbv_red.getNormalSelectedCount(),
				bbv_blue.getAllSelectedCount());
		showTicketCountAndTotalPrice(totalTicketCount, false);
		setAlreadySelectedText();
	}

	/** 初始化双色球-胆拖玩法区 */
	private void changeToDanTuoPlay() {
		// Same limits as normal play; only the counting and the listeners differ in this mode.
		bbv_red.setMaxBallSelect(RED_MAX);
		bbv_blue.setMaxBallSelect(BLUE_MAX);
		bbv_red.setMinBallSelect(RED_MIN);
		bbv_blue.setMinBallSelect(BLUE_MIN);
		// The base class's betBallViews and minLimits lists are rebuilt in the same red-then-blue
		// order, so each view lines up with its minimum when checkMode walks them.
		betBallViews.clear();
		betBallViews.add(bbv_red);
		betBallViews.add(bbv_blue);
		minLimits.clear();
		minLimits.add(RED_MIN);
		minLimits.add(BLUE_MIN);
		// 设置摇一摇监听
		setOnSensorShakeListener(new BaseActivity.OnSensorShakeListener() {

			@Override
			public void onSensorShake() {
				getSSQDanRandom();
			}
		});
		// 设置三指滑动监听
		setOnThreePointerDownGestureListener(new SportAndWelfareBaseActivity.OnThreePointerDownGestureListener() {

			@Override
			public void onThreePointerDown(MotionEvent downEvent) {
				getSSQDanRandom();
			}
		});
		// 从投注确认页面返回时加载已选号码
		if (isFromAffirmPage) {
			// Restores the saved balls only when both arrays exist; the flag is cleared either
			// way, so this runs once.
			if (redBallNormalArray != null && blueBallNormalArray != null) {
				bbv_red.setBallChecked(redBallNormalArray);
				bbv_blue.setBallChecked(blueBallNormalArray);
			}
			isFromAffirmPage = false;
		}
		// Runs after the restore so that a reloaded selection with locked balls reopens in dan
		// mode.
		if (bbv_red.getLockedSelectedCount() > 0) {
			bbv_red.setDanBallMode(true);
		}
		setAlreadySelectedText();
		bbv_red.setOnBallClickListener(new BetBallView.OnBallClickListener() {

			@Override
			public void onClick(View v, int[] ballChecked, int position) {
				// Each red change recounts from the red locked count, red normal count and blue
				// total, then refreshes the footer and labels and runs checkMode with the current
				// limits.
				totalTicketCount = LotteryAlgorithm.getSSQDantuoNum(bbv_red
						.getLockedSelectedCount(), bbv_red
						.getNormalSelectedCount(), bbv_blue
						.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				setAlreadySelectedText();
				checkMode(betBallViews, minLimits, true);
			}
		});
		bbv_red.setOnBallLongClickListener(new BetBallView.OnBallLongClickListener() {

			@Override
			public void onLongClick(View v, int[] ballChecked, int position) {
				// A long press goes through the same recount as a click.
				totalTicketCount = LotteryAlgorithm.getSSQDantuoNum(bbv_red
						.getLockedSelectedCount(), bbv_red
						.getNormalSelectedCount(), bbv_blue
						.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				setAlreadySelectedText();
				checkMode(betBallViews, minLimits, true);
			}
		});
		bbv_blue.setOnBallClickListener(new BetBallView.OnBallClickListener() {

			@Override
			public void onClick(View v, int[] ballChecked, int position) {
				// Blue changes use the same 胆拖 recount, since the blue total is one of its inputs.
				totalTicketCount = LotteryAlgorithm.getSSQDantuoNum(bbv_red
						.getLockedSelectedCount(), bbv_red
						.getNormalSelectedCount(), bbv_blue
						.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				setAlreadySelectedText();
				checkMode(betBallViews, minLimits, true);
			}
		});
		bbv_red.setOnModeChangeListener(new BetBallView.OnModeChangeListener() {

			@Override
			public void onModeChange(View v, int[] ballChecked, int position, boolean isDanTuoMode) {
				// Leaving dan mode on the red view switches back to normal play, which replaces
				// these listeners, and recounts with getSSQNormalNum.
				if (!isDanTuoMode) {
					changePlayMethod(42);
					totalTicketCount = LotteryAlgorithm.getSSQNormalNum(bbv_red
							.getAllSelectedCount(), bbv_blue
							.getAllSelectedCount());
					showTicketCountAndTotalPrice(totalTicketCount, false);
				}
				setAlreadySelectedText();
			}
		});
		btn_recycle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing ends dan mode and drops back to normal play (42); the recount that
				// follows runs on the emptied views, and the title is reset to single.
				bbv_red.clearAllSelect();
				bbv_blue.clearAllSelect();
				bbv_red.setDanBallMode(false);
				changePlayMethod(42);
				totalTicketCount = LotteryAlgorithm.getSSQDantuoNum(bbv_red
						.getLockedSelectedCount(), bbv_red
						.getNormalSelectedCount(), bbv_blue
						.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				setAlreadySelectedText();
				// 标题恢复为单式
				changeTitleBeDanShi();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A 胆拖 ticket is always tagged 503 here; the destination follows fromLocation, and
				// any value other than the two known ones opens the confirmation screen.
				if (totalTicketCount > 0) {
					Ticket ticket = new SSQNormalTicket();
					ticket = initTicket(ticket, bbv_red, bbv_blue, 503);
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

	private void turnToAffirm(Ticket ticket) {
		// Hands the ticket and this class name to BetConfirmActivity, then finishes this screen.
		Intent intent = new Intent(this, BetConfirmActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", ShuangSeQiuActivity.class.getName());
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/** 切换普通单式投注界面 /并判断是普通单式还是普通复式 */
	private void changeToNormalPlay() {
		// Limits and base lists are set as in the 胆拖 setup, but here the saved balls are restored
		// before the listeners are installed.
		bbv_red.setMaxBallSelect(RED_MAX);
		bbv_blue.setMaxBallSelect(BLUE_MAX);
		bbv_blue.setMinBallSelect(BLUE_MIN);
		bbv_red.setMinBallSelect(RED_MIN);
		betBallViews.clear();
		betBallViews.add(bbv_red);
		betBallViews.add(bbv_blue);
		minLimits.clear();
		minLimits.add(RED_MIN);
		minLimits.add(BLUE_MIN);
		// 从投注确认页面返回时加载已选号码
		if (isFromAffirmPage) {
			if (redBallNormalArray != null && blueBallNormalArray != null) {
				bbv_red.setBallChecked(redBallNormalArray);
				bbv_blue.setBallChecked(blueBallNormalArray);
			}
			isFromAffirmPage = false;
		}
		// 设置摇一摇监听
		setOnSensorShakeListener(new BaseActivity.OnSensorShakeListener() {

			@Override
			public void onSensorShake() {
				getSSQNormalRandom();
			}
		});
		// 设置三指滑动监听
		setOnThreePointerDownGestureListener(new SportAndWelfareBaseActivity.OnThreePointerDownGestureListener() {

			@Override
			public void onThreePointerDown(MotionEvent downEvent) {
				getSSQNormalRandom();

			}
		});
		setAlreadySelectedText();
		bbv_red.setOnBallClickListener(new BetBallView.OnBallClickListener() {

			@Override
			public void onClick(View v, int[] ballChecked, int position) {
				// Normal play counts from the total red and blue selections only.
				totalTicketCount = LotteryAlgorithm.getSSQNormalNum(bbv_red
						.getAllSelectedCount(), bbv_blue.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				setAlreadySelectedText();
				checkMode(betBallViews, minLimits, true);

			}
		});
		bbv_blue.setOnBallClickListener(new BetBallView.OnBallClickListener() {

			@Override
			public void onClick(View v, int[] ballChecked, int position) {
				totalTicketCount = LotteryAlgorithm.getSSQNormalNum(bbv_red
						.getAllSelectedCount(), bbv_blue.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				setAlreadySelectedText();
				checkMode(betBallViews, minLimits, true);
			}
		});
		bbv_red.setOnModeChangeListener(new BetBallView.OnModeChangeListener() {

			@Override
			public void onModeChange(View v, int[] ballChecked, int position, boolean isDanTuoMode) {
				// Entering dan mode on the red view hands over to the 胆拖 setup, which replaces
				// these listeners, and recounts with getSSQDantuoNum.
				if (isDanTuoMode) {
					changePlayMethod(503);
					totalTicketCount = LotteryAlgorithm.getSSQDantuoNum(bbv_red
							.getLockedSelectedCount(), bbv_red
							.getNormalSelectedCount(), bbv_blue
							.getAllSelectedCount());
					showTicketCountAndTotalPrice(totalTicketCount, false);
				}
				setAlreadySelectedText();
			}
		});
		btn_recycle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing stays in normal play; it recounts the emptied views and resets the
				// title to single.
				bbv_red.clearAllSelect();
				bbv_blue.clearAllSelect();
				totalTicketCount = LotteryAlgorithm.getSSQNormalNum(bbv_red
						.getAllSelectedCount(), bbv_blue.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				setAlreadySelectedText();
				// 标题恢复为单式
				changeTitleBeDanShi();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag follows the count: exactly one bet is 42 (single) and any count above
				// one is 43 (complex), so 7 bets give 43.
				if (totalTicketCount > 0) {
					Ticket ticket = new SSQNormalTicket();
					if (totalTicketCount == 1) {
						ticket = initTicket(ticket, bbv_red, bbv_blue, 42);
					} else {
						ticket = initTicket(ticket, bbv_red, bbv_blue, 43);
					}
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

	/** 收藏页面是得到数据跳转到选号页面点击单列即可购买返回到收藏页面带数据过去 */
	private void setListItemClickResult(Ticket ticket) {
		// Returns the ticket with result code 202 and the itemPosition received at launch, so the
		// caller can match it to that item, then closes.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", ShuangSeQiuActivity.class.getName());
		intent.putExtra("itemPosition", itemPosition);
		intent.putExtras(bundle);
		setResult(202, intent);
		finish();
	}

	/** 摇一摇或三指滑动获取双色球普通随机数 */
	private void getSSQNormalRandom() {
		// Same flow as the 胆拖 picker, but the ticket is tagged 42 and the count comes from
		// getSSQNormalNum.
		Ticket ticket = new SSQNormalTicket();
		ticket = initTicket(ticket, bbv_red, bbv_blue, 42);
		ticket = LotteryAlgorithm.getRandomTicket(ticket);
		redBallNormalArray = ticket.ballSelectMap
				.get("redBallNormal1");
		blueBallNormalArray = ticket.ballSelectMap.get("BLUE_BALL_NORMAL");
		bbv_red.setBallChecked(redBallNormalArray);
		bbv_blue.setBallChecked(blueBallNormalArray);
		// 显示总注数和总价
		totalTicketCount = LotteryAlgorithm.getSSQNormalNum(bbv_red
				.getAllSelectedCount(), bbv_blue.getAllSelectedCount());
		showTicketCountAndTotalPrice(totalTicketCount, false);
		setAlreadySelectedText();
	}

	private void setHandChooseResult(Ticket ticket) {
		// Returns the ticket to the caller with result code 201 and no item position, then closes.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", ShuangSeQiuActivity.class.getName());
		intent.putExtras(bundle);
		setResult(201, intent);
		finish();
	}

	public void dealOnBackKeyDownEvent() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a selection the back key is consumed and the dialog decides; otherwise it falls
		// through to the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bbv_blue.getAllSelectedCount() != 0
					|| bbv_red.getAllSelectedCount() != 0) {
				showDialog(R.string.exit_tips_xuan_hao_message,
						R.string.exit_tips_title, new BaseActivity.OnDialogClickListener() {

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
	protected void onResume() {
		super.onResume();
		// Re-enables the shake sensor and redraws the footer from the kept count without animation
		// before the title is set.
		registSensorListenerByHand(true);
		showTicketCountAndTotalPrice(totalTicketCount, true);
		setTitleOnResume();
	}

	// 根据来源页面和当前玩法设置标题
	private void setTitleOnResume() {
		// The title waits until initView has set tv_lottery_kind. From a list item it names the
		// current method and sets the matching play_mode. From hand choose it always shows single
		// and resets the method to 42, whatever was passed in. From the hall it resets once and
		// clears the flag, so later resumes keep the user's title.
		if (tv_lottery_kind != null) {
			if (StringUtil.isNotNull(fromLocation)
					&& "listItemClick".equals(fromLocation)) {
				switch (currentPlayMethod) {
				case 42:
					tv_lottery_kind.setText(getString(R.string.shuang_se_qiu)
							+ "-"
							+ getString(R.string.shuang_se_qiu_normal_dan_shi));
					play_mode = 120001;
					break;
				case 43:
					tv_lottery_kind.setText(getString(R.string.shuang_se_qiu)
							+ "-"
							+ getString(R.string.shuang_se_qiu_normal_fu_shi));
					play_mode = 120002;
					break;
				case 503:
					tv_lottery_kind.setText(getString(R.string.shuang_se_qiu)
							+ "-" + getString(R.string.shuang_se_qiu_dan));
					play_mode = 120003;
					break;
				default:
					break;
				}
			} else if (StringUtil.isNotNull(fromLocation)
					&& "addHandChoose".equals(fromLocation)) {
				play_mode = 120001;
				switch (currentPlayMethod) {
				case 42:
				case 43:
				case 503:
					tv_lottery_kind.setText(getString(R.string.shuang_se_qiu)
							+ "-"
							+ getString(R.string.shuang_se_qiu_normal_dan_shi));
					currentPlayMethod = 42;
					break;

				default:
					break;
				}
			} else if (isFromLotteryHall) {
				isFromLotteryHall = false;
				changeTitleBeDanShi();
			}
		}
	}

	@Override
	protected void changeTitleBeDanShi() {
		super.changeTitleBeDanShi();
		// Keeps play_mode, the title and currentPlayMethod in step; all three change together, and
		// only once the title view exists.
		if (tv_lottery_kind != null) {
			play_mode = 120001;
			tv_lottery_kind.setText(getString(R.string.shuang_se_qiu) + "-"
					+ getString(R.string.shuang_se_qiu_normal_dan_shi));
			currentPlayMethod = 42;
		}
	}

	@Override
	protected void changeTitleBeFuShi() {
		super.changeTitleBeFuShi();
		// Same as the single-play reset, but for complex play (43).
		if (tv_lottery_kind != null) {
			play_mode = 120002;
			tv_lottery_kind.setText(getString(R.string.shuang_se_qiu) + "-"
					+ getString(R.string.shuang_se_qiu_normal_fu_shi));
			currentPlayMethod = 43;
		}
	}

	private void setAlreadySelectedText() {
		// Each label is the already-selected text, the view's total count and a fixed suffix
		// string; called after every selection change.
		tv_shuang_se_qiu_red_already_selected.setText(getString(R.string.already_selected) + bbv_red.getAllSelectedCount() + getString(R.string.ge_6_16));
		tv_shuang_se_qiu_blue_already_selected.setText(getString(R.string.already_selected) + bbv_blue.getAllSelectedCount() + getString(R.string.ge_1_16));
	}
}
