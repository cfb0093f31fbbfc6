/*
 * Drives the ball-picking screen for the PL3 lottery. It swaps one of four pre-inflated
 * sub-layouts (Zhi Xuan, Zu 3 Dan Shi, Zu 3 Fu Shi, Zu 6) into one container, wires their
 * BetBallView rows and keeps a running bet count and price in the footer. The play method comes
 * either from a ticket handed over by the "TouZhuAffirmActivity" page, whose arrays are put back
 * onto the rows once, or from the value the play-method popup saves in shared preferences. Every
 * switch goes through changePlayMethod, which rebinds the shared OK, clear, shake and three-finger
 * listeners to the active layout. On OK an initTicket overload packs the selections into a Ticket,
 * which is returned to the caller with code 201 or 202 or sent on to BetConfirmActivity, depending
 * on fromLocation.
 */
package com.brameria.mall.neighborhoodshops.activity.lottery;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.bean.ticket.PL3ZhiXuanTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.PL3Zu3DanShiTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.PL3Zu3FuShiTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.PL3Zu6Ticket;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;
import com.brameria.mall.neighborhoodshops.bussiness.LotteryAlgorithm;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.BetBallView;

/**
 * 排列3
 */
public class PaiLie3Activity extends SportAndWelfareBaseActivity {

	/**
	 * Per-row minimums are copied into minLimits, one entry per BetBallView in betBallViews and in
	 * the same order, when a layout is activated.
	 */
	public static final int ZHI_XUAN_BALL_MIN = 1;
	/**
	 * Play-method code used for the Zhi Xuan layout when one bet is selected; 14 is the same
	 * layout with more than one bet, as the OK handler in changeToZhiXuan shows.
	 */
	public static final int DEFAULT_PLAY = 13;
	public static final int Ball_NUM = 10;
	public static final int ZU_3_DAN_SHI_BALL_MIN = 1;
	public static final int ZU_3_FU_SHI_BALL_MIN = 2;
	public static final int ZU_6_BALL_MIN = 3;
	/**
	 * Price of one bet; the footer total is the bet count multiplied by this, and every initTicket
	 * overload stores it on the ticket.
	 */
	public static final int SINGLE_PRICE = 2;

	private Button btn_recycle;
	private Button btn_ok;
	private TextView tv_lottery_kind;
	private RelativeLayout rl_touzhu_jisuan;

	private TextView tv_lottery_hall_item_foot_totalPrice;

	private TextView tv_lottery_hall_item_foot_betNum;

	private RelativeLayout rlLayout_pai_lie_3;

	private RelativeLayout rlLayout_zhi_xuan;
	private RelativeLayout rlLayout_zu_3_dan_shi;
	private RelativeLayout rlLayout_zu_3_fu_shi;
	private RelativeLayout rlLayout_zu_6;

	private BetBallView bbvBai;
	private BetBallView bbvShi;
	private BetBallView bbvGe;
	private BetBallView bbvChong;
	private BetBallView bbvDan;
	private BetBallView bbvFuShi;
	private BetBallView bbvZuLiu;
	/**
	 * Selection arrays taken from an incoming ticket or from the last shake or three-finger random
	 * pick; the changeTo methods apply them to the rows only while isFromAffirmPage is set.
	 */
	private int[] danShiBaiArray;
	private int[] danShiShiArray;
	private int[] danShiGeArray;
	private int[] danShiRepeatArray;
	private int[] danShiSingleArray;
	private int[] fuShiArray;
	private int[] zuLiuArray;
	/**
	 * Position of the edited entry, read from the intent and echoed back by
	 * setListItemClickResult.
	 */
	private int itemPosition;
	/**
	 * Current play-method code (13, 14, 30, 31, 60 or 61); the switch statements throughout the
	 * class dispatch on it.
	 */
	private int currentPlayMethod;
	/**
	 * Bet count for the active layout, recomputed by LotteryAlgorithm after every selection change
	 * and copied into each ticket by initTicket, so it must be current before OK builds a ticket.
	 */
	private int totalTicketCount;

	/**
	 * "addHandChoose" and "listItemClick" make OK return a result instead of opening the confirm
	 * page. It is compared literal-first, so a null from getStringExtra falls through to the
	 * confirm path.
	 */
	private String fromLocation = "";
	/**
	 * Set when an incoming ticket exists, so the first changePlayMethod skips initVar and the
	 * restored selections are not cleared before they are applied; changePlayMethod resets it on
	 * that first call.
	 */
	private boolean isFromItemClick; // 判断当前投注界面的数据是否来自于串铅笔确认页面点击对应的item
	private boolean isFromAffirmPage = false;// 当前投注界面的数据是否来自于确认界面
	private boolean isFromLotteryHall;// 当前投注是否源于彩票大厅

	@Override
	public void setContentLayout() {
		setContentView(R.layout.lottery_pai_lie_3_base);
	}

	@Override
	public void dealLogicBeforeInitView() {
		getIntentData();
	}

