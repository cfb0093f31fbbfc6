/*
 * Lets the user pick digits for the five positions of a PL5 bet on five BetBallView rows, keeps
 * the bet count and price in the footer current, and hands the pick on as a PL5NormalTicket.
 * getIntentData runs before initView through dealLogicBeforeInitView, and may preload the
 * selection and play method from a ticket that comes back from the confirm page. initView
 * registers the five rows in the inherited betBallViews and minLimits lists, then wires ball
 * clicks, shake, three-finger taps, clear and confirm. Each selection change recomputes
 * totalTicketCount through LotteryAlgorithm, and the title methods keep currentPlayMethod and
 * play_mode in step.
 */
package com.brameria.mall.neighborhoodshops.activity.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.neighborhoodshops.bean.ticket.PL5NormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;
import com.brameria.mall.neighborhoodshops.bussiness.LotteryAlgorithm;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.BetBallView;

public class PaiLie5Activity extends SportAndWelfareBaseActivity {

	/**
	 * Bet count for the current selection, shared by the click handlers, the random pick, the
	 * confirm button and onResume; initTicket copies whatever value it holds at call time into the
	 * ticket.
	 */
	private int totalTicketCount;

	/**
	 * 15 while the title shows the pai_lie5_normal_child_dan_shi text and 16 while it shows the
	 * fu_shi text; read by setTitleOnResume to rebuild the title.
	 */
	private int currentPlayMethod;
	// 每注所需金额
	public static final int SINGLE_PRICE = 2;
	// 每球球数
	public static final int BALL_NUM = 10;
	// 每球从眼中选择最小个数
	public static final int BALL_MIN_SELECT_COUNT = 1;
	// 每球从眼中选择最多个数
	public static final int BALL_MAX_SELECT_COUNT = 10;
	// 五个球
	private BetBallView bbv_wan;
	private BetBallView bbv_qian;
	private BetBallView bbv_bai;
	private BetBallView bbv_shi;
	private BetBallView bbv_ge;

	// 标题显示控件
	private TextView tv_lottery_kind;

	// 下方总注数总金额布局
	private RelativeLayout rl_touzhu_jisuan;
	// 总注数总金额控件
	private TextView tv_lottery_hall_item_foot_betNum;
	private TextView tv_lottery_hall_item_foot_totalPrice;

	/**
	 * Only set when coming back from the confirm page; "addHandChoose" and "listItemClick" choose
	 * a result path on confirm, and any other value, including null from a missing extra, goes
	 * forward to BetConfirmActivity.
	 */
	private String fromLocation = "";

	// 用于从确认页面返回的数据
	private boolean isFromAffirmPage = false;
	/**
	 * True only when fromPage is "LotteryHallActivity"; setTitleOnResume clears it so the title
	 * reset runs just on the first resume.
	 */
	private boolean isFromLotteryHall;
	/**
	 * Sent back with result code 202 so the caller knows which list row the ticket belongs to.
	 */
	private int itemPosition;
	/**
	 * Per-position checked states, filled from a returned ticket or from a random ticket and
	 * pushed into the matching BetBallView.
	 */
	private int[] wanArray;
	private int[] qianArray;
	private int[] baiArray;
	private int[] shiArray;
	private int[] geArray;
	public static final int DEFAULT_PLAY = 15;// 默认为单式

	@Override
	public void setContentLayout() {
		setContentView(R.layout.lottery_pai_lie_5_base);
	}

	@Override
	public void dealLogicBeforeInitView() {
		getIntentData();
	}

