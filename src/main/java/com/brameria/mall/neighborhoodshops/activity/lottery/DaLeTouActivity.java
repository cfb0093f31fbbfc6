/*
 * Runs a pick-your-numbers screen for a red and blue ball lottery. One inflated layout holds a red
 * and a blue BetBallView. Every ball click, random pick or clear recomputes the bet count through
 * LotteryAlgorithm and redraws the count and price. Submitting builds a DLTNormalTicket and,
 * depending on fromLocation, either returns it as an activity result or opens BetConfirmActivity.
 * currentPlayMethod is shared state: the launch intent or preferences seed it, the title-switching
 * overrides rewrite it, and onResume reads it to pick the title and play_mode. getIntentData must
 * run before initView, because initView's changePlayMethod call depends on the values it loads.
 */
package com.brameria.mall.neighborhoodshops.activity.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.neighborhoodshops.bean.ticket.DLTNormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;
import com.brameria.mall.neighborhoodshops.bussiness.LotteryAlgorithm;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.BetBallView;

import java.util.ArrayList;

/**
 * 大乐透选号界面
 *
 */
public class DaLeTouActivity extends SportAndWelfareBaseActivity {

	// 药能选的最小值
	public static final int NORMAL_RED_MIN = 5;
	/**
	 * These minimums go both to the BetBallViews as their lower selection limits and into
	 * minLimits for checkMode. The labels from setAlreadySelectedText show them too.
	 */
	public static final int NORMAL_BLUE_MIN = 2;
	/*
	 * 药能选的最大值
	 */
	public static final int NORMAL_RED_MAX = 16;
	/**
	 * Upper selection limits, applied to each view in changeToNormalPlay.
	 */
	public static final int NORMAL_BLUE_MAX = 12;

	/*
	 * 12选2时最大值
	 */
	public static final int P_12_XUAN_2_RED_BALL_MAX = 12;
	/*
	 * 12选2时最小值
	 */
	public static final int P_12_XUAN_2_RED_BALL_MIN = 2;
	/*
	 * 胆拖最大值
	 */
	public static final int DAN_RED_MAX = 4;
	public static final int DAN_BLUE_MAX = 1;
	/*
	 * 默认ticket的单倍价格是2 追加时单倍价格是3
	 */
	public static int SINGLE_PRICE = 2;
	/**
	 * Price per bet while the extra checkbox is ticked; otherwise SINGLE_PRICE applies. For
	 * example, 5 bets cost 15 with the extra and 10 without.
	 */
	public static final int SINGLE_PRICE_WITH_EXTRA_1 = 3;
	/*
	 * 默认的红球的个数
	 */
	public static final int NORMAL_RED_BALL_NUMBER = 35;
	/*
	 * 12选2时的红球的个数 蓝球的个数
	 */
	public static final int P_12_XUAN_2_RED_BALL_NUMBER = 12;
	public static final int NORMAL_BLUE_BALL_NUMBER = 12;

	/**
	 * Fallback for both the intent extra and the stored preference. Submission also uses it as the
	 * code for a single bet.
	 */
	public static final int DEFAULT_PLAY = 11;
	// 圆形数字显示view
	private BetBallView bbvRed, bbvBlue;
	// 当前玩法，复式，单式，胆拖
	private int currentPlayMethod;
	private Button btn_ok, btn_recycle;
	private CheckBox cb_zuijia;
	// 布局容器
	private RelativeLayout rl_lottery_play_base, rl_touzhu_jisuan;
	private TextView tv_lottery_kind, tv_lottery_hall_item_foot_betNum, tv_lottery_hall_item_foot_totalPrice,
			tv_daletou_red_already_selected, tv_daletou_blue_already_selected;
	/**
	 * Read from the launch intent and echoed back unchanged in setListItemClickResult.
	 */
	private int itemPosition;
	/**
	 * Ball numbers to restore into the views, taken from a passed ticket or from a random pick.
	 * Both are read and written under the keys "BLUE_BALL_NORMAL" and "redBallNormal1".
	 */
	private int[] blueArray;
	private int[] redArray;
	/**
	 * Makes the first changePlayMethod call skip initVar, so that a count restored from a ticket
	 * is not zeroed; changePlayMethod then clears it.
	 */
	private boolean isFromItemClick;
	private LinearLayout rlLayout_normal_dan;
	/**
	 * 大乐透注数
	 */
	private int totalTicketCount = 0;
	/**
	 * 是否追加投注
	 */
	private boolean isExtra1;

