/*
 * Runs a lottery digit-picking screen with four selection layouts, each built from BetBallView
 * grids, and turns the picks into a Ticket. getIntentData runs first and decides the starting
 * play-method code, either from a ticket handed back by the confirm screen or from the saved
 * preference. initView then builds every layout and calls changePlayMethod, which attaches one
 * layout and rewires the shared OK, recycle and shake handlers for it. Each tap, shake or recycle
 * recomputes totalTicketCount through LotteryAlgorithm, and OK routes the Ticket by fromLocation
 * to a result code or to BetConfirmActivity.
 */
package com.brameria.mall.neighborhoodshops.activity.lottery;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.neighborhoodshops.bean.ticket.SanDZhiXuanTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.SanDZu3DanShiTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.SanDZu3FuShiTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.SanDZu6Ticket;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;
import com.brameria.mall.neighborhoodshops.bussiness.LotteryAlgorithm;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.BetBallView;

/**
 * Fills the inherited betBallViews, minLimits, play_mode, sharedPreferencesApp and softApplication
 * members per layout, so those values always describe the layout currently attached.
 */
public class SanDActivity extends SportAndWelfareBaseActivity
{
	// 默认玩法为直选单式
	public static final int DEFAULT_PLAY = 44;
	// 直选单式位数校验
	public static final int ZHI_XUAN_BALL_MIN = 1;
	// 组3单式位数校验
	public static final int ZU_3_DAN_SHI_BALL_MIN = 1;
	// 组3复式位数校验
	public static final int ZU_3_FU_SHI_BALL_MIN = 2;
	// 组6位数校验
	public static final int ZU_6_BALL_MIN = 3;
	// 小球总数
	public static final int Ball_NUM = 10;
	// 注数
	private int totalTicketCount;

	// 直选 百位|十位|个位数组
	private int[] danShiBaiArray, danShiShiArray, danShiGeArray;

	// 组3单式 重号和单号数组
	private int[] danShiRepeatArray, danShiSingleArray;

	// 组3复式和组6数组
	private int[] fuShiArray, zuLiuArray;

	// 单注价格
	public static final int SINGLE_PRICE = 2;

	private TextView tv_lottery_hall_item_foot_betNum;
	private RelativeLayout rl_touzhu_jisuan;
	private Button btn_ok, btn_recycle;
	// 直选 百位|十位|个位
	private BetBallView bbvBai, bbvShi, bbvGe;

	// 组3单式 重号和单号
	private BetBallView bbvChong, bbvDan;

	// 组6和复式
	private BetBallView bbvZuLiu, bbvFuShi;

	// 3D基本布局
	private RelativeLayout rlLayout_3d;
	// 直选布局
	private RelativeLayout rlLayout_zhi_xuan;
	// 组3单式布局
	private RelativeLayout rlLayout_zu_3_dan_shi;
	// 组3复式布局
	private RelativeLayout rlLayout_zu_3_fu_shi;
	// 组6布局
	private RelativeLayout rlLayout_zu_6;
	// 玩法
	private TextView tv_lottery_kind;
	// 当前玩法
	private int currentPlayMethod;
	private TextView tv_lottery_hall_item_foot_totalPrice;
	// 来源位置
	private String fromLocation = "";
	// 此投注界面是否从投注确认界面跳转
	private boolean isFromAffirmPage = false;
	//是否从投注大厅进入
	private boolean isFromLotteryHall = false;

	// item位置
	private int itemPosition;
	//是否从item点击跳转而来
	private boolean isFromItemClick;

	@Override
	public void setContentLayout()
	{
		// Inflates the base layout that holds the footer, title and the rl_lottery_3d_base
		// container the sub layouts are swapped into.
		setContentView(R.layout.lottery_3d_base);
	}

	@Override
	public void dealLogicBeforeInitView()
	{
		// Must run before initView, because initView uses currentPlayMethod to pick the first
		// layout.
		getIntentData();
	}