	/**
	 * Two independent checks on fromPage: the confirm-page branch restores play method, location,
	 * row and balls, and the hall check only sets the title flag.
	 */
	private void getIntentData() {
		Intent intent = getIntent();

		String from = intent.getStringExtra("fromPage");

		if ("TouZhuAffirmActivity".equals(from)) {
			currentPlayMethod = intent.getIntExtra("playMethod", DEFAULT_PLAY);
			isFromAffirmPage = true;
			fromLocation = intent.getStringExtra("fromLocation");
			itemPosition = intent.getIntExtra("itemPosition", 0);
			// If no ticket was passed, the five arrays stay null and initView skips restoring the
			// selection.
			Ticket ticket = (Ticket) intent.getSerializableExtra("ticket");
			if (ticket != null) {
				totalTicketCount = ticket.ticketCount;
				wanArray = ticket.ballSelectMap.get("RED_BALL_MILLION");
				qianArray = ticket.ballSelectMap.get("RED_BALL_THOUSAND");
				baiArray = ticket.ballSelectMap.get("RED_BALL_HUNDRED");
				shiArray = ticket.ballSelectMap.get("RED_BALL_TEN");
				geArray = ticket.ballSelectMap.get("RED_BALL_A");
			}

		} else {
			currentPlayMethod = DEFAULT_PLAY;
		}
		String fromLotteryHall = "LotteryHallActivity";
		if (fromLotteryHall.equals(from)) {
			isFromLotteryHall = true;
		} else {
			isFromLotteryHall = false;
		}
	}

	@Override
	public void initView() {

		findViewById(R.id.rl_histroy_record).setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);

