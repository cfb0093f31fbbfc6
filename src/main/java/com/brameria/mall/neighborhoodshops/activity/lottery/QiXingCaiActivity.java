/*
 * Runs the number-picking screen for a seven-position lottery, with one BetBallView row per
 * position and at least one ball required in each row. After every change, the selected counts of
 * all seven rows go to LotteryAlgorithm.getQXCNormalNum, and the result is kept in
 * totalTicketCount and shown in the footer with a price of 2 per bet. Intent extras are read
 * before the views are built, because a ticket passed back from the confirm page is restored into
 * the rows during initView. A shake, or three fingers on the screen, fills the rows at random.
 * Confirm builds a ticket and, depending on fromLocation, returns it to the caller as a result or
 * opens the confirm page.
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
import com.brameria.mall.neighborhoodshops.bean.ticket.QXCNormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;
import com.brameria.mall.neighborhoodshops.bussiness.LotteryAlgorithm;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.BetBallView;

/**
 * 七星彩
 */
public class QiXingCaiActivity extends SportAndWelfareBaseActivity {
	
	/**
	 * 默认号码为单式
	 */
	public static final int DEFAULT_PLAY=17;
	
	/**
	 * 从投注确认页面过来   保存上一次的号码标识
	 */
	private boolean isFromAffirmPage=false;

	/**
	 * 单张注单底部 的总价格
	 */
	private RelativeLayout rl_touzhu_jisuan;

	/**
	 * 注数
	 */
	private TextView tv_lottery_hall_item_foot_betNum;

	/**
	 * 总价格
	 */
	private TextView tv_lottery_hall_item_foot_totalPrice;

	/**
	 * 投注的总注数
	 */
	private int totalTicketCount;

	/**
	 * 当前选号所对应的玩法类型
	 */
	private int currentPlayMethod;

	public static final int BALL_NUM = 10;

	/**
	 * 单注 单价
	 */
	public static final int SINGLE_PRICE = 2;

	/**
	 * 玩法分类 的名称
	 */
	private TextView tv_lottery_kind;

	/**
	 * The seven rows, in position order. The same order is used for betBallViews, for the seven
	 * map keys in initTicket and for the seven arrays below.
	 */
	private BetBallView bbv1;
	private BetBallView bbv2;
	private BetBallView bbv3;
	private BetBallView bbv4;
	private BetBallView bbv5;
	private BetBallView bbv6;
	private BetBallView bbv7;
	
	/**
	 * Per-row selections, filled from an incoming ticket or a random ticket. They carry values
	 * only from getIntentData to initView, or within one random pass, and later ball clicks do not
	 * update them.
	 */
	private int[] yiArray;
	private int[] erArray;
	private int[] sanArray;
	private int[] siArray;
	private int[] wuArray;
	private int[] liuArray;
	private int[] qiArray;
	
	/**
	 * 最小选球数
	 */
	public static final int BALL_MIN_SELECT_COUNT = 1;
	
	/**
	 * Position of the edited entry in the caller's list, read from the intent with a default of 0.
	 * It is sent back unchanged by setListItemClickResult so the caller knows which entry the
	 * ticket replaces.
	 */
	private int itemPosition;
	
	/**
	 * 选号来源（添加手选 / 点击列表项）
	 */
	private String fromLocation = "";
	