	/**
	 * 是否从彩票大厅跳到该界面
	 */
	private boolean isFromLotteryHall;
	/**
	 * When neither "addHandChoose" nor "listItemClick" is set, submitting goes to turnToAffirm.
	 * The setTitleOnResume branches also depend on this value.
	 */
	private String fromLocation = "";
	/**
	 * 是否从投注确认界面启动该界面
	 */
	private boolean isFromAffirmPage = false;
	/** 默认的ticket的单倍价格是2 */
	private int singlePrice = SINGLE_PRICE;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.lottery_play_base);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Creates the inherited list before initView, because changeToNormalPlay clears and
		// refills it.
		betBallViews = new ArrayList<BetBallView>();
		getIntentData();
	}

	private void getIntentData() {
		// 如果有值传进来就启动该界面的时候加载选中的值
		Intent intent = getIntent();

		String fromPage = intent.getStringExtra("fromPage");
		// A ticket is restored only when launched from the confirm page. If the ticket is null,
		// isFromItemClick stays false and the screen starts empty.
		if ("TouZhuAffirmActivity".equals(fromPage)) {
			int getPlayMethod = intent.getIntExtra("playMethod", DEFAULT_PLAY);
			isFromAffirmPage = true;
			currentPlayMethod = getPlayMethod;
			fromLocation = intent.getStringExtra("fromLocation");
			itemPosition = intent.getIntExtra("itemPosition", 0);
			Ticket ticket = (Ticket) intent.getSerializableExtra("ticket");
			if (ticket != null) {
				isFromItemClick = true;
				// The count comes from the ticket and is not recomputed here. It survives because
				// the following changePlayMethod skips initVar.
				totalTicketCount = ticket.ticketCount;
				blueArray = ticket.ballSelectMap.get("BLUE_BALL_NORMAL");
				redArray = ticket.ballSelectMap.get("redBallNormal1");
				isExtra1 = ticket.isExtra1;
			}
		} else {
			// 获取上次选择的玩法
			currentPlayMethod = sharedPreferencesApp.getInt("sp_da_la_tou_play_method", DEFAULT_PLAY);
		}
		// The "fromPage" extra is read a second time. This flag is consumed once in
		// setTitleOnResume and then cleared.
		if ("LotteryHallActivity".equals(intent.getStringExtra("fromPage"))) {
			isFromLotteryHall = true;
		} else {
			isFromLotteryHall = false;
		}
	}

	@Override
	public void initView() {
		findViewById(R.id.rl_histroy_record).setOnClickListener(this);
		// 初始化正常和单拖的布局
		initNormalAndDanView();
		// 最外层相对布局
		rl_lottery_play_base = (RelativeLayout) findViewById(R.id.rl_lottery_play_base);

		// 右下角的红色的按钮
		rl_touzhu_jisuan = (RelativeLayout) findViewById(R.id.rl_touzhu_jisuan);
		// These footer views and the two buttons below must be found before changePlayMethod runs.
		// initVar writes to the footer, and changeToNormalPlay attaches listeners to the buttons.
		tv_lottery_hall_item_foot_betNum = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_betNum);// 投注总注数
		tv_lottery_hall_item_foot_totalPrice = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_totalPrice);// 投注总金额
		// 提交和清除按钮
		btn_recycle = (Button) findViewById(R.id.btn_recycle);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		// 二级标题，显示玩法
		tv_lottery_kind = (TextView) findViewById(R.id.tv_lottery_kind);

		// 返回键
		findViewById(R.id.ll_back).setOnClickListener(this);

		// Runs before cb_zuijia is looked up, so nothing reached from here may touch the checkbox.
		// initTicket reads it, but only on submit or on a random pick.
		changePlayMethod(currentPlayMethod);

		// 追加是否复选框
		cb_zuijia = (CheckBox) findViewById(R.id.cb_zuijia);
		cb_zuijia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Changes the price used by later totals and reprices the current count at once,
				// with the animation.
				if (isChecked) {
					singlePrice = SINGLE_PRICE_WITH_EXTRA_1;
					// 播放右下角的动画
					showTicketCountAndTotalPrice(totalTicketCount, false);
				} else {
					singlePrice = SINGLE_PRICE;

					showTicketCountAndTotalPrice(totalTicketCount, false);
				}

			}
		});
		// Set after the listener is attached. If this changes the box's state, the listener runs
		// and reprices a restored ticket at 3 per bet.
		cb_zuijia.setChecked(isExtra1);
	}

	/**
	 * @注释：展示右下角注数和总金额的方法
	 */
	private void showTicketCountAndTotalPrice(int ticketCount, boolean isShowAnimation) {
		// The flag is inverted in effect: false plays the scale animation and true skips it.
		// Silent refreshes such as initVar and onResume pass true.
		if (!isShowAnimation) {
			setScaleAnimation(rl_touzhu_jisuan);
		}
		tv_lottery_hall_item_foot_betNum.setText(String.valueOf(ticketCount));
		// 追加和不追加价格是不一样的
		int totalPrice = ticketCount * singlePrice;
		tv_lottery_hall_item_foot_totalPrice.setText(String.valueOf(totalPrice));
	}

	/**
	 * 重置注数和已选号码
	 */
	private void initVar() {
		// Clears the footer first, then the fields. The ball views themselves are not cleared
		// here.
		showTicketCountAndTotalPrice(0, true);
		totalTicketCount = 0;
		redArray = null;
		blueArray = null;
	}

	private void changePlayMethod(int playMethod) {
		// The red view's locked-ball limit is reset to 4 on every switch, before the state is
		// reset.
		bbvRed.setMaxDanBallSelect(4);
		currentPlayMethod = playMethod;
		if (isFromItemClick) {
			isFromItemClick = false;
		} else {
			initVar();
		}
		// Only codes 3, 4, 11 and 12 rebuild the layout and listeners. Any other code, such as
		// 3907 from a mode change, leaves the current layout and listeners in place.
		switch (playMethod) {
		case 3:
		case 4:
		case 11:
		case 12:
			changeToNormalPlay();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化正常和单拖布局
	 */
	private void initNormalAndDanView() {

		// Inflated once with the application context and reused. Each switch re-adds this same
		// view instead of inflating a new one.
		rlLayout_normal_dan = (LinearLayout) View.inflate(softApplication, R.layout.da_le_tou, null);
		bbvRed = (BetBallView) rlLayout_normal_dan.findViewById(R.id.betBallView_red);
		bbvBlue = (BetBallView) rlLayout_normal_dan.findViewById(R.id.betBallView_blue);

		tv_daletou_red_already_selected = (TextView) rlLayout_normal_dan
				.findViewById(R.id.tv_daletou_red_already_selected);
		tv_daletou_blue_already_selected = (TextView) rlLayout_normal_dan
				.findViewById(R.id.tv_daletou_blue_already_selected);

	}

	/**
	 * 整体改变块，把当前整体块的内容全部清除，再添加新的
	 */
	private void changeChildView(LinearLayout inflateRL) {
		// 全部清空
		rl_lottery_play_base.removeAllViews();
		// 添加传入的布局
		rl_lottery_play_base.addView(inflateRL);
	}

	/**
	 * 转换到正常选择模式
	 */
	private void changeToNormalPlay() {
		// Swaps the container's content for the shared ball layout.
		changeChildView(rlLayout_normal_dan);

		bbvRed.setMaxBallSelect(DaLeTouActivity.NORMAL_RED_MAX);
		bbvBlue.setMaxBallSelect(DaLeTouActivity.NORMAL_BLUE_MAX);
		bbvRed.setMinBallSelect(DaLeTouActivity.NORMAL_RED_MIN);
		bbvBlue.setMinBallSelect(DaLeTouActivity.NORMAL_BLUE_MIN);
		// 不可长按
		bbvRed.setCanLongClick(false);
		// 红球和蓝球
		betBallViews.clear();
		// The list was cleared just above, so repeated switches keep only red then blue. This is
		// the same order in which minLimits is filled below.
		betBallViews.add(bbvRed);
		betBallViews.add(bbvBlue);
		// 红球和蓝球的最少选择个数
		minLimits.clear();
		minLimits.add(DaLeTouActivity.NORMAL_RED_MIN);
		minLimits.add(DaLeTouActivity.NORMAL_BLUE_MIN);

		// 摇一摇机选
		setOnSensorShakeListener(new BaseActivity.OnSensorShakeListener() {

			@Override
			public void onSensorShake() {
				// A shake fills in a random pick through the same path as the three-finger
				// gesture.
				getDLTNormalRandom();
			}
		});
		// 三指按下机选
		setOnThreePointerDownGestureListener(new SportAndWelfareBaseActivity.OnThreePointerDownGestureListener() {

			@Override
			public void onThreePointerDown(MotionEvent event) {
				getDLTNormalRandom();
			}

		});
		// Restores the selection only once, and only when both arrays exist. The flag is then
		// dropped so later switches do not re-apply stale numbers.
		if (isFromAffirmPage) {
			if (null != redArray && null != blueArray) {
				bbvRed.setBallChecked(redArray);
				bbvBlue.setBallChecked(blueArray);
			}
			isFromAffirmPage = false;
		}
		setAlreadySelectedText();
		// 切换普通分式，单式。进入单拖
		bbvRed.setOnModeChangeListener(new BetBallView.OnModeChangeListener() {
			@Override
			public void onModeChange(View view, int[] ballChecked, int position, boolean modeState) {
				if (modeState) {
					// changePlayMethod(3907) runs initVar, which zeroes the count, but matches no
					// layout case. The count is then recomputed from the locked and normal counts
					// of both views and shown with the animation.
					changePlayMethod(3907);
					totalTicketCount = LotteryAlgorithm.getDLTDanTuo(bbvRed.getLockedSelectedCount(),
							bbvRed.getNormalSelectedCount(), bbvBlue.getLockedSelectedCount(),
							bbvBlue.getNormalSelectedCount());
					showTicketCountAndTotalPrice(totalTicketCount, false);
				}
			}
		});
		// 点击对界面产生变化
		bbvRed.setOnBallClickListener(new BetBallView.OnBallClickListener() {

			@Override
			public void onClick(View view, int[] ballChecked, int position) {
				// 计算注数
				totalTicketCount = LotteryAlgorithm.getDLTNormalNum(bbvRed.getAllSelectedCount(),
						bbvBlue.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				setAlreadySelectedText();
				checkMode(betBallViews, minLimits, true);

			}
		});

		bbvBlue.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballChecked, int position) {
				// Mirrors the red listener, so a change on either side gives the same count.
				totalTicketCount = LotteryAlgorithm.getDLTNormalNum(bbvRed.getAllSelectedCount(),
						bbvBlue.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				setAlreadySelectedText();
				checkMode(betBallViews, minLimits, true);
			}
		});
		// 把红色和蓝色的所有范围全部置空
		btn_recycle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清空所有的小球
				bbvRed.clearAllSelect();
				bbvBlue.clearAllSelect();

				totalTicketCount = LotteryAlgorithm.getDLTNormalNum(bbvRed.getAllSelectedCount(),
						bbvBlue.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				setAlreadySelectedText();
				changeTitleBeDanShi();
			}
		});
		// 点击提交，生成投注后返回结果或跳转到确认投注界面
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is built for a zero count; a toast asks for at least one bet.
				if (totalTicketCount > 0) {
					Ticket ticket = new DLTNormalTicket();
					int playmethod = 11;
					// Classifies by counts. One bet gives 11. 6 red with 2 blue gives 12, 5 red
					// with 3 blue gives 3, and 6 red with 3 blue gives 4. Any other case keeps 11.
					if (totalTicketCount == 1) {
						playmethod = 11;
					} else if (bbvRed.getAllSelectedCount() > 5 && bbvBlue.getAllSelectedCount() == 2) {
						playmethod = 12;
					} else if (bbvRed.getAllSelectedCount() == 5 && bbvBlue.getAllSelectedCount() > 2) {
						playmethod = 3;
					} else if (bbvRed.getAllSelectedCount() > 5 && bbvBlue.getAllSelectedCount() > 2) {
						playmethod = 4;
					}
					Ticket initTicket = initTicket(ticket, bbvRed, bbvBlue, playmethod);
					// 从路单中跳转，返回执行此方法
					if ("addHandChoose".equals(fromLocation)) {
						setHandChooseResult(initTicket);
					}
					// 从路单中点击item跳转或者返回执行此方法
					else if ("listItemClick".equals(fromLocation)) {
						setListItemClickResult(initTicket);
					} else {
						turnToAffirm(initTicket);
					}

				} else {
					showToast(R.string.choose_at_least_1_zhu);
				}

			}
		});

	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {

		switch (v.getId()) {
		// 返回键
		case R.id.ll_back:
			// With nothing selected, back closes at once; otherwise a confirmation dialog must be
			// accepted first.
			if ((bbvRed.getAllSelectedCount() == 0 && bbvBlue.getAllSelectedCount() == 0)) {
				dealOnBackKeyDownEvent();
			} else {
				showDialog(R.string.exit_tips_xuan_hao_message, R.string.exit_tips_title,
						new BaseActivity.OnDialogClickListener() {

					@Override
					public void onDialogOkClicked() {
						dealOnBackKeyDownEvent();
					}
				});
			}
			break;
		// 历史记录
		case R.id.rl_histroy_record:

			Intent intent = new Intent(this, LotteryAnnouncementActivity.class);
			// Tells the announcement screen which lottery to show and what name to display.
			intent.putExtra("lotterynum", "DLT");
			intent.putExtra("lotteryName", "大乐透");
			startActivity(intent);

			break;
		default:
			break;
		}
	}

	private void setListItemClickResult(Ticket ticket) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", DaLeTouActivity.class.getName());
		intent.putExtra("itemPosition", itemPosition);
		intent.putExtras(bundle);
		// The caller receives the ticket, this class's name and the list position it came from.
		setResult(202, intent);
		// 销毁当前界面
		finish();
	}

	private void setHandChooseResult(Ticket ticket) {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", DaLeTouActivity.class.getName());
		intent.putExtras(bundle);
		// Same as the list-item result but without a position, under result code 201.
		setResult(201, intent);
		// 销毁当前界面
		finish();
	}

	private void turnToAffirm(Ticket ticket) {

		// Passes the ticket forward instead of returning it, then finishes so back does not return
		// to the picker.
		Intent intent = new Intent(this, BetConfirmActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", DaLeTouActivity.class.getName());
		intent.putExtras(bundle);
		startActivity(intent);
		// 销毁当前界面
		finish();
	}

	/**
	 * 初始化ticket
	 */
	private Ticket initTicket(Ticket ticket, BetBallView bbvRed, BetBallView bbvBlue, int playMethod) {
		// 根据是否追加设置单价
		if (cb_zuijia.isChecked()) {
			// Rewrites the singlePrice field as a side effect, so it follows the checkbox even if
			// the listener did not run.
			singlePrice = SINGLE_PRICE_WITH_EXTRA_1;
			ticket.isExtra1 = true;
		} else {
			singlePrice = SINGLE_PRICE;
			ticket.isExtra1 = false;
		}
		// 每一注的金额的大小
		ticket.singlePrice = singlePrice;
		// ticket的注数
		ticket.ticketCount = totalTicketCount;
		// 玩法
		ticket.playMethod = playMethod;
		// 彩种名
		ticket.lotterynum = "DLT";

		// 红球和蓝球选中的号码
		if (null != bbvRed) {
			// Uses the same keys that getIntentData and getDLTNormalRandom read back.
			ticket.ballSelectMap.put("redBallNormal1", bbvRed.getBallChecked());
		}
		if (null != bbvBlue) {
			ticket.ballSelectMap.put("BLUE_BALL_NORMAL", bbvBlue.getBallChecked());
		}
		return ticket;
	}

	private void getDLTNormalRandom() {
		Ticket ticket = new DLTNormalTicket();
		int playmethod = 11;
		int singlePrice = this.singlePrice;
		// Uses the same count-based classification as submit, applied to the current selection
		// before the random pick.
		if (totalTicketCount == 1) {
			playmethod = 11;
		} else if (bbvRed.getAllSelectedCount() > 5 && bbvBlue.getAllSelectedCount() == 2) {
			playmethod = 12;
		} else if (bbvRed.getAllSelectedCount() == 5 && bbvBlue.getAllSelectedCount() > 2) {
			playmethod = 3;
		} else if (bbvRed.getAllSelectedCount() > 5 && bbvBlue.getAllSelectedCount() > 2) {
			playmethod = 4;
		}
		// The current selection is packed into a ticket. getRandomTicket supplies the ball arrays,
		// which are pushed into both views.
		ticket = LotteryAlgorithm.getRandomTicket(initTicket(ticket, bbvRed, bbvBlue, playmethod));
		blueArray = ticket.ballSelectMap.get("BLUE_BALL_NORMAL");
		redArray = ticket.ballSelectMap.get("redBallNormal1");

		bbvRed.setBallChecked(redArray);
		bbvBlue.setBallChecked(blueArray);

		// Counts again from the views after setting them, so the footer matches what is actually
		// shown.
		totalTicketCount = LotteryAlgorithm.getDLTNormalNum(bbvRed.getAllSelectedCount(), bbvBlue.getAllSelectedCount());
		showTicketCountAndTotalPrice(totalTicketCount, false);
		setAlreadySelectedText();
	}

	/**
	 * 改变“已选择XXX个号码”
	 */
	private void setAlreadySelectedText() {
		// Builds labels in the form already_selected + count + range text, from string resources.
		tv_daletou_red_already_selected
				.setText(new StringBuilder(getString(R.string.already_selected))
						.append(bbvRed.getAllSelectedCount()).append(getString(R.string.ge_5_16)).toString());
		tv_daletou_blue_already_selected
				.setText(new StringBuilder(getString(R.string.already_selected)).append(bbvBlue.getAllSelectedCount())
						.append(getString(R.string.ge_2_12)).toString());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers through the base class, then redraws the footer silently.
		registSensorListenerByHand(true);
		showTicketCountAndTotalPrice(totalTicketCount, true);
		setTitleOnResume();
	}

	private void setTitleOnResume() {

		if (null != tv_lottery_kind) {
			// A list-item launch keeps its play code and only sets the title and play_mode to
			// match it. Codes not listed leave both unchanged.
			if (StringUtil.isNotNull(fromLocation) && "listItemClick".equals(fromLocation)) {
				switch (currentPlayMethod) {
				case 11:
					tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
							.append(getString(R.string.normal_bet_dlt_dan_shi)).toString());
					play_mode = 120001;
					break;
				case 12:
				case 3:
				case 4:
				case 3902:
					tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
							.append(getString(R.string.normal_bet_dlt_fu_shi)).toString());
					play_mode = 120002;
					break;
				case 3903:
					tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
							.append(getString(R.string.zhui_jia_dlt_dan_shi)).toString());
					play_mode = 120001;
					break;
				case 3904:
					tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
							.append(getString(R.string.zhui_jia_dlt_fu_shi)).toString());
					play_mode = 120002;
					break;
				case 3905:
					tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
							.append(getString(R.string.shi_er_xuan_er_dlt_dan_shi)).toString());
					play_mode = 120001;
					break;
				case 3906:
					tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
							.append(getString(R.string.shi_er_xuan_er_dlt_fu_shi)).toString());
					play_mode = 120002;
					break;
				case 3907:
					tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
							.append(getString(R.string.dan_tuo_dlt)).toString());
					play_mode = 120003;
					break;
				case 3908:
					tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
							.append(getString(R.string.zhui_jia_dan_tuo_dlt)).toString());
					play_mode = 120003;
					break;
				default:
					break;
				}
			} else if (StringUtil.isNotNull(fromLocation) && "addHandChoose".equals(fromLocation)) {
				// A hand-choose launch always uses play_mode 120001. Every code except 3905 and
				// 3906 becomes 11, including 3903, 3904 and 3908.
				play_mode = 120001;
				switch (currentPlayMethod) {
				case 12:
				case 3:
				case 4:
				case 11:
				case 3902:
				case 3903:
				case 3904:
				case 3907:
				case 3908:
					tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
							.append(getString(R.string.normal_bet_dlt_dan_shi)).toString());
					currentPlayMethod = 11;
					break;
				case 3905:
				case 3906:
					tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
							.append(getString(R.string.shi_er_xuan_er_dlt_dan_shi)).toString());
					currentPlayMethod = 3905;
					break;
				default:
					break;
				}
			} else if (isFromLotteryHall) {
				// Cleared so that later resumes leave the title alone.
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes back only while balls are selected. The dialog's OK then finishes the
			// screen.
			if ((bbvRed.getAllSelectedCount() != 0 || bbvBlue.getAllSelectedCount() != 0)) {
				showDialog(R.string.exit_tips_xuan_hao_message, R.string.exit_tips_title,
						new BaseActivity.OnDialogClickListener() {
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
		if (null != tv_lottery_kind) {
			// play_mode is set before the switch, so it becomes 120001 even for codes the switch
			// does not match. The null check skips the work until initView has found the title
			// view.
			play_mode = 120001;
			// Each family keeps its kind while switching to single: normal (11, 12, 3, 4, 3902,
			// 3907) becomes 11, extra (3903, 3904, 3908) becomes 3903, and 12-choose-2 becomes 3905.
			switch (currentPlayMethod) {
			case 12:
			case 3:
			case 4:
			case 11:
			case 3902:
			case 3907:
				tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
						.append(getString(R.string.normal_bet_dlt_dan_shi)).toString());
				currentPlayMethod = 11;
				break;
			case 3903:
			case 3904:
			case 3908:
				tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
						.append(getString(R.string.zhui_jia_dlt_dan_shi)).toString());
				currentPlayMethod = 3903;
				break;
			case 3905:
			case 3906:
				tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
						.append(getString(R.string.shi_er_xuan_er_dlt_dan_shi)).toString());
				currentPlayMethod = 3905;
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void changeTitleBeFuShi() {
		super.changeTitleBeFuShi();
		if (null != tv_lottery_kind) {
			// Codes 12, 3, 4, 11, 3902 and 3907 become 3902. Codes 3903, 3904 and 3908 become
			// 3904, and 3905 and 3906 become 3906. play_mode becomes 120002 for any code.
			play_mode = 120002;
			switch (currentPlayMethod) {
			case 12:
			case 3:
			case 4:
			case 11:
			case 3902:
			case 3907:
				tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
						.append(getString(R.string.normal_bet_dlt_fu_shi)).toString());
				currentPlayMethod = 3902;
				break;
			case 3903:
			case 3904:
			case 3908:
				tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
						.append(getString(R.string.zhui_jia_dlt_fu_shi)).toString());
				currentPlayMethod = 3904;
				break;
			case 3905:
			case 3906:
				tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
						.append(getString(R.string.shi_er_xuan_er_dlt_fu_shi)).toString());
				currentPlayMethod = 3906;
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void changeTitleBeDanTuo() {
		super.changeTitleBeDanTuo();
		if (null != tv_lottery_kind) {
			play_mode = 120003;
			// Only 11, 3902 and 3907 become 3907, and 3903, 3904 and 3908 become 3908. Codes 12,
			// 3, 4, 3905 and 3906 keep their value and title, yet play_mode still becomes 120003.
			switch (currentPlayMethod) {
			case 11:
			case 3902:
			case 3907:
				tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
						.append(getString(R.string.dan_tuo_dlt)).toString());
				currentPlayMethod = 3907;
				break;
			case 3903:
			case 3904:
			case 3908:
				tv_lottery_kind.setText(new StringBuilder(getString(R.string.da_le_tou)).append("-")
						.append(getString(R.string.zhui_jia_dan_tuo_dlt)).toString());
				currentPlayMethod = 3908;
				break;
			default:
				break;
			}
		}
	}

}