		tv_lottery_kind = (TextView) findViewById(R.id.tv_lottery_kind);
		tv_lottery_kind.setOnClickListener(this);
		// 下方总注数总金额布局
		rl_touzhu_jisuan = (RelativeLayout) findViewById(R.id.rl_touzhu_jisuan);
		// 总注数总金额控件
		tv_lottery_hall_item_foot_betNum = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_betNum);
		tv_lottery_hall_item_foot_totalPrice = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_totalPrice);

		// 机选立即购买按钮
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		Button btn_recycle = (Button) findViewById(R.id.btn_recycle);

		// 五个球
		bbv_wan = (BetBallView) findViewById(R.id.betBallView_pai_lie5_wan);
		bbv_qian = (BetBallView) findViewById(R.id.betBallView_pai_lie5_qian);
		bbv_bai = (BetBallView) findViewById(R.id.betBallView_pai_lie5_bai);
		bbv_shi = (BetBallView) findViewById(R.id.betBallView_pai_lie5_shi);
		bbv_ge = (BetBallView) findViewById(R.id.betBallView_pai_lie5_ge);

		// Cleared before adding so repeated initView calls do not duplicate rows; minLimits below
		// gets one entry of 1 per row in the same order, and both lists are passed together to
		// checkMode.
		super.betBallViews.clear();
		super.betBallViews.add(bbv_wan);
		super.betBallViews.add(bbv_qian);
		super.betBallViews.add(bbv_bai);
		super.betBallViews.add(bbv_shi);
		super.betBallViews.add(bbv_ge);

		super.minLimits.clear();
		super.minLimits.add(1);
		super.minLimits.add(1);
		super.minLimits.add(1);
		super.minLimits.add(1);
		super.minLimits.add(1);

		// Starts at the same value changeTitleBeDanShi assigns.
		super.play_mode = 120001;

		// Restores the picks only when all five arrays exist, then clears the flag so the restore
		// happens once.
		if (isFromAffirmPage) {
			if (wanArray != null && qianArray != null && baiArray != null && shiArray != null
					&& geArray != null) {
				bbv_wan.setBallChecked(wanArray);
				bbv_qian.setBallChecked(qianArray);
				bbv_bai.setBallChecked(baiArray);
				bbv_shi.setBallChecked(shiArray);
				bbv_ge.setBallChecked(geArray);
			}
			isFromAffirmPage = false;
		}

		// 摇一摇监听
		super.setOnSensorShakeListener(new BaseActivity.OnSensorShakeListener() {

			@Override
			public void onSensorShake() {
				getPL5Random();
			}
		});

		// 三指点击监听
		super.setOnThreePointerDownGestureListener(new OnThreePointerDownGestureListener() {

			@Override
			public void onThreePointerDown(MotionEvent event) {
				getPL5Random();
			}
		});

		// All five row listeners do the same work: the count is recomputed from every row, not
		// just the clicked one, because it depends on all positions; passing false plays the
		// footer scale animation.
		bbv_wan.setOnBallClickListener(new BetBallView.OnBallClickListener() {

			@Override
			public void onClick(View view, int[] ballChecked, int ballChoosedCount) {

				totalTicketCount = LotteryAlgorithm.getPL5NormalNum(bbv_wan.getAllSelectedCount(),
						bbv_qian.getAllSelectedCount(), bbv_bai.getAllSelectedCount(),
						bbv_shi.getAllSelectedCount(), bbv_ge.getAllSelectedCount());

				showTicketCountAndTotalPrice(totalTicketCount, false);

				checkMode(betBallViews, minLimits, false);

			}
		});
		bbv_qian.setOnBallClickListener(new BetBallView.OnBallClickListener() {

			@Override
			public void onClick(View view, int[] ballChecked, int ballChoosedCount) {

				totalTicketCount = LotteryAlgorithm.getPL5NormalNum(bbv_wan.getAllSelectedCount(),
						bbv_qian.getAllSelectedCount(), bbv_bai.getAllSelectedCount(),
						bbv_shi.getAllSelectedCount(), bbv_ge.getAllSelectedCount());

				showTicketCountAndTotalPrice(totalTicketCount, false);

				checkMode(betBallViews, minLimits, false);
			}
		});
		bbv_bai.setOnBallClickListener(new BetBallView.OnBallClickListener() {

			@Override
			public void onClick(View view, int[] ballChecked, int ballChoosedCount) {

				totalTicketCount = LotteryAlgorithm.getPL5NormalNum(bbv_wan.getAllSelectedCount(),
						bbv_qian.getAllSelectedCount(), bbv_bai.getAllSelectedCount(),
						bbv_shi.getAllSelectedCount(), bbv_ge.getAllSelectedCount());

				showTicketCountAndTotalPrice(totalTicketCount, false);

				checkMode(betBallViews, minLimits, false);
			}
		});
		bbv_shi.setOnBallClickListener(new BetBallView.OnBallClickListener() {

			@Override
			public void onClick(View view, int[] ballChecked, int ballChoosedCount) {

				totalTicketCount = LotteryAlgorithm.getPL5NormalNum(bbv_wan.getAllSelectedCount(),
						bbv_qian.getAllSelectedCount(), bbv_bai.getAllSelectedCount(),
						bbv_shi.getAllSelectedCount(), bbv_ge.getAllSelectedCount());

				showTicketCountAndTotalPrice(totalTicketCount, false);

				checkMode(betBallViews, minLimits, false);
			}
		});
		bbv_ge.setOnBallClickListener(new BetBallView.OnBallClickListener() {

			@Override
			public void onClick(View view, int[] ballChecked, int ballChoosedCount) {

				totalTicketCount = LotteryAlgorithm.getPL5NormalNum(bbv_wan.getAllSelectedCount(),
						bbv_qian.getAllSelectedCount(), bbv_bai.getAllSelectedCount(),
						bbv_shi.getAllSelectedCount(), bbv_ge.getAllSelectedCount());

				showTicketCountAndTotalPrice(totalTicketCount, false);

				checkMode(betBallViews, minLimits, false);
			}
		});

		// Clears every row, then recomputes the count so the footer shows the emptied state, and
		// resets the title and play mode to the dan_shi values.
		btn_recycle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bbv_wan.clearAllSelect();
				bbv_qian.clearAllSelect();
				bbv_bai.clearAllSelect();
				bbv_shi.clearAllSelect();
				bbv_ge.clearAllSelect();

				totalTicketCount = LotteryAlgorithm.getPL5NormalNum(bbv_wan.getAllSelectedCount(),
						bbv_qian.getAllSelectedCount(), bbv_bai.getAllSelectedCount(),
						bbv_shi.getAllSelectedCount(), bbv_ge.getAllSelectedCount());

				showTicketCountAndTotalPrice(totalTicketCount, false);
				
				changeTitleBeDanShi();
			}
		});

		// 机选立即购买按钮
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With zero bets only a toast is shown and no ticket is built.
				if (totalTicketCount > 0) {

					Ticket ticket = new PL5NormalTicket();
					Ticket dealticket;
					// The play method depends on the count: 1 bet gives 15, while e.g. 4 bets give
					// 16.
					if (totalTicketCount == 1) {
						dealticket = initTicket(ticket, bbv_wan, bbv_qian, bbv_bai, bbv_shi, bbv_ge,
								15);
					} else {
						dealticket = initTicket(ticket, bbv_wan, bbv_qian, bbv_bai, bbv_shi, bbv_ge,
								16);
					}

					// "addHandChoose" returns with result code 201, "listItemClick" returns with
					// 202 plus itemPosition, and anything else opens the confirm page.
					if ("addHandChoose".equals(fromLocation)) {// 直接返回数据
						setHandChooseResult(dealticket);
					} else if ("listItemClick".equals(fromLocation)) {
						setListItemClickResult(dealticket);
					} else {
						turnToAffirm(dealticket);
					}
				} else {
					showToast(R.string.choose_at_least_1_zhu);
				}

			}
		});

		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);

		// Dismisses ball popups while the finger is down or moving, and after release polls the
		// scroll position until it stops so that each row can refresh its ball hit areas for the
		// new positions.
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			// Tag used to match messages this listener posts to its own handler.
			private int touchEventId = -9983761;

			private int lastY = 0;

			// 滚动停止后更新各球的位置区域
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View scrollView = (View) msg.obj;

					if (msg.what == touchEventId) {
						// Unchanged scrollY since the last check means scrolling stopped;
						// otherwise the new position is stored and checked again 1 ms later.
						// Example: at the first check lastY is 0 and scrollY is 120, so 120 is
						// stored; at the next check 120 equals 120 and the rectangles are updated.
						if (lastY == scrollView.getScrollY()) {
							for (int i = 0; i < betBallViews.size(); i++) {
								BetBallView betBallView = betBallViews.get(i);
								betBallView.updateBallRectList();
							}

						} else {
							handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 1);
							lastY = scrollView.getScrollY();
						}
					}
				}

			};

			@Override
			public boolean onTouch(View view, MotionEvent ev) {

				int eventAction = ev.getAction();

				int y = (int) ev.getRawY();

				switch (eventAction) {
				// No break here, so a press falls through and dismisses popups just like a move.
				case MotionEvent.ACTION_DOWN: // 按下球

				case MotionEvent.ACTION_MOVE: // 移动外面PopupWindow就要消失
					for (int i = 0; i < betBallViews.size(); i++) {
						BetBallView betBallView = betBallViews.get(i);
						if (betBallView.getPopupWindow() != null) {
							betBallView.getPopupWindow().dismiss();
						}
					}
					break;
				case MotionEvent.ACTION_UP:

					// Starts the scroll-stop polling 10 ms after the finger lifts, carrying the
					// touched view.
					handler.sendMessageDelayed(handler.obtainMessage(touchEventId, view), 10);

					break;
				}
				// Returning false leaves the touch to the ScrollView so it still scrolls.
				return false;
			}
		});
	}

	/**
	 * Builds a ticket from the current rows with play method 15, lets getRandomTicket produce a
	 * random selection from it, copies the five arrays into the rows, then recomputes the count
	 * from the rows themselves.
	 */
	private void getPL5Random() {
		Ticket ticket = new PL5NormalTicket();
		Ticket dealticket = initTicket(ticket, bbv_wan, bbv_qian, bbv_bai, bbv_shi, bbv_ge,
				15);
		Ticket randomTicket = LotteryAlgorithm.getRandomTicket(dealticket);

		wanArray = randomTicket.ballSelectMap.get("RED_BALL_MILLION");
		qianArray = randomTicket.ballSelectMap.get("RED_BALL_THOUSAND");
		baiArray = randomTicket.ballSelectMap.get("RED_BALL_HUNDRED");
		shiArray = randomTicket.ballSelectMap.get("RED_BALL_TEN");
		geArray = randomTicket.ballSelectMap.get("RED_BALL_A");

		bbv_wan.setBallChecked(wanArray);
		bbv_qian.setBallChecked(qianArray);
		bbv_bai.setBallChecked(baiArray);
		bbv_shi.setBallChecked(shiArray);
		bbv_ge.setBallChecked(geArray);

		totalTicketCount = LotteryAlgorithm.getPL5NormalNum(bbv_wan.getAllSelectedCount(),
				bbv_qian.getAllSelectedCount(), bbv_bai.getAllSelectedCount(), bbv_shi.getAllSelectedCount(),
				bbv_ge.getAllSelectedCount());

		showTicketCountAndTotalPrice(totalTicketCount, false);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {

		switch (v.getId()) {
		case R.id.ll_back:
			// With any pick made, finishing waits for the dialog's OK; with none it finishes at
			// once.
			if (canShowTip()) {
				showDialog(R.string.exit_tips_xuan_hao_message, R.string.exit_tips_title, new OnDialogClickListener() {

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
			// Opens the draw history for lottery code "PL5".
			Intent intent = new Intent(this, LotteryAnnouncementActivity.class);
			intent.putExtra("lotterynum", "PL5");
			intent.putExtra("lotteryName", "排列5");
			startActivity(intent);
			break;
		}
	}

	/**
	 * 显示总注数和总金额
	 * 
	 * @param ticketCount
	 *            : 总注数
	 * @param isShowAnimation
	 *            : 为false时播放缩放动画
	 */
	private void showTicketCountAndTotalPrice(int ticketCount, boolean isShowAnimation) {
		if (!isShowAnimation) {
			setScaleAnimation(rl_touzhu_jisuan);
		}

		tv_lottery_hall_item_foot_betNum.setText(String.valueOf(ticketCount));
		// Price is the count times 2, e.g. 3 bets show "6".
		tv_lottery_hall_item_foot_totalPrice.setText(String.valueOf(ticketCount * 2));

	}

	/**
	 * 跳转到投注确认页面
	 * 
	 * @param ticket
	 */
	private void turnToAffirm(Ticket ticket) {
		// Forwards the ticket with this class name and finishes, so back from the confirm page
		// does not return to this screen.
		Intent intent = new Intent(this, BetConfirmActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", PaiLie5Activity.class.getName());
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * 直接从列表点击返回好号
	 */
	private void setListItemClickResult(Ticket ticket) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", PaiLie5Activity.class.getName());
		intent.putExtra("itemPosition", itemPosition);
		intent.putExtras(bundle);
		// Codes 201 and 202 let the caller tell the two return paths apart.
		setResult(202, intent);
		finish();
	}

	/**
	 * 直接返回数据
	 */
	private void setHandChooseResult(Ticket ticket) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", PaiLie5Activity.class.getName());
		intent.putExtras(bundle);
		setResult(201, intent);
		finish();
	}

	/**
	 * Fills the passed ticket in place and returns the same object; the five keys are the ones
	 * getIntentData and getPL5Random read back.
	 */
	private Ticket initTicket(Ticket ticket, BetBallView bbv_wan, BetBallView bbv_qian, BetBallView bbv_bai,
			BetBallView bbv_shi, BetBallView bbv_ge, int playMethod) {

		ticket.singlePrice = SINGLE_PRICE;
		ticket.ticketCount = totalTicketCount;
		ticket.playMethod = playMethod;
		ticket.lotterynum = "PL5";

		ticket.ballSelectMap.put("RED_BALL_MILLION", bbv_wan.getBallChecked());
		ticket.ballSelectMap.put("RED_BALL_THOUSAND", bbv_qian.getBallChecked());
		ticket.ballSelectMap.put("RED_BALL_HUNDRED", bbv_bai.getBallChecked());
		ticket.ballSelectMap.put("RED_BALL_TEN", bbv_shi.getBallChecked());
		ticket.ballSelectMap.put("RED_BALL_A", bbv_ge.getBallChecked());

		return ticket;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers the sensor listener, redraws the footer without the scale animation, and
		// restores the title.
		registSensorListenerByHand(true);
		showTicketCountAndTotalPrice(totalTicketCount, true);
		setTitleOnResume();
	}
	
	private void setTitleOnResume() {
		if (tv_lottery_kind != null) {
			// For "listItemClick" the title and play_mode follow the play method received in the
			// intent; any value other than 15 or 16 leaves both unchanged.
			if (StringUtil.isNotNull(fromLocation) && "listItemClick".equals(fromLocation)) {
				switch (currentPlayMethod) {
				case 15:
					tv_lottery_kind.setText(new StringBuilder(getString(R.string.pai_lie5)).append('-')
							.append(getString(R.string.pai_lie5_normal_child_dan_shi)));
					play_mode = 120001;
					break;

				case 16:
					tv_lottery_kind.setText(new StringBuilder(getString(R.string.pai_lie5)).append('-')
							.append(getString(R.string.pai_lie5_normal_child_fu_shi)));
					play_mode = 120002;
					break;
				default:
					break;
				}
			} else if (StringUtil.isNotNull(fromLocation) && "addHandChoose".equals(fromLocation)) {
				changeTitleBeDanShi();
			} else if (isFromLotteryHall) {// 从彩票大厅进入时标题栏改为单式
				isFromLotteryHall = false;
				changeTitleBeDanShi();
			}
		}
	}

	private void dealOnBackKeyDownEvent() {
		finish();		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// Returning true consumes the back key while the dialog waits; with no picks the
			// default handling runs.
			if (canShowTip()) {
				showDialog(R.string.exit_tips_xuan_hao_message, R.string.exit_tips_title, new OnDialogClickListener() {

					@Override
					public void onDialogOkClicked() {
						dealOnBackKeyDownEvent();
					}
				});
				// 等待用户在对话框中确认后再退出
				return true;
			}
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 判断是否已有选号
	 * @return
	 */
	private boolean canShowTip() {
		// True when at least one row has any ball selected.
		return (bbv_bai.getAllSelectedCount() != 0 || bbv_ge.getAllSelectedCount() != 0
				|| bbv_qian.getAllSelectedCount() != 0 || bbv_shi.getAllSelectedCount() != 0
				|| bbv_wan.getAllSelectedCount() != 0);
	}

	@Override
	protected void changeTitleBeDanShi() {
		// Keeps play_mode, the title text and currentPlayMethod in step after the base class
		// handling.
		super.changeTitleBeDanShi();
		play_mode = 120001;
		tv_lottery_kind.setText(new StringBuilder(getString(R.string.pai_lie5)).append('-').append(getString(R.string.pai_lie5_normal_child_dan_shi)));
		currentPlayMethod = 15;
	}
	
	@Override
	protected void changeTitleBeFuShi() {
		// Fu_shi counterpart of changeTitleBeDanShi, setting 120002 and 16.
		super.changeTitleBeFuShi();
		play_mode = 120002;
		tv_lottery_kind.setText(new StringBuilder(getString(R.string.pai_lie5)).append('-').append(getString(R.string.pai_lie5_normal_child_fu_shi)));
		currentPlayMethod = 16;
	}

}