	/**
	 * 获取Intent数据
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		// Only a launch from the affirm page carries a ticket to edit; any other launch uses the
		// play method last saved by the popup, defaulting to 13.
		if ("TouZhuAffirmActivity".equals(intent.getStringExtra("fromPage"))) {
			int getPlayMethod = intent.getIntExtra("playMethod", DEFAULT_PLAY);
			isFromAffirmPage = true;
			currentPlayMethod = getPlayMethod;
			fromLocation = intent.getStringExtra("fromLocation");
			itemPosition = intent.getIntExtra("itemPosition", 0);
			// The map keys read here must match the ones the initTicket overloads write: three
			// positional keys for 13/14, "RED_BALL_REPEAT"/"RED_BALL_SINGLE" for 31, and
			// "redBallNormal1" for 30 and 60/61.
			Ticket ticket = (Ticket) intent.getSerializableExtra("ticket");
			if (ticket != null) {
				isFromItemClick = true;
				// The count is restored with the arrays so onResume can show it in the footer
				// before the user touches any ball.
				totalTicketCount = ticket.ticketCount;
				switch (currentPlayMethod) {
				case DEFAULT_PLAY:
				case 14:
					danShiBaiArray = ticket.ballSelectMap
							.get("RED_BALL_HUNDRED");
					danShiShiArray = ticket.ballSelectMap
							.get("RED_BALL_TEN");
					danShiGeArray = ticket.ballSelectMap
							.get("RED_BALL_A");
					break;
				case 30:
					fuShiArray = ticket.ballSelectMap
							.get("redBallNormal1");
					break;
				case 31:
					danShiRepeatArray = ticket.ballSelectMap
							.get("RED_BALL_REPEAT");
					danShiSingleArray = ticket.ballSelectMap
							.get("RED_BALL_SINGLE");
					break;
				case 60:
				case 61:
					zuLiuArray = ticket.ballSelectMap
							.get("redBallNormal1");
					break;
				default:
					break;
				}
			}
		} else {
			currentPlayMethod = sharedPreferencesApp.getInt(
					"sp_pai_lie_3_play_method", DEFAULT_PLAY);
		}
		// Checked separately from the affirm-page test; the flag only affects setTitleOnResume,
		// which clears it after its first use.
		if ("LotteryHallActivity".equals(intent.getStringExtra("fromPage"))) {
			this.isFromLotteryHall = true;
		} else {
			this.isFromLotteryHall = false;
		}
	}

	@Override
	public void initView() {
		// Takes the shared views from the base layout. initSubView must run before
		// changePlayMethod, because that call clears and configures the BetBallView fields it
		// creates.
		findViewById(R.id.rl_histroy_record).setOnClickListener(this);
		findViewById(R.id.iv_tishi).setOnClickListener(this);
		rl_touzhu_jisuan = (RelativeLayout) findViewById(R.id.rl_touzhu_jisuan);
		tv_lottery_hall_item_foot_betNum = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_betNum);
		tv_lottery_hall_item_foot_totalPrice = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_totalPrice);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_recycle = (Button) findViewById(R.id.btn_recycle);
		rlLayout_pai_lie_3 = (RelativeLayout) findViewById(R.id.rl_lottery_pai_lie_3_base);
		tv_lottery_kind = (TextView) findViewById(R.id.tv_lottery_kind);
		tv_lottery_kind.setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		initSubView();
		changePlayMethod(currentPlayMethod);
	}

	/**
	 * 初始化子View
	 */
	private void initSubView() {
		// 组6
		rlLayout_zu_6 = (RelativeLayout) View.inflate(softApplication,
				R.layout.pai_lie_3_zu_liu, null);
		bbvZuLiu = (BetBallView) rlLayout_zu_6
				.findViewById(R.id.betBallView_pai_lie3_zu_liu);
		// 组3复式
		rlLayout_zu_3_fu_shi = (RelativeLayout) View.inflate(softApplication,
				R.layout.pai_lie_3_zu_san_fu_shi, null);
		bbvFuShi = (BetBallView) rlLayout_zu_3_fu_shi
				.findViewById(R.id.betBallView_pai_lie3_fu_shi);
		// 组3单式
		rlLayout_zu_3_dan_shi = (RelativeLayout) View.inflate(softApplication,
				R.layout.pai_lie_3_zu_san_dan_shi, null);
		bbvChong = (BetBallView) rlLayout_zu_3_dan_shi
				.findViewById(R.id.betBallView_pai_lie3_dan_shi_zhong);
		bbvDan = (BetBallView) rlLayout_zu_3_dan_shi
				.findViewById(R.id.betBallView_pai_lie3_dan_shi_dan);
		// 直选
		rlLayout_zhi_xuan = (RelativeLayout) View.inflate(softApplication,
				R.layout.pai_lie_3_zhi_xuan, null);
		bbvBai = (BetBallView) rlLayout_zhi_xuan
				.findViewById(R.id.betBallView_pai_lie3_zhi_xuan_bai);
		bbvShi = (BetBallView) rlLayout_zhi_xuan
				.findViewById(R.id.betBallView_pai_lie3_zhi_xuan_shi);
		bbvGe = (BetBallView) rlLayout_zhi_xuan
				.findViewById(R.id.betBallView_pai_lie3_zhi_xuan_ge);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		// Back asks for confirmation only when any row has a selection; otherwise it closes the
		// screen directly.
		switch (v.getId()) {
		case R.id.ll_back:
			if (canShowTip()) {
				showDialog(R.string.exit_tips_xuan_hao_message,
						R.string.exit_tips_title, new OnDialogClickListener() {
							@Override
							public void onDialogOkClicked() {
								dealOnBackKeyDownEvent();
							}
						});
			} else {
				dealOnBackKeyDownEvent();
			}
			break;
		case R.id.tv_lottery_kind:
		case R.id.iv_tishi:
			showPopupWindow(tv_lottery_kind);
			break;
		case R.id.rl_histroy_record:
			// Opens the draw history for this lottery, passing its code "PL3" and the display
			// name.
			Intent intent = new Intent(this,
					LotteryAnnouncementActivity.class);
			intent.putExtra("lotterynum", "PL3");
			intent.putExtra("lotteryName", "排列3");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 更改顶部tishi文字图标为单式图标
	 */
	@Override
	protected void changeTitleBeDanShi() {
		// Sets play_mode to 120001 and, for the Zhi Xuan and Zu 6 families, moves the method to
		// the single-bet code (14 to 13, 60 to 61). Codes 30 and 31 keep their method and title.
		// In this class it is called when the Zu 6 or Zhi Xuan clear button empties the rows.
		super.changeTitleBeDanShi();
		play_mode = 120001;
		switch (currentPlayMethod) {
		case DEFAULT_PLAY: /* 直选 */
		case 14:
			tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
					+ getString(R.string.pai_lie3_zhi_xuan_dan_shi));
			currentPlayMethod = DEFAULT_PLAY;
			break;
		case 60: /* 组六复式 */
		case 61: /* 组六单式 */
			tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
					+ getString(R.string.pai_lie3_zu_liu_dan_shi));
			currentPlayMethod = 61;
			break;
		default:
			break;
		}
	}