	/**
	 * 是否从彩票大厅跳转过来
	 */
	private boolean isFromLotteryHall;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.lottery_qxc_base);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Must run before initView, which reads isFromAffirmPage and the seven arrays to pre-check
		// the rows.
		getIntentData();
	}

	/**
	 * 获取意图中传递过来的参数值
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		// Play method, origin, list position and ticket are read only when the screen is opened
		// from the confirm page. Any other caller gets play method 17 and fromLocation stays
		// empty. If the extra is absent, fromLocation is null; later checks compare against
		// literals, so null falls through.
		if ("TouZhuAffirmActivity".equals(intent.getStringExtra("fromPage"))) {
			currentPlayMethod = intent.getIntExtra("playMethod", DEFAULT_PLAY);
			isFromAffirmPage=true;
			
			fromLocation = intent.getStringExtra("fromLocation");
			itemPosition= intent.getIntExtra("itemPosition", 0);	
			Ticket ticket = (Ticket) intent.getSerializableExtra("ticket");
				// Without a ticket, totalTicketCount stays 0 and the arrays stay null, so initView
				// skips the restore.
				if (ticket != null) {
					totalTicketCount = ticket.ticketCount;

					yiArray=ticket.ballSelectMap.get("redBallOne");
					erArray=ticket.ballSelectMap.get("RED_BALL_TWO");
					sanArray=ticket.ballSelectMap.get("RED_BALL_THREE");
					siArray=ticket.ballSelectMap.get("RED_BALL_FOUR");
					wuArray=ticket.ballSelectMap.get("RED_BALL_FIVE");
					liuArray=ticket.ballSelectMap.get("RED_BALL_SIX");
					qiArray=ticket.ballSelectMap.get("RED_BALL_SEVEN");
				}
		}else{
			currentPlayMethod = DEFAULT_PLAY;
		}
			
		// Checked separately from the branch above. The flag is consumed once, by
		// setTitleOnResume.
		if("LotteryHallActivity".equals(intent.getStringExtra("fromPage"))){
			isFromLotteryHall= true;
		}else{
			isFromLotteryHall= false;
		}
	}

	
	/**
	 * 七星彩随机  摇一摇
	 */
	private void getQXCRandom(){
		Ticket ticket = new QXCNormalTicket();
		// Builds a ticket from the current rows with play method 17, then
		// LotteryAlgorithm.getRandomTicket fills in the selections. The returned arrays are pushed
		// into the views, and the count is recomputed from the views rather than taken from the
		// ticket.
		ticket = initTicket(ticket, bbv1, bbv2, bbv3, bbv4, bbv5, bbv6, bbv7 ,  17);
		ticket = LotteryAlgorithm.getRandomTicket(ticket);
		yiArray=ticket.ballSelectMap.get("redBallOne");
		erArray=ticket.ballSelectMap.get("RED_BALL_TWO");
		sanArray=ticket.ballSelectMap.get("RED_BALL_THREE");
		siArray=ticket.ballSelectMap.get("RED_BALL_FOUR");
		wuArray=ticket.ballSelectMap.get("RED_BALL_FIVE");
		liuArray=ticket.ballSelectMap.get("RED_BALL_SIX");
		qiArray=ticket.ballSelectMap.get("RED_BALL_SEVEN");
			
			bbv1.setBallChecked(yiArray);
			bbv2.setBallChecked(erArray);
			bbv3.setBallChecked(sanArray);
			bbv4.setBallChecked(siArray);
			bbv5.setBallChecked(wuArray);
			bbv6.setBallChecked(liuArray);
			bbv7.setBallChecked(qiArray);
			totalTicketCount = LotteryAlgorithm.getQXCNormalNum(bbv1.getAllSelectedCount(), bbv2.getAllSelectedCount(), bbv3.getAllSelectedCount(), bbv4.getAllSelectedCount(), bbv5.getAllSelectedCount(), bbv6.getAllSelectedCount(), bbv7.getAllSelectedCount());	 
			
		// Passing false makes the footer run its scale animation.
		showTicketCountAndTotalPrice(totalTicketCount,false);
	}
	
	/**
	 * 显示总注数和总价格
	 */
	private void showTicketCountAndTotalPrice(int ticketCount,boolean isShowAnimation) {
		// The animation runs when the flag is false. Clicks and random picks pass false, while
		// onResume passes true, so returning to the screen refreshes the numbers without
		// animating.
		if (!isShowAnimation) {
			setScaleAnimation(rl_touzhu_jisuan);
		}

		tv_lottery_hall_item_foot_betNum.setText(String.valueOf(ticketCount));
		// Price is the count times SINGLE_PRICE; for example, 6 bets show 12.
		tv_lottery_hall_item_foot_totalPrice.setText(String.valueOf(ticketCount * SINGLE_PRICE));
	}

	/**
	 * 跳转到投注确认页面
	 */
	private void turnToAffirm(Ticket ticket) {
		// Sends the ticket and this class's name to BetConfirmActivity, then finishes so this
		// screen does not stay beneath the confirm page.
		Intent intent = new Intent(QiXingCaiActivity.this, BetConfirmActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className",QiXingCaiActivity.class.getName());
		intent.putExtras(bundle);
		startActivity(intent);

		finish();
	}

	/**
	 * 返回手动选号结果
	 */
	private void setHandChooseResult(Ticket ticket) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className",QiXingCaiActivity.class.getName());
		intent.putExtras(bundle);
		
		// Result code 201 marks a newly hand-picked ticket for the caller.
		setResult(201, intent);
		finish();
	}
	
	
	/**
	 * 向选号结果列表界面返回选号结果
	 */
	private void setListItemClickResult(Ticket ticket) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		intent.putExtra("className", QiXingCaiActivity.class.getName());
		intent.putExtra("itemPosition", itemPosition);
		intent.putExtras(bundle);

		// Result code 202 marks an edit of an existing list entry and travels with itemPosition.
		setResult(202, intent);
		finish();
	}


	/**
	 * Fills the given ticket in place and returns it with a fixed price of 2, the play method,
	 * lottery code "QXC" and one selection array per row. totalTicketCount is copied, not
	 * recomputed, so callers must update it first. The seven keys must match those read in
	 * getIntentData and getQXCRandom.
	 */
	private Ticket initTicket(Ticket ticket, BetBallView bbv1, BetBallView bbv2, BetBallView bbv3, BetBallView bbv4, BetBallView bbv5, BetBallView bbv6,BetBallView bbv7, int playMethod) {

		ticket.singlePrice = 2;
		ticket.ticketCount = totalTicketCount;
		ticket.playMethod = playMethod;
		ticket.lotterynum="QXC";
		
		ticket.ballSelectMap.put("redBallOne", bbv1.getBallChecked());
		ticket.ballSelectMap.put("RED_BALL_TWO", bbv2.getBallChecked());
		ticket.ballSelectMap.put("RED_BALL_THREE", bbv3.getBallChecked());
		ticket.ballSelectMap.put("RED_BALL_FOUR", bbv4.getBallChecked());
		ticket.ballSelectMap.put("RED_BALL_FIVE", bbv5.getBallChecked());
		ticket.ballSelectMap.put("RED_BALL_SIX", bbv6.getBallChecked());
		ticket.ballSelectMap.put("RED_BALL_SEVEN", bbv7.getBallChecked());

		return ticket;
	}

	
	@Override
    protected void onResume()
    {
        super.onResume();
        
        registSensorListenerByHand(true);

		// Shows the stored count without animation, which also displays the count of a ticket
		// restored from the confirm page.
		showTicketCountAndTotalPrice(totalTicketCount,true);
		
		setTitleOnResume();
    }


	/**
	 * Sets the title and play_mode from where the screen came from. An edited list entry keeps the
	 * play method it was passed: 17 shows the single title, 18 the multiple title, and any other
	 * value leaves the title as it is. A hand-add always resets to single. A lottery-hall caller
	 * resets to single on the first resume only, because the flag is cleared here.
	 */
	private void setTitleOnResume() {
		if(tv_lottery_kind!=null){
			if(StringUtil.isNotNull(fromLocation) && "listItemClick".equals(fromLocation)){
				switch (currentPlayMethod) {
				case 17:
					tv_lottery_kind.setText(getString(R.string.qi_xing_cai)+"-"+getString(R.string.qi_xing_cai_child_name_dan_shi));
					play_mode=120001;
					break;
				case 18:
					tv_lottery_kind.setText(getString(R.string.qi_xing_cai)+"-"+getString(R.string.qi_xing_cai_child_name_fu_shi));
					play_mode=120002;
					break;
				default:
					break;
				}
			} else if(StringUtil.isNotNull(fromLocation) && "addHandChoose".equals(fromLocation)){
				
				changeTitleBeDanShi();
			}else if(isFromLotteryHall){
				isFromLotteryHall=false;
				changeTitleBeDanShi();
			}
		}
	}
	
	/**
	 * 按返回键  做的逻辑处理
	 */
	private void dealOnBackKeyDownEvent() {
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When any row has a selection, back asks for confirmation and consumes the event. With
		// nothing selected, the key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && canShowTip()) {
				showDialog(R.string.exit_tips_xuan_hao_message, R.string.exit_tips_title, new BaseActivity.OnDialogClickListener() {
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
	 * 是否可以显示（选号界面已有选择的号码）
	 */
	private boolean canShowTip(){
		// Returns true as soon as any row has at least one selected ball.
		if (bbv1.getAllSelectedCount() != 0 || bbv2.getAllSelectedCount() != 0 || bbv3.getAllSelectedCount() != 0 || bbv4.getAllSelectedCount() != 0 || bbv5.getAllSelectedCount() != 0|| bbv5.getAllSelectedCount() != 0 || bbv6.getAllSelectedCount() != 0 || bbv7.getAllSelectedCount() != 0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void initView() {
		findViewById(R.id.rl_histroy_record).setOnClickListener(this);
		tv_lottery_kind = (TextView) findViewById(R.id.tv_lottery_kind);
		rl_touzhu_jisuan = (RelativeLayout) findViewById(R.id.rl_touzhu_jisuan);

		tv_lottery_hall_item_foot_betNum = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_betNum);
		tv_lottery_hall_item_foot_totalPrice = (TextView) findViewById(R.id.tv_lottery_hall_item_foot_totalPrice);
		
		findViewById(R.id.ll_back).setOnClickListener(this);

		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		Button btn_recycle = (Button) findViewById(R.id.btn_recycle);
		

		bbv1 = (BetBallView) findViewById(R.id.betBallView_qi_xing_cai_1);
		bbv2 = (BetBallView) findViewById(R.id.betBallView_qi_xing_cai_2);
		bbv3 = (BetBallView) findViewById(R.id.betBallView_qi_xing_cai_3);
		bbv4 = (BetBallView) findViewById(R.id.betBallView_qi_xing_cai_4);
		bbv5= (BetBallView) findViewById(R.id.betBallView_qi_xing_cai_5);
		bbv6 = (BetBallView) findViewById(R.id.betBallView_qi_xing_cai_6);
		bbv7 = (BetBallView) findViewById(R.id.betBallView_qi_xing_cai_7);

		// The shared lists are rebuilt in row order, with a minimum of one ball per row; checkMode
		// reads them after each click. Clearing first keeps repeated initView calls from adding
		// duplicate entries.
		betBallViews.clear();
		betBallViews.add(bbv1);
		betBallViews.add(bbv2);
		betBallViews.add(bbv3);
		betBallViews.add(bbv4);
		betBallViews.add(bbv5);
		betBallViews.add(bbv6);
		betBallViews.add(bbv7);
		
		minLimits.clear();
		for (int i = 0; i < 7; i++) {
			minLimits.add(BALL_MIN_SELECT_COUNT);
		}
		
		// Starts with the single-mode code; setTitleOnResume may change it later.
		play_mode=120001;
		
		if(isFromAffirmPage){
			// Rows are restored only when all seven arrays are present. The flag is then cleared,
			// so the restore happens once.
			if(yiArray != null && erArray != null && sanArray != null && siArray != null  &&  wuArray != null && liuArray != null && qiArray != null){
				bbv1.setBallChecked(yiArray);
				bbv2.setBallChecked(erArray);
				bbv3.setBallChecked(sanArray);
				bbv4.setBallChecked(siArray);
				bbv5.setBallChecked(wuArray);
				bbv6.setBallChecked(liuArray);
				bbv7.setBallChecked(qiArray);
			}
			
			isFromAffirmPage=false;
		}
		
		
		
		/**
		 * 传感器甩一甩
		 */
		setOnSensorShakeListener(new BaseActivity.OnSensorShakeListener()
		{
            @Override
			public void onSensorShake()
			{
            	getQXCRandom();
			}
		});
		
		/**
		 * 三根手指以上按下
		 */
		setOnThreePointerDownGestureListener(new SportAndWelfareBaseActivity.OnThreePointerDownGestureListener()
		{
			@Override
			public void onThreePointerDown(MotionEvent event)
			{
				getQXCRandom();
			}
		});

		
		// Each row listener recomputes the count from all seven rows, refreshes the footer and
		// calls checkMode with the shared lists. The seven handlers are identical, so a change to
		// one belongs in all seven.
		bbv1.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballSelectedArray, int playMethod) {
				totalTicketCount = LotteryAlgorithm.getQXCNormalNum(bbv1.getAllSelectedCount(), bbv2.getAllSelectedCount(), bbv3.getAllSelectedCount(),  bbv4.getAllSelectedCount(), bbv5.getAllSelectedCount(), bbv6.getAllSelectedCount(), bbv7.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount,false);
				checkMode(betBallViews,minLimits,false);
			}
		});
		bbv2.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballSelectedArray, int playMethod) {
				totalTicketCount = LotteryAlgorithm.getQXCNormalNum(bbv1.getAllSelectedCount(), bbv2.getAllSelectedCount(), bbv3.getAllSelectedCount(), bbv4.getAllSelectedCount(), bbv5.getAllSelectedCount(), bbv6.getAllSelectedCount(), bbv7.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount,false);
				checkMode(betBallViews,minLimits,false);
			}
		});
		bbv3.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballSelectedArray, int playMethod) {
				totalTicketCount = LotteryAlgorithm.getQXCNormalNum(bbv1.getAllSelectedCount(), bbv2.getAllSelectedCount(), bbv3.getAllSelectedCount(), bbv4.getAllSelectedCount(), bbv5.getAllSelectedCount(), bbv6.getAllSelectedCount(), bbv7.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount,false);
				checkMode(betBallViews,minLimits,false);
			}
		});
		bbv4.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballSelectedArray, int playMethod) {
				totalTicketCount = LotteryAlgorithm.getQXCNormalNum(bbv1.getAllSelectedCount(), bbv2.getAllSelectedCount(), bbv3.getAllSelectedCount(), bbv4.getAllSelectedCount(), bbv5.getAllSelectedCount(), bbv6.getAllSelectedCount(), bbv7.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount,false);
				checkMode(betBallViews,minLimits,false);
			}
		});
		bbv5.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballSelectedArray, int playMethod) {
				totalTicketCount = LotteryAlgorithm.getQXCNormalNum(bbv1.getAllSelectedCount(), bbv2.getAllSelectedCount(), bbv3.getAllSelectedCount(), bbv4.getAllSelectedCount(), bbv5.getAllSelectedCount(), bbv6.getAllSelectedCount(), bbv7.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount,false);
				checkMode(betBallViews,minLimits,false);
			}
		});
		bbv6.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballSelectedArray, int playMethod) {
				totalTicketCount = LotteryAlgorithm.getQXCNormalNum(bbv1.getAllSelectedCount(), bbv2.getAllSelectedCount(), bbv3.getAllSelectedCount(), bbv4.getAllSelectedCount(), bbv5.getAllSelectedCount(), bbv6.getAllSelectedCount(), bbv7.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount,false);
				checkMode(betBallViews,minLimits,false);
			}
		});
		bbv7.setOnBallClickListener(new BetBallView.OnBallClickListener() {
			@Override
			public void onClick(View view, int[] ballSelectedArray, int playMethod) {
				totalTicketCount = LotteryAlgorithm.getQXCNormalNum(bbv1.getAllSelectedCount(), bbv2.getAllSelectedCount(), bbv3.getAllSelectedCount(), bbv4.getAllSelectedCount(), bbv5.getAllSelectedCount(), bbv6.getAllSelectedCount(), bbv7.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount,false);
				checkMode(betBallViews,minLimits,false);
			}
		});

		
		btn_recycle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears every row, recomputes the count from the now-empty rows and resets the
				// title and play method to single.
				bbv1.clearAllSelect();
				bbv2.clearAllSelect();
				bbv3.clearAllSelect();
				bbv4.clearAllSelect();
				bbv5.clearAllSelect();
				bbv6.clearAllSelect();
				bbv7.clearAllSelect();

				totalTicketCount = LotteryAlgorithm.getQXCNormalNum(bbv1.getAllSelectedCount(), bbv2.getAllSelectedCount(), bbv3.getAllSelectedCount(), bbv4.getAllSelectedCount(), bbv5.getAllSelectedCount(), bbv6.getAllSelectedCount(), bbv7.getAllSelectedCount());
				showTicketCountAndTotalPrice(totalTicketCount,false);
				
				changeTitleBeDanShi();
			}
		});
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The stored count guards entry, and the count is then recomputed from the views
				// before it is used. A count of exactly 1 gives play method 17, and any other
				// positive count, such as 4, gives 18.
				if (totalTicketCount > 0) {
					Ticket ticket = new QXCNormalTicket();
					totalTicketCount = LotteryAlgorithm.getQXCNormalNum(bbv1.getAllSelectedCount(), bbv2.getAllSelectedCount(), bbv3.getAllSelectedCount(), bbv4.getAllSelectedCount(), bbv5.getAllSelectedCount(), bbv6.getAllSelectedCount(), bbv7.getAllSelectedCount());
					if(totalTicketCount == 1){
						ticket = initTicket(ticket, bbv1, bbv2, bbv3, bbv4, bbv5, bbv6, bbv7 , 17);
					}else {
						ticket = initTicket(ticket, bbv1, bbv2, bbv3, bbv4, bbv5, bbv6, bbv7 , 18);
					}

					// fromLocation chooses the exit. "addHandChoose" returns code 201,
					// "listItemClick" returns code 202 with the position, and anything else,
					// including null, opens the confirm page.
					if ("addHandChoose".equals(fromLocation)) {
						setHandChooseResult(ticket);
					}else if("listItemClick".equals(fromLocation)){
						setListItemClickResult(ticket);
					}
					else {
						turnToAffirm(ticket);
					}
				} else {
					showToast(R.string.choose_at_least_1_zhu);
				}

			}
		});

		// Detects when scrolling stops. On finger up, a message tagged with touchEventId is posted
		// after 10 ms.
		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			
			private int touchEventId = -9983761;
			private int lastY = 0;
			// Each message compares the scroll offset with lastY. If they differ, it stores the
			// new offset and reposts itself after 1 ms. Once two checks see the same offset, every
			// row refreshes its ball hit rectangles. Only messages whose what equals touchEventId
			// are acted on.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					
					View scroller = (View) msg.obj;
					if (msg.what == touchEventId) {
						if (lastY == scroller.getScrollY()) { //停止滚动
							for (int i = 0; i < betBallViews.size(); i++) {
								BetBallView betBallView = betBallViews.get(i);
								betBallView.updateBallRectList();
							}
						} else {
							handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 1L);
							lastY = scroller.getScrollY();
						}
					}
				}
			};
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventAction = event.getAction(); 
				int i = (int)event.getRawY();
				switch (eventAction) {
					case MotionEvent.ACTION_DOWN:   // 按下事件
					case MotionEvent.ACTION_MOVE:   // 移动事件
						// Down and move events dismiss any open row popup so it does not linger
						// while the list moves.
						for (int i2 = 0; i2 < betBallViews.size(); i2++) {
							BetBallView betBallView = betBallViews.get(i2);
							if (betBallView.getPopupWindow() != null) {
								betBallView.getPopupWindow().dismiss();
							}
						}
						break;
					
					case MotionEvent.ACTION_UP:   // 离开事件
						handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 10L);
						break;
				}
				// Returning false leaves the ScrollView's own scrolling intact.
				return false;
			}
		});
		
		
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		// The back control behaves like the back key: it confirms when any row has a selection and
		// finishes directly otherwise. The history record opens the announcement page for lottery
		// code "QXC".
		switch (v.getId()) {
			case R.id.ll_back:
				if (canShowTip()) {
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
				Intent intent = new Intent(this,LotteryAnnouncementActivity.class);
				intent.putExtra("lotterynum", "QXC");
				intent.putExtra("lotteryName", "七星彩");
				startActivity(intent);
				break;

			default:
				break;
		}
	}
	
	@Override
	protected void changeTitleBeDanShi() {
		super.changeTitleBeDanShi();
		play_mode=120001;
		tv_lottery_kind.setText(getString(R.string.qi_xing_cai)+"-"+getString(R.string.qi_xing_cai_child_name_dan_shi));
		currentPlayMethod= 17;
	}

	@Override
	protected void changeTitleBeFuShi() {
		super.changeTitleBeFuShi();
		play_mode=120002;
		tv_lottery_kind.setText(getString(R.string.qi_xing_cai)+"-"+getString(R.string.qi_xing_cai_child_name_fu_shi));
		currentPlayMethod=18;
	}

}