	private void getIntentData()
	{
		Intent intent = getIntent();
		// Only the confirm page supplies a ticket and a location; every other caller falls to the
		// saved preference.
		if ("TouZhuAffirmActivity".equals(intent.getStringExtra("fromPage")))
		{
			// Missing extra falls back to DEFAULT_PLAY, so an absent code opens the three-position
			// layout.
			int playMethod = intent.getIntExtra("playMethod", DEFAULT_PLAY);
			isFromAffirmPage = true;
			currentPlayMethod = playMethod;
			fromLocation = intent.getStringExtra("fromLocation");
			itemPosition = intent.getIntExtra("itemPosition", 0);
			// A null ticket leaves isFromItemClick false, so changePlayMethod will run initVar and
			// open with an empty selection.
			Ticket ticket = (Ticket) intent.getSerializableExtra("ticket");
			if (ticket != null)
			{
				isFromItemClick = true;
				totalTicketCount = ticket.ticketCount;
				// Map keys differ by code: 44 and 6 read three position arrays, 7, 8 and 52 read
				// "redBallNormal1", 51 reads the repeat and single arrays; any other code leaves
				// all arrays null.
				switch (currentPlayMethod)
				{
				case DEFAULT_PLAY:
					danShiBaiArray = ticket.ballSelectMap.get("RED_BALL_HUNDRED");
					danShiShiArray = ticket.ballSelectMap.get("RED_BALL_TEN");
					danShiGeArray = ticket.ballSelectMap.get("RED_BALL_A");
					break;
				case 6:
					danShiBaiArray = ticket.ballSelectMap.get("RED_BALL_HUNDRED");
					danShiShiArray = ticket.ballSelectMap.get("RED_BALL_TEN");
					danShiGeArray = ticket.ballSelectMap.get("RED_BALL_A");
					break;
				case 7:
					fuShiArray = ticket.ballSelectMap.get("redBallNormal1");
					break;
				case 8:
				case 52:
					zuLiuArray = ticket.ballSelectMap.get("redBallNormal1");
					break;
				case 51:
					danShiRepeatArray = ticket.ballSelectMap.get("RED_BALL_REPEAT");
					danShiSingleArray = ticket.ballSelectMap.get("RED_BALL_SINGLE");
					break;
				}
			}

		}
		else
		{
			// Reads the value the popup buttons write, so a plain launch reopens the last layout
			// the user chose.
			currentPlayMethod = sharedPreferencesApp.getInt("sp_3d_play_method", DEFAULT_PLAY);
		}
		// Evaluated for every launch; since fromPage holds one string, this is never true when the
		// confirm-page branch above was taken.
		if ("LotteryHallActivity".equals(intent.getStringExtra("fromPage")))
		{
			isFromLotteryHall = true;
		}
		else
		{
			isFromLotteryHall = false;
		}
	}