	/**
	 * 更改顶部tishi文字图标为复式图标
	 */
	@Override
	protected void changeTitleBeFuShi() {
		// Mirror of changeTitleBeDanShi: sets play_mode to 120002 and moves the Zhi Xuan and Zu 6
		// families to their multi-bet codes (13 to 14, 61 to 60), leaving 30 and 31 unchanged.
		super.changeTitleBeFuShi();
		play_mode = 120002;
		switch (currentPlayMethod) {
		case DEFAULT_PLAY: /* 直选 */
		case 14:
			tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
					+ getString(R.string.pai_lie3_zhi_xuan_fu_shi));
			currentPlayMethod = 14;
			break;
		case 60: /* 组六复式 */
		case 61: /* 组六单式 */
			tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
					+ getString(R.string.pai_lie3_zu_liu_fu_shi));
			currentPlayMethod = 60;
			break;
		default:
			break;
		}
	}

	/**
	 * 展示popupWindow
	 * 
	 * @param view 弹出窗口的锚点
	 */
	public void showPopupWindow(View view) {
		// 一个自定义的布局，作为显示的内容
		View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popup_window_pai_lie_3, null);
		// The popup spans the full width and wraps its height, and it is anchored under the title
		// text view passed in.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// Android's PopupWindow needs a background drawable for an outside touch to dismiss it, so
		// this is set together with setOutsideTouchable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(view, 0, 0);
		Button buttonZhiXuan = (Button) contentView
				.findViewById(R.id.button_pai_lie_3_zhi_xuan);
		Button buttonZuSanDanShi = (Button) contentView
				.findViewById(R.id.button_pai_lie_3_zu_san_dan_shi);
		Button buttonZuSanFuShi = (Button) contentView
				.findViewById(R.id.button_pai_lie_3_zu_san_fu_shi);
		Button buttonZuLiu = (Button) contentView
				.findViewById(R.id.button_pai_lie_3_zu_liu);
		// 设置按钮的点击事件
		buttonZhiXuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each button saves its code with commit before switching, so a later launch that
				// is not from the affirm page reopens on this play method. The popup only ever
				// saves 13, 31, 30 or 61.
				sharedPreferencesApp.edit()
						.putInt("sp_pai_lie_3_play_method", DEFAULT_PLAY)
						.commit();
				changePlayMethod(DEFAULT_PLAY);
				popupWindow.dismiss();
			}
		});

		buttonZuSanDanShi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharedPreferencesApp.edit()
						.putInt("sp_pai_lie_3_play_method", 31).commit();
				changePlayMethod(31);
				popupWindow.dismiss();
			}
		});
		buttonZuSanFuShi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharedPreferencesApp.edit()
						.putInt("sp_pai_lie_3_play_method", 30).commit();
				changePlayMethod(30);
				popupWindow.dismiss();
			}
		});
		buttonZuLiu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharedPreferencesApp.edit()
						.putInt("sp_pai_lie_3_play_method", 61).commit();
				changePlayMethod(61);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * 切换玩法
	 * 
	 * @param playMethod 玩法编号
	 */
	private void changePlayMethod(int playMethod) {
		// Called from initView for the starting method and from the popup buttons. Except on the
		// first call after an incoming ticket, initVar clears every row and zeroes the count, so
		// switching layouts discards the old selection.
		currentPlayMethod = playMethod;
		if (isFromItemClick) {
			isFromItemClick = false;
		} else {
			initVar();
		}
		switch (playMethod) {
		case DEFAULT_PLAY: /* 直选 */
		case 14:
			changeToZhiXuan();
			tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
					+ getString(R.string.pai_lie3_zhi_xuan_dan_shi));
			break;
		case 30: /* 组三复式 */
			changeToZu3FuShi();
			tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
					+ getString(R.string.pai_lie3_zu_san_fu_shi));
			break;
		case 31: /* 组三单式 */
			changeToZu3DanShi();
			tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
					+ getString(R.string.pai_lie3_zu_san_dan_shi));
			break;
		case 60: /* 组六复式 */
		case 61: /* 组六单式 */
			// Codes 60 and 61 share one layout and title here; setTitleOnResume and
			// changeTitleBeFuShi are the places that show the multi-bet Zu 6 title.
			changeToZu6();
			tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
					+ getString(R.string.pai_lie3_zu_liu_dan_shi));
			break;
		default:
			break;
		}
	}

	/**
	 * 组6
	 */
	private void changeToZu6() {
		// Each changeTo method follows the same order: show the layout, rebuild betBallViews and
		// minLimits for checkMode, reset play_mode, register the random-pick listeners, restore
		// incoming arrays once, then rebind the ball, clear and OK listeners. The clear and OK
		// buttons are shared, so each call replaces the handlers left by the previous layout.
		changeChildView(rlLayout_zu_6);
		betBallViews.clear();
		betBallViews.add(bbvZuLiu);
		minLimits.clear();
		minLimits.add(ZU_6_BALL_MIN);
		play_mode = 120001;
		setOnSensorShakeListener(new OnSensorShakeListener() {
			@Override
			public void onSensorShake() {
				getZu6Random();
			}
		});
		setOnThreePointerDownGestureListener(new OnThreePointerDownGestureListener() {
			@Override
			public void onThreePointerDown(MotionEvent event) {
				getZu6Random();
			}
		});
		// Restoring happens only on the first activation after an affirm-page launch; clearing the
		// flag stops a later switch back to this layout from reapplying stale arrays.
		if (isFromAffirmPage) {
			if (zuLiuArray != null) {
				bbvZuLiu.setBallChecked(zuLiuArray);
			}
			isFromAffirmPage = false;
		}
		bbvZuLiu.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballChecked, int ballIndex) {
				// The count comes from the number of selected balls alone, so the row's own order
				// does not matter.
				totalTicketCount = LotteryAlgorithm.getPL3Zu6Num(bbvZuLiu
						.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				checkMode(betBallViews, minLimits, false);
			}
		});
		btn_recycle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bbvZuLiu.clearAllSelect();
				totalTicketCount = LotteryAlgorithm.getPL3Zu6Num(bbvZuLiu
						.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				changeTitleBeDanShi();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With one bet the ticket gets code 61, with more it gets 60. A count of zero
				// builds no ticket and shows a toast instead.
				if (totalTicketCount > 0) {
					Ticket ticket = new PL3Zu6Ticket();
					if (totalTicketCount == 1) {
						ticket = initTicket(ticket, bbvZuLiu, 61);
					} else {
						ticket = initTicket(ticket, bbvZuLiu, 60);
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

	/**
	 * 组6摇一摇
	 */
	private void getZu6Random() {
		// Builds a ticket from the current row state as a template, lets LotteryAlgorithm produce
		// a random one, then reads the array back under the same "redBallNormal1" key. It keeps it
		// in zuLiuArray and applies it to the row before recounting.
		Ticket ticket = new PL3Zu6Ticket();
		Ticket t = LotteryAlgorithm.getRandomTicket(initTicket(ticket,
				bbvZuLiu, 61));
		zuLiuArray = t.ballSelectMap.get("redBallNormal1");
		bbvZuLiu.setBallChecked(zuLiuArray);
		totalTicketCount = LotteryAlgorithm.getPL3Zu6Num(bbvZuLiu
				.getAllSelectedCount());
		showTicketCountAndTotalPrice(totalTicketCount, false);
	}

	/**
	 * 组3复式摇一摇
	 */
	private void getZu3FuShiRandom() {
		// Same template-and-read-back pattern as getZu6Random, using code 30 and the Zu 3 Fu Shi
		// count.
		Ticket ticket = new PL3Zu3FuShiTicket();
		Ticket t = LotteryAlgorithm.getRandomTicket(initTicket(ticket,
				bbvFuShi, 30));
		fuShiArray = t.ballSelectMap.get("redBallNormal1");
		bbvFuShi.setBallChecked(fuShiArray);
		totalTicketCount = LotteryAlgorithm.getPL3Zu3FuShiNum(bbvFuShi
				.getAllSelectedCount());
		showTicketCountAndTotalPrice(totalTicketCount, false);
	}

	/**
	 * 组3复式
	 */
	private void changeToZu3FuShi() {
		// Zu 3 Fu Shi has a single row with a minimum of two balls. Its ball listener only
		// recounts and refreshes the footer, and OK always builds a ticket with code 30 whatever
		// the count.
		changeChildView(rlLayout_zu_3_fu_shi);
		betBallViews.clear();
		betBallViews.add(bbvFuShi);
		minLimits.clear();
		minLimits.add(ZU_3_FU_SHI_BALL_MIN);
		play_mode = 120001;
		setOnSensorShakeListener(new OnSensorShakeListener() {
			@Override
			public void onSensorShake() {
				getZu3FuShiRandom();
			}
		});
		setOnThreePointerDownGestureListener(new OnThreePointerDownGestureListener() {
			@Override
			public void onThreePointerDown(MotionEvent event) {
				getZu3FuShiRandom();
			}
		});
		if (isFromAffirmPage) {
			if (fuShiArray != null) {
				bbvFuShi.setBallChecked(fuShiArray);
			}
			isFromAffirmPage = false;
		}
		bbvFuShi.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballChecked, int ballIndex) {
				totalTicketCount = LotteryAlgorithm
						.getPL3Zu3FuShiNum(bbvFuShi.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
			}
		});
		btn_recycle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bbvFuShi.clearAllSelect();
				totalTicketCount = LotteryAlgorithm
						.getPL3Zu3FuShiNum(bbvFuShi.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (totalTicketCount > 0) {
					Ticket ticket = new PL3Zu3FuShiTicket();
					ticket = initTicket(ticket, bbvFuShi, 30);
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
	 * 组3单式摇一摇
	 */
	private void getZu3DanShiRandom() {
		// Uses the two-row initTicket overload, so the random ticket carries separate repeat and
		// single arrays; each is copied back to its own row.
		Ticket ticket = new PL3Zu3DanShiTicket();
		Ticket t = LotteryAlgorithm.getRandomTicket(initTicket(ticket, bbvChong,
				bbvDan, 31));
		danShiRepeatArray = t.ballSelectMap.get("RED_BALL_REPEAT");
		danShiSingleArray = t.ballSelectMap.get("RED_BALL_SINGLE");
		bbvChong.setBallChecked(danShiRepeatArray);
		bbvDan.setBallChecked(danShiSingleArray);
		totalTicketCount = LotteryAlgorithm.getPL3Zu3DanShiNum(
				bbvChong.getAllSelectedCount(), bbvDan.getAllSelectedCount());
		showTicketCountAndTotalPrice(totalTicketCount, false);
	}

	/**
	 * 组3单式
	 */
	private void changeToZu3DanShi() {
		// Two rows, repeat (bbvChong) and single (bbvDan), each with a minimum of one, so
		// betBallViews and minLimits both get two entries in the same order.
		changeChildView(rlLayout_zu_3_dan_shi);
		betBallViews.clear();
		betBallViews.add(bbvChong);
		betBallViews.add(bbvDan);
		minLimits.clear();
		minLimits.add(ZU_3_DAN_SHI_BALL_MIN);
		minLimits.add(ZU_3_DAN_SHI_BALL_MIN);
		play_mode = 120001;
		setOnSensorShakeListener(new OnSensorShakeListener() {
			@Override
			public void onSensorShake() {
				getZu3DanShiRandom();
			}
		});
		setOnThreePointerDownGestureListener(new OnThreePointerDownGestureListener() {
			@Override
			public void onThreePointerDown(MotionEvent event) {
				getZu3DanShiRandom();
			}
		});
		if (isFromAffirmPage) {
			if (danShiRepeatArray != null && danShiSingleArray != null) {
				bbvChong.setBallChecked(danShiRepeatArray);
				bbvDan.setBallChecked(danShiSingleArray);
			}
			isFromAffirmPage = false;
		}
		// 重号与单号各只能选一个，且不能相同
		bbvChong.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballChecked, int ballIndex) {
				// A value of 1 marks the clicked ball as now selected. The row is cleared and only
				// that index is set again, so the row holds one ball. For example, if ball 2 is
				// selected and ball 5 is clicked, only ball 5 remains.
				if (ballChecked[ballIndex] == 1) {
					bbvChong.clearAllSelect();
					ballChecked[ballIndex] = 1;
					bbvChong.setBallChecked(ballChecked);
				}
				// The same index is unchecked in the single row and the changed array is passed
				// back, so both rows cannot hold the same number. For example, picking 5 here
				// drops a 5 already chosen in the single row.
				if (bbvDan.getBallChecked()[ballIndex] == 1) {
					bbvDan.getBallChecked()[ballIndex] = 0;
					bbvDan.setBallChecked(bbvDan.getBallChecked());
				}
				totalTicketCount = LotteryAlgorithm.getPL3Zu3DanShiNum(
						bbvChong.getAllSelectedCount(),
						bbvDan.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
			}
		});
		bbvDan.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballChecked, int ballIndex) {
				// Mirror of the repeat-row listener: keeps one ball in the single row and removes
				// the same index from the repeat row before recounting.
				if (ballChecked[ballIndex] == 1) {
					bbvDan.clearAllSelect();
					ballChecked[ballIndex] = 1;
					bbvDan.setBallChecked(ballChecked);
				}
				if (bbvChong.getBallChecked()[ballIndex] == 1) {
					bbvChong.getBallChecked()[ballIndex] = 0;
					bbvChong.setBallChecked(bbvChong.getBallChecked());
				}
				totalTicketCount = LotteryAlgorithm.getPL3Zu3DanShiNum(
						bbvChong.getAllSelectedCount(),
						bbvDan.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
			}
		});
		btn_recycle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bbvChong.clearAllSelect();
				bbvDan.clearAllSelect();
				totalTicketCount = LotteryAlgorithm.getPL3Zu3DanShiNum(
						bbvChong.getAllSelectedCount(),
						bbvDan.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (totalTicketCount > 0) {
					Ticket ticket = new PL3Zu3DanShiTicket();
					ticket = initTicket(ticket, bbvChong, bbvDan, 31);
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
	 * 直选摇一摇
	 */
	private void getZhiXuanRandom() {
		// Uses the three-row overload with code 13 and copies the hundreds, tens and units arrays
		// back to their rows before recounting from all three.
		Ticket ticket = new PL3ZhiXuanTicket();
		Ticket t = LotteryAlgorithm.getRandomTicket(initTicket(ticket, bbvBai,
				bbvShi, bbvGe, 13));
		danShiBaiArray = t.ballSelectMap.get("RED_BALL_HUNDRED");
		danShiShiArray = t.ballSelectMap.get("RED_BALL_TEN");
		danShiGeArray = t.ballSelectMap.get("RED_BALL_A");
		bbvBai.setBallChecked(danShiBaiArray);
		bbvShi.setBallChecked(danShiShiArray);
		bbvGe.setBallChecked(danShiGeArray);
		totalTicketCount = LotteryAlgorithm.getPL3ZhiXuanNum(
				bbvBai.getAllSelectedCount(), bbvShi.getAllSelectedCount(),
				bbvGe.getAllSelectedCount());
		showTicketCountAndTotalPrice(totalTicketCount, false);
	}

	/**
	 * 直选
	 */
	private void changeToZhiXuan() {
		// Three positional rows, each needing at least one ball, so betBallViews and minLimits get
		// three matching entries.
		changeChildView(rlLayout_zhi_xuan);
		betBallViews.clear();
		betBallViews.add(bbvBai);
		betBallViews.add(bbvShi);
		betBallViews.add(bbvGe);
		minLimits.clear();
		minLimits.add(ZHI_XUAN_BALL_MIN);
		minLimits.add(ZHI_XUAN_BALL_MIN);
		minLimits.add(ZHI_XUAN_BALL_MIN);
		play_mode = 120001;
		setOnSensorShakeListener(new OnSensorShakeListener() {
			@Override
			public void onSensorShake() {
				getZhiXuanRandom();
			}
		});
		setOnThreePointerDownGestureListener(new OnThreePointerDownGestureListener() {
			@Override
			public void onThreePointerDown(MotionEvent event) {
				getZhiXuanRandom();
			}
		});
		if (isFromAffirmPage) {
			// Restores only when all three arrays are present; a partial ticket leaves the rows as
			// initVar or the layout left them.
			if (danShiBaiArray != null && danShiShiArray != null
					&& danShiGeArray != null) {
				bbvBai.setBallChecked(danShiBaiArray);
				bbvShi.setBallChecked(danShiShiArray);
				bbvGe.setBallChecked(danShiGeArray);
			}
			isFromAffirmPage = false;
		}
		bbvBai.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballChecked, int ballIndex) {
				// All three row listeners recompute from every row, because the count depends on
				// the selection in each position, and then run checkMode against the three
				// minimums.
				totalTicketCount = LotteryAlgorithm.getPL3ZhiXuanNum(
						bbvBai.getAllSelectedCount(),
						bbvShi.getAllSelectedCount(),
						bbvGe.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				checkMode(betBallViews, minLimits, false);
			}
		});
		bbvShi.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballChecked, int ballIndex) {
				totalTicketCount = LotteryAlgorithm.getPL3ZhiXuanNum(
						bbvBai.getAllSelectedCount(),
						bbvShi.getAllSelectedCount(),
						bbvGe.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				checkMode(betBallViews, minLimits, false);
			}
		});
		bbvGe.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballChecked, int ballIndex) {
				totalTicketCount = LotteryAlgorithm.getPL3ZhiXuanNum(
						bbvBai.getAllSelectedCount(),
						bbvShi.getAllSelectedCount(),
						bbvGe.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				checkMode(betBallViews, minLimits, false);
			}
		});
		btn_recycle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bbvBai.clearAllSelect();
				bbvShi.clearAllSelect();
				bbvGe.clearAllSelect();
				totalTicketCount = LotteryAlgorithm.getPL3ZhiXuanNum(
						bbvBai.getAllSelectedCount(),
						bbvShi.getAllSelectedCount(),
						bbvGe.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				changeTitleBeDanShi();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (totalTicketCount > 0) {
					Ticket ticket = new PL3ZhiXuanTicket();
					// A count of one produces code 13 and anything larger code 14, matching the
					// single and multi-bet titles that setTitleOnResume shows.
					if (totalTicketCount == 1) {
						ticket = initTicket(ticket, bbvBai, bbvShi, bbvGe, 13);
					} else {
						ticket = initTicket(ticket, bbvBai, bbvShi, bbvGe, 14);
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

	/**
	 * 切换子界面
	 * 
	 * @param v 要显示的子界面
	 */
	private void changeChildView(RelativeLayout v) {
		// A view can have only one parent, so the container is emptied before the chosen
		// sub-layout is added. This also lets the same sub-layout be re-added after it was
		// removed.
		rlLayout_pai_lie_3.removeAllViews();
		rlLayout_pai_lie_3.addView(v);
	}

	/**
	 * 初始化投注单（直选：百位、十位、个位）
	 */
	private Ticket initTicket(Ticket ticket, BetBallView bbv1, BetBallView bbv2,
			BetBallView bbv3, int playMethod) {
		// Each overload fills the same four fields, then stores each row's array under its key,
		// skipping a key when that row is null. ticketCount is copied from totalTicketCount, so it
		// reflects the last recount.
		ticket.singlePrice = SINGLE_PRICE;
		ticket.ticketCount = totalTicketCount;
		ticket.playMethod = playMethod;
		ticket.lotterynum = "PL3";
		if (bbv1 != null) {
			ticket.ballSelectMap.put("RED_BALL_HUNDRED",
					bbv1.getBallChecked());
		}
		if (bbv2 != null) {
			ticket.ballSelectMap.put("RED_BALL_TEN",
					bbv2.getBallChecked());
		}
		if (bbv3 != null) {
			ticket.ballSelectMap
					.put("RED_BALL_A", bbv3.getBallChecked());
		}
		return ticket;
	}

	/**
	 * 初始化投注单（组3单式：重号、单号）
	 */
	private Ticket initTicket(Ticket ticket, BetBallView bbvChong,
			BetBallView bbvDan, int playMethod) {
		ticket.singlePrice = SINGLE_PRICE;
		ticket.ticketCount = totalTicketCount;
		ticket.playMethod = playMethod;
		ticket.lotterynum = "PL3";
		if (bbvChong != null) {
			ticket.ballSelectMap.put("RED_BALL_REPEAT",
					bbvChong.getBallChecked());
		}
		if (bbvDan != null) {
			ticket.ballSelectMap.put("RED_BALL_SINGLE",
					bbvDan.getBallChecked());
		}
		return ticket;
	}

	/**
	 * 初始化投注单（组3复式、组6）
	 */
	private Ticket initTicket(Ticket ticket, BetBallView bbvNormal,
			int playMethod) {
		ticket.singlePrice = SINGLE_PRICE;
		ticket.ticketCount = totalTicketCount;
		ticket.playMethod = playMethod;
		ticket.lotterynum = "PL3";
		if (bbvNormal != null) {
			ticket.ballSelectMap.put("redBallNormal1",
					bbvNormal.getBallChecked());
		}
		return ticket;
	}

	/**
	 * 跳转到确认页
	 */
	private void turnToAffirm(Ticket ticket) {
		// The ticket goes to the confirm page as a serializable extra along with this class's
		// name. finish removes this screen, so back from the confirm page does not return here.
		Intent intent = new Intent(this, BetConfirmActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("ticket", ticket);
		intent.putExtra("className", PaiLie3Activity.class.getName());
		intent.putExtras(mBundle);
		startActivity(intent);
		finish();
	}

	/**
	 * 设置串铅笔点击item的返回内容
	 * 
	 * @param ticket 投注单
	 */
	private void setListItemClickResult(Ticket ticket) {
		// Result code 202 plus the itemPosition received at launch, so the caller gets back the
		// edited ticket and its position.
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("ticket", ticket);
		intent.putExtra("className", PaiLie3Activity.class.getName());
		intent.putExtra("itemPosition", itemPosition);
		intent.putExtras(mBundle);
		setResult(202, intent);
		finish();
	}

	/**
	 * 设置手动选号的返回内容
	 * 
	 * @param ticket 投注单
	 */
	private void setHandChooseResult(Ticket ticket) {
		// Result code 201, with no position, for the "addHandChoose" flow.
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("ticket", ticket);
		intent.putExtra("className", PaiLie3Activity.class.getName());
		intent.putExtras(mBundle);
		setResult(201, intent);
		finish();
	}

	/**
	 * 处理返回键的事情
	 */
	private void dealOnBackKeyDownEvent() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with any selection shows the confirmation dialog and returns true to consume the
		// key; otherwise the base class handles it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canShowTip()) {
			showDialog(R.string.exit_tips_xuan_hao_message,
					R.string.exit_tips_title, new OnDialogClickListener() {
						@Override
						public void onDialogOkClicked() {
							dealOnBackKeyDownEvent();
						}
					});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 提示的判断条件
	 * 
	 * @return 是否有已选中的号码
	 */
	private boolean canShowTip() {
		// Checks all seven rows, not only those of the visible layout, so selections held in a
		// hidden layout also trigger the prompt.
		return bbvZuLiu.getAllSelectedCount() != 0
				|| bbvBai.getAllSelectedCount() != 0
				|| bbvChong.getAllSelectedCount() != 0
				|| bbvDan.getAllSelectedCount() != 0
				|| bbvFuShi.getAllSelectedCount() != 0
				|| bbvGe.getAllSelectedCount() != 0
				|| bbvShi.getAllSelectedCount() != 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passing true skips the scale animation, so returning to the screen refreshes the footer
		// without animating it.
		registSensorListenerByHand(true);
		showTicketCountAndTotalPrice(totalTicketCount, true);
		setTitleOnResume();
	}

	/**
	 * 设置顶部
	 */
	private void setTitleOnResume() {
		// For "listItemClick" the exact method is shown, and 14 and 60 get play_mode 120002. For
		// "addHandChoose", and for the first resume after a lottery-hall launch, the method is
		// normalized to its single-bet code (14 to 13, 60 to 61) with play_mode 120001.
		if (tv_lottery_kind != null) {
			if (StringUtil.isNotNull(fromLocation)
					&& "listItemClick".equals(fromLocation)) {
				switch (currentPlayMethod) {
				case DEFAULT_PLAY:
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zhi_xuan_dan_shi));
					play_mode = 120001;
					break;
				case 14:
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zhi_xuan_fu_shi));
					play_mode = 120002;
					break;
				// Codes 30 and 31 set only the title, so play_mode keeps the value set when their
				// layout was activated.
				case 30: /* 组三复式 */
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zu_san_fu_shi));
					break;
				case 31: /* 组三单式 */
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zu_san_dan_shi));
					break;
				case 60: /* 组六复式 */
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zu_liu_fu_shi));
					play_mode = 120002;
					break;
				case 61: /* 组六单式 */
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zu_liu_dan_shi));
					play_mode = 120001;
					break;
				default:
					break;
				}
			} else if (StringUtil.isNotNull(fromLocation)
					&& "addHandChoose".equals(fromLocation)) {
				play_mode = 120001;
				switch (currentPlayMethod) {
				case DEFAULT_PLAY:
				case 14:
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zhi_xuan_dan_shi));
					currentPlayMethod = DEFAULT_PLAY;
					break;
				case 30:
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zu_san_fu_shi));
					currentPlayMethod = 30;
					break;
				case 31:
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zu_san_dan_shi));
					currentPlayMethod = 31;
					break;
				case 60:
				case 61:
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zu_liu_dan_shi));
					currentPlayMethod = 61;
					break;
				default:
					break;
				}
			} else if (isFromLotteryHall) {
				// Cleared so later resumes, for example after returning from history, no longer
				// reset the method.
				isFromLotteryHall = false;
				play_mode = 120001;
				switch (currentPlayMethod) {
				case DEFAULT_PLAY:
				case 14:
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zhi_xuan_dan_shi));
					currentPlayMethod = DEFAULT_PLAY;
					break;
				case 30:
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zu_san_fu_shi));
					currentPlayMethod = 30;
					break;
				case 31:
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zu_san_dan_shi));
					currentPlayMethod = 31;
					break;
				case 60:
				case 61:
					tv_lottery_kind.setText(getString(R.string.pai_lie3) + "-"
							+ getString(R.string.pai_lie3_zu_liu_dan_shi));
					currentPlayMethod = 61;
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 展示注数和金额
	 * 
	 * @param ticketCount 注数
	 * @param isShowAnimation 为false时播放缩放动画
	 */
	private void showTicketCountAndTotalPrice(int ticketCount,
			boolean isShowAnimation) {
		// The footer shows the count and count times SINGLE_PRICE. For example, 3 bets show "3"
		// and "6".
		if (!isShowAnimation) {
			setScaleAnimation(rl_touzhu_jisuan);
		}
		tv_lottery_hall_item_foot_betNum.setText(String.valueOf(ticketCount));
		tv_lottery_hall_item_foot_totalPrice.setText(String.valueOf(ticketCount
				* SINGLE_PRICE));
	}

	/**
	 * 初始化,置零变量
	 */
	private void initVar() {
		// Resets the footer without animation, zeroes the count and empties every row in all four
		// layouts, not just the visible one.
		showTicketCountAndTotalPrice(0, true);
		totalTicketCount = 0;
		bbvBai.clearAllSelect();
		bbvChong.clearAllSelect();
		bbvDan.clearAllSelect();
		bbvFuShi.clearAllSelect();
		bbvGe.clearAllSelect();
		bbvShi.clearAllSelect();
		bbvZuLiu.clearAllSelect();
	}
}