	@Override
	public void initView()
	{
		// The activity itself is the listener; these ids are handled in onClickEvent's switch.
		findViewById(R.id.rl_histroy_record).setOnClickListener(this);
		findViewById(R.id.iv_tishi).setOnClickListener(this);
		tv_lottery_kind = (TextView) findViewById(R.id.tv_lottery_kind);
		tv_lottery_kind.setOnClickListener(this);
		rl_touzhu_jisuan = (RelativeLayout) findViewById(R.id.rl_touzhu_jisuan);
		tv_lottery_hall_item_foot_betNum = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_betNum);
		tv_lottery_hall_item_foot_totalPrice = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_totalPrice);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_recycle = (Button) findViewById(R.id.btn_recycle);
		// 基本布局
		rlLayout_3d = (RelativeLayout) findViewById(R.id.rl_lottery_3d_base);

		// 初始化子view
		initSubView();

		findViewById(R.id.ll_back).setOnClickListener(this);
		changePlayMethod(currentPlayMethod);
	}

	/**
	 * 初始化各玩法的子view
	 */
	private void initSubView()
	{
		// 组6布局
		rlLayout_zu_6 = (RelativeLayout) View.inflate(softApplication, R.layout.san_d_zu_liu, null);
		// Each sub layout is inflated once without a parent; changeChildView attaches only one at
		// a time while the others keep their view objects.
		bbvZuLiu = (BetBallView) rlLayout_zu_6.findViewById(R.id.betBallView_3_d_zu_liu);

		// 组3复式布局
		rlLayout_zu_3_fu_shi = (RelativeLayout) View.inflate(softApplication, R.layout.san_d_zu_san_fu_shi, null);
		bbvFuShi = (BetBallView) rlLayout_zu_3_fu_shi.findViewById(R.id.betBallView_3_d_fu_shi);
		// 组3单式布局
		rlLayout_zu_3_dan_shi = (RelativeLayout) View.inflate(softApplication, R.layout.san_d_zu_san_dan_shi, null);
		bbvChong = (BetBallView) rlLayout_zu_3_dan_shi.findViewById(R.id.betBallView_3_d_dan_shi_zhong);
		bbvDan = (BetBallView) rlLayout_zu_3_dan_shi.findViewById(R.id.betBallView_3_d_dan_shi_dan);
		// 直选布局
		rlLayout_zhi_xuan = (RelativeLayout) View.inflate(softApplication, R.layout.san_d_zhi_xuan, null);
		bbvBai = (BetBallView) rlLayout_zhi_xuan.findViewById(R.id.betBallView_3_d_zhi_xuan_bai);
		bbvShi = (BetBallView) rlLayout_zhi_xuan.findViewById(R.id.betBallView_3_d_zhi_xuan_shi);
		bbvGe = (BetBallView) rlLayout_zhi_xuan.findViewById(R.id.betBallView_3_d_zhi_xuan_ge);
	}

	/**
	 * 切换玩法
	 * 
	 * @param playMethod
	 *            玩法
	 */
	private void changePlayMethod(int playMethod)
	{
		// Other handlers and setTitleOnResume branch on this field, so it is set before the
		// switch.
		currentPlayMethod = playMethod;
		// 如果是从item跳转，则显示哪个玩法存储数据不需要清空
		if (isFromItemClick)
		{
			isFromItemClick = false;
		}
		else
		{
			// A normal switch resets the footer and clears all seven views, including layouts not
			// being shown.
			initVar();
		}
		// An unmatched code attaches no sub layout and leaves the title, buttons and shake
		// listener as they were.
		switch (playMethod)
		{
		case DEFAULT_PLAY:
			// 直选
			changeToZhiXuan();
			tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zhixuan_dan_shi));
			break;
		case 6:
			// 直选
			changeToZhiXuan();
			tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zhixuan_dan_shi));
			break;
		case 7:
			// 组三复式
			changeToZu3FuShi();
			tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu3_fu_shi));
			break;
		case 8:
		case 52:
			// 组六
			changeToZu6();
			tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu6_dan_shi));
			break;
		case 51:
			// 组3单式
			changeToZu3DanShi();
			tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu3_dan_shi));
			break;
		}
	}

	/**
	 * 初始化各项变量值
	 */
	private void initVar()
	{
		// Passing true draws the zero footer without the scale animation.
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

	/**
	 * 显示注数和总金额
	 * 
	 * @param totalSize
	 *            注数
	 * @param flag
	 *            为false时播放缩放动画
	 */
	private void showTicketCountAndTotalPrice(int totalSize, boolean flag)
	{
		// Only user-driven updates (taps, shake, recycle) pass false and animate the footer;
		// initVar and onResume pass true.
		if (!flag)
		{
			setScaleAnimation(rl_touzhu_jisuan);
		}
		// 设置注数投注金额
		tv_lottery_hall_item_foot_betNum.setText(String.valueOf(totalSize));
		// Example: 12 tickets set the count text to 12 and the price text to 24.
		tv_lottery_hall_item_foot_totalPrice.setText(String.valueOf(totalSize * SINGLE_PRICE));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// 监听手摇事件
		registSensorListenerByHand(true);
		// Redraws the footer from the stored count, e.g. after returning from another screen,
		// without animating.
		showTicketCountAndTotalPrice(totalTicketCount, true);

		// 通过来源修改标题
		setTitleOnResume();
	}

	/**
	 * 通过来源修改标题
	 */
	private void setTitleOnResume()
	{
		// onResume runs after initView, where this view is assigned, so it is normally set here.
		if (tv_lottery_kind != null)
		{
			// For a list-row edit the title follows the exact incoming code; codes 7 and 51 leave
			// play_mode at the value the layout switch set.
			if (StringUtil.isNotNull(fromLocation) && "listItemClick".equals(fromLocation))
			{
				switch (currentPlayMethod)
				{
				case 6:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zhixuan_fu_shi));
					play_mode = 120002;
					break;
				case DEFAULT_PLAY:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-"
							+ getString(R.string.san_d_zhixuan_dan_shi));
					play_mode = 120001;
					break;
				case 7:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu3_fu_shi));
					break;
				case 8:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu6_fu_shi));
					play_mode = 120002;
					break;
				case 51:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu3_dan_shi));
					break;
				case 52:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu6_dan_shi));
					play_mode = 120001;
					break;
				}
			}
			else if (StringUtil.isNotNull(fromLocation) && "addHandChoose".equals(fromLocation))
			{
				play_mode = 120001;
				switch (currentPlayMethod)
				{
				case 6:
				case DEFAULT_PLAY:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-"
							+ getString(R.string.san_d_zhixuan_dan_shi));
					currentPlayMethod = DEFAULT_PLAY;
					break;
				case 7:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu3_fu_shi));
					currentPlayMethod = 7;
					break;
				case 8:
				case 52:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu6_dan_shi));
					currentPlayMethod = 52;
					break;
				case 51:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu3_dan_shi));
					currentPlayMethod = 51;
					break;
				}
			}
			else if (isFromLotteryHall){
				isFromLotteryHall = false;
				play_mode = 120001;
				switch (currentPlayMethod)
				{
				case 6:
				case DEFAULT_PLAY:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-"
							+ getString(R.string.san_d_zhixuan_dan_shi));
					currentPlayMethod = DEFAULT_PLAY;
					break;
				case 7:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu3_fu_shi));
					currentPlayMethod = 7;
					break;
				case 8:
				case 52:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu6_dan_shi));
					currentPlayMethod = 52;
					break;
				case 51:
					tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu3_dan_shi));
					currentPlayMethod = 51;
					break;
				}
			}
		}
	}

	/**
	 * 切换基本view中的子view
	 * 
	 * @param childLayout 子layout
	 */
	private void changeChildView(RelativeLayout childLayout)
	{
		// Removing first keeps exactly one sub layout in the container.
		rlLayout_3d.removeAllViews();
		rlLayout_3d.addView(childLayout);
	}

	/**
	 * 组6机选
	 */
	private void getZu6Random()
	{
		// Builds a template ticket from the current grid with code 52, lets LotteryAlgorithm
		// return a random one, then checks its "redBallNormal1" balls in the grid.
		Ticket ticket = new SanDZu6Ticket();
		Ticket randomTicket = LotteryAlgorithm.getRandomTicket(initTicket(ticket, bbvZuLiu, 52));
		zuLiuArray = randomTicket.ballSelectMap.get("redBallNormal1");
		bbvZuLiu.setBallChecked(zuLiuArray);
		// 计算注数
		totalTicketCount = LotteryAlgorithm.get3DZu6Num(bbvZuLiu.getAllSelectedCount());

		showTicketCountAndTotalPrice(totalTicketCount, false);
	}

	/**
	 * 切换组6
	 */

	private void changeToZu6()
	{
		// 改变子view
		changeChildView(rlLayout_zu_6);

		// betBallViews and minLimits are parallel lists; here one grid with a minimum of
		// ZU_6_BALL_MIN.
		betBallViews.clear();
		betBallViews.add(bbvZuLiu);
		minLimits.clear();
		minLimits.add(ZU_6_BALL_MIN);
		play_mode = 120001;
		// 设置手摇变化监听
		setOnSensorShakeListener(new BaseActivity.OnSensorShakeListener()
		{
			@Override
			public void onSensorShake()
			{
				getZu6Random();
			}
		});
		// 如果是从确认投注跳转
		if (isFromAffirmPage)
		{
			if (zuLiuArray != null)
			{
				bbvZuLiu.setBallChecked(zuLiuArray);
			}
			isFromAffirmPage = false;
		}
		// 设置组六注数
		bbvZuLiu.setOnBallClickListener(new BetBallView.OnBallClickListener()
		{

			@Override
			public void onClick(View view, int[] ballChecked, int position)
			{
				totalTicketCount = LotteryAlgorithm.get3DZu6Num(bbvZuLiu.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				// 判断是否变成单选
				checkMode(betBallViews, minLimits, false);
			}
		});
		// 回收
		btn_recycle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				bbvZuLiu.clearAllSelect();
				totalTicketCount = LotteryAlgorithm.get3DZu6Num(bbvZuLiu.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				// After clearing, the title returns to the single form, which also moves code 8
				// back to 52.
				changeTitleBeDanShi();
			}
		});
		// 确定
		btn_ok.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (totalTicketCount > 0)
				{
					Ticket ticket = new SanDZu6Ticket();
					// Exactly one ticket is sent with code 52, any larger count with code 8.
					if (totalTicketCount == 1)
					{
						ticket = initTicket(ticket, bbvZuLiu, 52);
					}
					else
					{
						ticket = initTicket(ticket, bbvZuLiu, 8);
					}
					// 若果是从玩法list跳转而来自选
					if ("addHandChoose".equals(fromLocation))
					{
						setHandChooseResult(ticket);
					}
					// 若果是从玩法list跳转而来 走确认投注界面
					else if ("listItemClick".equals(fromLocation))
					{
						setListItemClickResult(ticket);
					}
					else
					{
						turnToAffirm(ticket);
					}
				}
				else
				{
					// Count zero, e.g. too few balls for get3DZu6Num to give a ticket, blocks
					// submission.
					showToast(R.string.choose_at_least_1_zhu);
				}
			}
		});
	}

	/**
	 * 组3复式机选
	 */
	private void getZu3FuShiRandom()
	{
		// Same flow as the other random pick, using code 7 and the "redBallNormal1" key.
		Ticket ticket = new SanDZu3FuShiTicket();
		Ticket randomTicket = LotteryAlgorithm.getRandomTicket(initTicket(ticket, bbvFuShi, 7));
		fuShiArray = randomTicket.ballSelectMap.get("redBallNormal1");
		bbvFuShi.setBallChecked(fuShiArray);
		// 计算注数
		totalTicketCount = LotteryAlgorithm.get3DZu3FuShiNum(bbvFuShi.getAllSelectedCount());
		showTicketCountAndTotalPrice(totalTicketCount, false);
	}

	/**
	 * 切换组三复式
	 */
	private void changeToZu3FuShi()
	{
		// 改变子view
		changeChildView(rlLayout_zu_3_fu_shi);
		betBallViews.clear();
		betBallViews.add(bbvFuShi);
		minLimits.clear();
		minLimits.add(ZU_3_FU_SHI_BALL_MIN);
		// This layout always uses play_mode 120001; its tap listener does not call checkMode, so
		// the title never switches mode here.
		play_mode = 120001;

		// 设置手摇变化监听
		setOnSensorShakeListener(new BaseActivity.OnSensorShakeListener()
		{
			@Override
			public void onSensorShake()
			{
				getZu3FuShiRandom();
			}
		});
		// 如果是从确认投注跳转
		if (isFromAffirmPage)
		{
			if (fuShiArray != null)
			{
				bbvFuShi.setBallChecked(fuShiArray);
			}
			isFromAffirmPage = false;
		}
		// 设置组三复式注数
		bbvFuShi.setOnBallClickListener(new BetBallView.OnBallClickListener()
		{

			@Override
			public void onClick(View view, int[] ballChecked, int position)
			{
				// Recounts from the number of checked balls alone; there is no checkMode call in
				// this layout.
				totalTicketCount = LotteryAlgorithm.get3DZu3FuShiNum(bbvFuShi.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
			}
		});
		// 回收
		btn_recycle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Recycle here clears and recounts but does not call changeTitleBeDanShi, since
				// code 7 has no paired code.
				bbvFuShi.clearAllSelect();
				totalTicketCount = LotteryAlgorithm.get3DZu3FuShiNum(bbvFuShi.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
			}
		});
		// 确定
		btn_ok.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (totalTicketCount > 0)
				{
					Ticket ticket = new SanDZu3FuShiTicket();
					// This layout always submits code 7, whatever the count.
					ticket = initTicket(ticket, bbvFuShi, 7);
					// 若果是从玩法list跳转而来自选
					if ("addHandChoose".equals(fromLocation))
					{
						setHandChooseResult(ticket);
					}
					// 若果是从玩法list跳转而来 走确认投注界面
					else if ("listItemClick".equals(fromLocation))
					{
						setListItemClickResult(ticket);
					}
					else
					{
						turnToAffirm(ticket);
					}
				}
				else
				{
					showToast(R.string.choose_at_least_1_zhu);
				}
			}
		});
	}

	/**
	 * 组三单式机选
	 */
	private void getZu3DanShiRandom()
	{
		Ticket ticket = new SanDZu3DanShiTicket();
		// The random ticket comes back with separate repeat and single arrays, applied to the two
		// grids in that order.
		Ticket randomTicket = LotteryAlgorithm.getRandomTicket(initTicket(ticket, bbvChong, bbvDan, 51));
		danShiRepeatArray = randomTicket.ballSelectMap.get("RED_BALL_REPEAT");
		danShiSingleArray = randomTicket.ballSelectMap.get("RED_BALL_SINGLE");
		bbvChong.setBallChecked(danShiRepeatArray);
		bbvDan.setBallChecked(danShiSingleArray);
		// 计算注数
		totalTicketCount = LotteryAlgorithm.get3DZu3DanShiNum(bbvChong.getAllSelectedCount(),
				bbvDan.getAllSelectedCount());
		showTicketCountAndTotalPrice(totalTicketCount, false);
	}

	/**
	 * 切换组三单式
	 */
	private void changeToZu3DanShi()
	{
		// 改变子view
		changeChildView(rlLayout_zu_3_dan_shi);
		betBallViews.clear();
		betBallViews.add(bbvChong);
		betBallViews.add(bbvDan);
		minLimits.clear();
		minLimits.add(ZU_3_DAN_SHI_BALL_MIN);
		minLimits.add(ZU_3_DAN_SHI_BALL_MIN);
		play_mode = 120001;
		// 设置手摇变化监听
		setOnSensorShakeListener(new BaseActivity.OnSensorShakeListener()
		{
			@Override
			public void onSensorShake()
			{
				getZu3DanShiRandom();
			}
		});
		// 如果是从确认投注跳转
		if (isFromAffirmPage)
		{
			// Both arrays must be present to restore; if either is null neither grid is restored.
			if (danShiRepeatArray != null && danShiSingleArray != null)
			{
				bbvChong.setBallChecked(danShiRepeatArray);
				bbvDan.setBallChecked(danShiSingleArray);
			}
			isFromAffirmPage = false;
		}
		// 设置组三单式注数
		bbvChong.setOnBallClickListener(new BetBallView.OnBallClickListener()
		{
			@Override
			public void onClick(View view, int[] ballChecked, int position)
			{
				// When the tapped ball ends up checked, all others in this grid are cleared, so
				// the repeat grid holds at most one ball; e.g. with 3 checked, tapping 5 leaves
				// only 5.
				if (ballChecked[position] == 1)
				{
					bbvChong.clearAllSelect();
					// Set again after the clear so the tapped ball stays checked whether or not
					// clearAllSelect zeroed this same array.
					ballChecked[position] = 1;
					bbvChong.setBallChecked(ballChecked);
				}
				// The same digit cannot be both repeat and single: if the other grid has this
				// position checked, it is unchecked there and the edited array is set back.
				if (bbvDan.getBallChecked()[position] == 1)
				{
					bbvDan.getBallChecked()[position] = 0;
					bbvDan.setBallChecked(bbvDan.getBallChecked());
				}

				totalTicketCount = LotteryAlgorithm.get3DZu3DanShiNum(bbvChong.getAllSelectedCount(),
						bbvDan.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
			}
		});

		// Mirror of the repeat grid handler: single grid keeps one ball and removes the same digit
		// from the repeat grid.
		bbvDan.setOnBallClickListener(new BetBallView.OnBallClickListener()
		{
			@Override
			public void onClick(View view, int[] ballChecked, int position)
			{
				if (ballChecked[position] == 1)
				{
					// Example: single grid has 2 checked, tapping 7 leaves only 7; if the repeat
					// grid had 7, it loses it.
					bbvDan.clearAllSelect();
					ballChecked[position] = 1;
					bbvDan.setBallChecked(ballChecked);
				}
				if (bbvChong.getBallChecked()[position] == 1)
				{
					bbvChong.getBallChecked()[position] = 0;
					bbvChong.setBallChecked(bbvChong.getBallChecked());
				}

				// Counts come from both grids after the cross-grid edits above, so a removed
				// duplicate is already excluded.
				totalTicketCount = LotteryAlgorithm.get3DZu3DanShiNum(bbvChong.getAllSelectedCount(),
						bbvDan.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
			}
		});
		// 回收
		btn_recycle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				bbvChong.clearAllSelect();
				bbvDan.clearAllSelect();
				totalTicketCount = LotteryAlgorithm.get3DZu3DanShiNum(bbvChong.getAllSelectedCount(),
						bbvDan.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
			}
		});
		// 确定
		btn_ok.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (totalTicketCount > 0)
				{

					// This layout always submits code 51.
					Ticket ticket = new SanDZu3DanShiTicket();
					ticket = initTicket(ticket, bbvChong, bbvDan, 51);
					// 若果是从玩法list跳转而来自选
					if ("addHandChoose".equals(fromLocation))
					{
						setHandChooseResult(ticket);
					}
					// 若果是从玩法list跳转而来 走确认投注界面
					else if ("listItemClick".equals(fromLocation))
					{
						setListItemClickResult(ticket);
					}
					else
					{
						turnToAffirm(ticket);
					}
				}
				else
				{
					showToast(R.string.choose_at_least_1_zhu);
				}
			}
		});
	}

	/**
	 * 直选机选
	 */
	private void getZhiXuanRandom()
	{
		Ticket ticket = new SanDZhiXuanTicket();
		// The template carries DEFAULT_PLAY as its code and the three position arrays under the
		// hundred, ten and A keys.
		Ticket randomTicket = LotteryAlgorithm.getRandomTicket(initTicket(ticket, bbvBai, bbvShi, bbvGe, DEFAULT_PLAY));
		danShiBaiArray = randomTicket.ballSelectMap.get("RED_BALL_HUNDRED");
		danShiShiArray = randomTicket.ballSelectMap.get("RED_BALL_TEN");
		danShiGeArray = randomTicket.ballSelectMap.get("RED_BALL_A");
		bbvBai.setBallChecked(danShiBaiArray);
		bbvShi.setBallChecked(danShiShiArray);
		bbvGe.setBallChecked(danShiGeArray);
		// 计算注数
		totalTicketCount = LotteryAlgorithm.get3DZhiXuanNum(bbvBai.getAllSelectedCount(), bbvShi.getAllSelectedCount(),
				bbvGe.getAllSelectedCount());
		showTicketCountAndTotalPrice(totalTicketCount, false);
	}

	/**
	 * 切换直选
	 */
	private void changeToZhiXuan()
	{
		// 改变子view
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
		// 设置手摇变化监听
		setOnSensorShakeListener(new BaseActivity.OnSensorShakeListener()
		{
			@Override
			public void onSensorShake()
			{
				getZhiXuanRandom();
			}
		});
		// 如果是从确认投注跳转
		if (isFromAffirmPage)
		{
			// All three arrays must be present; one null array skips restoring every position.
			if (danShiBaiArray != null && danShiShiArray != null && danShiGeArray != null)
			{
				bbvBai.setBallChecked(danShiBaiArray);
				bbvShi.setBallChecked(danShiShiArray);
				bbvGe.setBallChecked(danShiGeArray);
			}

			isFromAffirmPage = false;
		}
		// 设置直选注数
		bbvBai.setOnBallClickListener(new BetBallView.OnBallClickListener()
		{
			@Override
			public void onClick(View view, int[] ballChecked, int position)
			{
				// Every position grid recomputes from all three counts, so a tap in any one
				// position updates the total.
				totalTicketCount = LotteryAlgorithm.get3DZhiXuanNum(bbvBai.getAllSelectedCount(),
						bbvShi.getAllSelectedCount(), bbvGe.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				// 判断是否变成单选
				checkMode(betBallViews, minLimits, false);
			}
		});
		bbvShi.setOnBallClickListener(new BetBallView.OnBallClickListener()
		{
			@Override
			public void onClick(View view, int[] ballChecked, int position)
			{
				totalTicketCount = LotteryAlgorithm.get3DZhiXuanNum(bbvBai.getAllSelectedCount(),
						bbvShi.getAllSelectedCount(), bbvGe.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				// 判断是否变成单选
				checkMode(betBallViews, minLimits, false);
			}
		});
		bbvGe.setOnBallClickListener(new BetBallView.OnBallClickListener()
		{
			@Override
			public void onClick(View view, int[] ballChecked, int position)
			{
				totalTicketCount = LotteryAlgorithm.get3DZhiXuanNum(bbvBai.getAllSelectedCount(),
						bbvShi.getAllSelectedCount(), bbvGe.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				// 判断是否变成单选
				checkMode(betBallViews, minLimits, false);
			}
		});
		// 回收
		btn_recycle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				bbvBai.clearAllSelect();
				bbvShi.clearAllSelect();
				bbvGe.clearAllSelect();
				totalTicketCount = LotteryAlgorithm.get3DZhiXuanNum(bbvBai.getAllSelectedCount(),
						bbvShi.getAllSelectedCount(), bbvGe.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount, false);
				// Clearing resets the title to the single form, which moves code 6 back to 44.
				changeTitleBeDanShi();
			}
		});
		// 确定
		btn_ok.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (totalTicketCount > 0)
				{

					Ticket ticket = new SanDZhiXuanTicket();
					// One ticket submits DEFAULT_PLAY; more than one submits code 6.
					if (totalTicketCount == 1)
					{
						ticket = initTicket(ticket, bbvBai, bbvShi, bbvGe, DEFAULT_PLAY);
					}
					else
					{
						ticket = initTicket(ticket, bbvBai, bbvShi, bbvGe, 6);
					}
					// 若果是从玩法list跳转而来自选
					if ("addHandChoose".equals(fromLocation))
					{
						setHandChooseResult(ticket);
					}
					// 若果是从玩法list跳转而来 走确认投注界面
					else if ("listItemClick".equals(fromLocation))
					{
						setListItemClickResult(ticket);
					}
					else
					{
						turnToAffirm(ticket);
					}
				}
				else
				{
					showToast(R.string.choose_at_least_1_zhu);
				}
			}
		});
	}

	/**
	 * 直选 百位|十位|个位 初始Ticket
	 * 
	 * @param ticket
	 * @param bbvBai
	 * @param bbvShi
	 * @param bbvGe
	 * @return
	 */
	private Ticket initTicket(Ticket ticket, BetBallView bbvBai, BetBallView bbvShi, BetBallView bbvGe, int playMethod)
	{
		ticket.singlePrice = SINGLE_PRICE;// 单价
		ticket.ticketCount = totalTicketCount;// 注数
		ticket.playMethod = playMethod;
		ticket.lotterynum = "D3";
		if (bbvBai != null)
		{
			ticket.ballSelectMap.put("RED_BALL_HUNDRED", bbvBai.getBallChecked());
		}
		if (bbvShi != null)
		{
			ticket.ballSelectMap.put("RED_BALL_TEN", bbvShi.getBallChecked());
		}
		if (bbvGe != null)
		{
			ticket.ballSelectMap.put("RED_BALL_A", bbvGe.getBallChecked());
		}
		return ticket;
	}

	/**
	 * 组三单式 重号和单号
	 * 
	 * @param bbvChong
	 * @param bbvDan
	 * @return
	 */
	private Ticket initTicket(Ticket ticket, BetBallView bbvChong, BetBallView bbvDan, int playMethod)
	{
		// Same as the three-position overload, but stores the repeat and single grids under their
		// own keys for code 51.
		ticket.singlePrice = SINGLE_PRICE;// 单价
		ticket.ticketCount = totalTicketCount;// 注数
		ticket.playMethod = playMethod;
		ticket.lotterynum = "D3";
		if (bbvChong != null)
		{
			ticket.ballSelectMap.put("RED_BALL_REPEAT", bbvChong.getBallChecked());
		}
		if (bbvDan != null)
		{
			ticket.ballSelectMap.put("RED_BALL_SINGLE", bbvDan.getBallChecked());
		}
		return ticket;
	}

	/**
	 * 组三复式和组六 初始Ticket
	 * 
	 * @param ticket
	 * @param bbvNormal
	 * @return
	 */
	private Ticket initTicket(Ticket ticket, BetBallView bbvNormal, int playNum)
	{
		// Shared by code 7, 8 and 52 tickets, which all keep their grid under "redBallNormal1".
		ticket.singlePrice = SINGLE_PRICE;// 单价
		ticket.ticketCount = totalTicketCount;// 注数
		ticket.playMethod = playNum;
		ticket.lotterynum = "D3";
		if (bbvNormal != null)
		{
			ticket.ballSelectMap.put("redBallNormal1", bbvNormal.getBallChecked());
		}
		return ticket;
	}

	/**
	 * 切换到投注确认界面
	 * 
	 * @param ticket
	 */
	private void turnToAffirm(Ticket ticket)
	{
		// Starts the confirm screen with the ticket and this class name, then finishes so this
		// screen is not left on the back stack.
		Intent intent = new Intent(this, BetConfirmActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", SanDActivity.class.getName());
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * 从list跳转方式返回
	 * 
	 * @param ticket
	 */
	private void setListItemClickResult(Ticket ticket)
	{
		// Sends result 202 with the ticket, class name and the original row position, then closes.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", SanDActivity.class.getName());
		intent.putExtra("itemPosition", itemPosition);
		intent.putExtras(bundle);
		setResult(202, intent);
		finish();
	}

	/**
	 * 设置机选返回
	 * 
	 * @param ticket
	 */
	private void setHandChooseResult(Ticket ticket)
	{
		// Sends result 201 with the ticket and class name but no row position, then closes.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", SanDActivity.class.getName());
		intent.putExtras(bundle);
		setResult(201, intent);
		finish();
	}

	/**
	 * 处理返回，关闭当前界面
	 */
	private void dealOnBackKeyDownEvent()
	{

		// All exit paths from the back key and back button end here.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumes the back key only when a ball is selected; the dialog's OK then closes the
		// screen, otherwise default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && canShowTip())
		{
			showDialog(R.string.exit_tips_xuan_hao_message, R.string.exit_tips_title, new BaseActivity.OnDialogClickListener()
			{
				@Override
				public void onDialogOkClicked()
				{
					dealOnBackKeyDownEvent();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 是否已选号码，需要退出提示
	 * 
	 * @return
	 */
	private boolean canShowTip()
	{
		// Checks all seven grids, including layouts not attached; initVar clears them on each
		// switch, so hidden grids are normally empty.
		return bbvZuLiu.getAllSelectedCount() != 0 || bbvBai.getAllSelectedCount() != 0
				|| bbvChong.getAllSelectedCount() != 0 || bbvDan.getAllSelectedCount() != 0
				|| bbvFuShi.getAllSelectedCount() != 0 || bbvGe.getAllSelectedCount() != 0
				|| bbvShi.getAllSelectedCount() != 0;
	}

	/**
	 * 回收之后 修改标题
	 * 
	 */
	@Override
	protected void changeTitleBeDanShi()
	{
		// Moves code 6 to 44 and 52 is kept for 8; codes 7 and 51 only get play_mode 120001 and
		// keep their title.
		super.changeTitleBeDanShi();
		play_mode = 120001;
		switch (currentPlayMethod)
		{
		case 6:
		case DEFAULT_PLAY:
			tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zhixuan_dan_shi));
			currentPlayMethod = DEFAULT_PLAY;
			break;
		case 8:
		case 52:
			tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu6_dan_shi));
			currentPlayMethod = 52;
			break;
		}
	}

	@Override
	protected void changeTitleBeFuShi()
	{
		// Moves 44 to 6 and 52 to 8, setting play_mode 120002; codes 7 and 51 are left as they
		// are.
		super.changeTitleBeFuShi();
		play_mode = 120002;
		switch (currentPlayMethod)
		{
		case 6:
		case DEFAULT_PLAY:
			tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zhixuan_fu_shi));
			currentPlayMethod = 6;
			break;
		case 8:
		case 52:
			tv_lottery_kind.setText(getString(R.string.san_d) + "-" + getString(R.string.san_d_zu6_fu_shi));
			currentPlayMethod = 8;
			break;
		}
	}

	@Override
	public void dealLogicAfterInitView()
	{
		
	}
	/**
	 * 单击事件的处理
	 * 
	 * @param view
	 */
	@Override
	public void onClickEvent(View view)
	{

		// Routes the ids registered in initView; the back button asks for confirmation only when
		// canShowTip finds a selection.
		switch (view.getId())
		{
		case R.id.ll_back:
			if (canShowTip())
			{
				showDialog(R.string.exit_tips_xuan_hao_message, R.string.exit_tips_title, new BaseActivity.OnDialogClickListener()
				{
					@Override
					public void onDialogOkClicked()
					{
						dealOnBackKeyDownEvent();
					}
				});
			}
			else
			{
				dealOnBackKeyDownEvent();
			}
			break;
		case R.id.tv_lottery_kind:
		case R.id.iv_tishi:
			// Both the title and the hint icon open the same popup, anchored under the title.
			showPopupWindow(tv_lottery_kind);
			break;

		case R.id.rl_histroy_record:
			// 开奖记录
			Intent intent = new Intent(this, LotteryAnnouncementActivity.class);
			// The results screen receives the same lottery code string used in initTicket plus a
			// display name.
			intent.putExtra("lotterynum", "D3");
			intent.putExtra("lotteryName", "3D");
			startActivity(intent);
			break;
		}
	}

	/**
	 * 弹出玩法选择窗口
	 * 
	 * @param anchorView
	 */
	public void showPopupWindow(View anchorView)
	{
		// A new popup is inflated and wired on each call; its buttons capture this instance to
		// dismiss it.
		View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popup_window_3d, null);
		// 创建弹出窗口
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// A background drawable is set together with focusable and outside-touchable so taps
		// outside the window dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(anchorView, 0, 0);

		// 设置按钮的点击事件
		Button zhiXuanButton = (Button) contentView.findViewById(R.id.button_3d_zhi_xuan);
		Button danShiButton = (Button) contentView.findViewById(R.id.button_3d_zu_san_dan_shi);
		Button fuShiButton = (Button) contentView.findViewById(R.id.button_3d_zu_san_fu_shi);
		Button zuLiuButton = (Button) contentView.findViewById(R.id.button_3d_zu_liu);

		zhiXuanButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The choice is saved before switching, so a later plain launch reads it in
				// getIntentData; commit writes it synchronously.
				sharedPreferencesApp.edit().putInt("sp_3d_play_method", DEFAULT_PLAY).commit();
				changePlayMethod(DEFAULT_PLAY);
				popupWindow.dismiss();
			}
		});
		danShiButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same pattern as the first button, saving and switching to code 51.
				sharedPreferencesApp.edit().putInt("sp_3d_play_method", 51).commit();
				changePlayMethod(51);
				popupWindow.dismiss();
			}
		});
		fuShiButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Saves and switches to code 7.
				sharedPreferencesApp.edit().putInt("sp_3d_play_method", 7).commit();
				changePlayMethod(7);
				popupWindow.dismiss();
			}
		});
		zuLiuButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Saves 52, not 8, so this layout always opens in its single form.
				sharedPreferencesApp.edit().putInt("sp_3d_play_method", 52).commit();
				changePlayMethod(52);
				popupWindow.dismiss();
			}
		});
	}
}
