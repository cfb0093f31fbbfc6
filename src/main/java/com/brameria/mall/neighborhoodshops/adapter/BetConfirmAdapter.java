/*
 * Lists Ticket objects as bet-confirmation rows in reverse order, so the last ticket in the list
 * is the top row. Each row shows the bet numbers, with red balls and any blue balls in separate
 * colours, the bet count and total price, and the play method's short name. Taps on a row's delete
 * button go through one shared GestureDetector, which sends message -10011 with that row's display
 * position to the handler passed in.
 */
package com.brameria.mall.neighborhoodshops.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;
import com.brameria.mall.neighborhoodshops.bussiness.PlayMethod;

import java.util.List;

public class BetConfirmAdapter extends BaseAdapter {

	/**
	 * Shared across rows and reassigned on every getView; showDifferentTextColor writes through
	 * it, so it must already point at the current row's holder when that method runs.
	 */
	private ViewHolder holder;
	private Context context;
	private List<Ticket> list;
	private PlayMethod playMethod;

	/**
	 * Set by showDifferentTextColor and read straight after in getView; if the list is empty it
	 * keeps the last row's value.
	 */
	private String curItemPlayMethodString = "";

	/**
	 * Written on every touch of any row's delete button and read by onSingleTapUp, so the message
	 * names the row last touched. It is a display position: with 3 tickets, position 0 is list
	 * index 2.
	 */
	private int clickedButtonPosition;
	private Handler handler;

	public BetConfirmAdapter(List<Ticket> list, Context context, PlayMethod playMethod, Handler handler) {
		super();
		this.list = list;
		this.context = context;
		this.playMethod = playMethod;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the Ticket.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.bet_confirm_item, null);
			holder = new ViewHolder();
			holder.tv_touzhu_num = (TextView) convertView.findViewById(R.id.tv_touzhu_affirm_item_number);
			holder.tv_touzhu_yuan = (TextView) convertView.findViewById(R.id.tv_zhu_yuan);
			holder.tv_play_method = (TextView) convertView.findViewById(R.id.tv_play_method);
			holder.ib_clear_cur_item = (ImageButton) convertView.findViewById(R.id.ib_del_cur_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With no tickets the row shows blank numbers and a zero count and price.
		if (list != null && list.size() != 0) {
			showDifferentTextColor(context, list, position, playMethod);
		} else {
			holder.tv_touzhu_num.setText("");
			holder.tv_touzhu_yuan.setText("0注" + 0 + "元");
		}
		holder.tv_play_method.setText(curItemPlayMethodString);
		// Re-set on every bind so a recycled row reports its current position, not the one it was
		// first created for.
		holder.ib_clear_cur_item.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				clickedButtonPosition = position;
				return gestureDetector.onTouchEvent(event);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_touzhu_num;// 投注号码
		TextView tv_touzhu_yuan;// 投注元
		TextView tv_play_method;// 投注玩法
		ImageButton ib_clear_cur_item;// 删除按钮
	}

	private void showDifferentTextColor(Context context, List<Ticket> list, int position, PlayMethod playMethod) {
		// 列表倒序显示，最新的方案在最上面
		Ticket ticket = list.get(list.size() - 1 - position);
		int curItemPlayMethodInt = ticket.playMethod;
		curItemPlayMethodString = playMethod.getPlayMethodFromEnum(curItemPlayMethodInt).getSubName();
		String redBallString = ticket.getBetString(" ");
		if (ticket.isHasBlueBall()) {
			String blueBallString = ticket.getBlueBallString(" ");
			String textValue = redBallString + blueBallString;
			// Red covers [0, red length) and blue covers [red length, total length). Example: a
			// red string of 18 characters and a blue one of 6 give red 0 to 18 and blue 18 to 24.
			holder.tv_touzhu_num.setText(getColorText(context, textValue, 0, redBallString.length(),
					R.color.bet_confirm_item_red_text_color, redBallString.length(), textValue.length(),
					R.color.bet_confirm_item_blue_text_color));
		} else {
			holder.tv_touzhu_num.setText(getColorText(context, redBallString, 0, redBallString.length(),
					R.color.bet_confirm_item_red_text_color));
		}

		// Multiplication binds before string joining, so the price is a number: 5 bets at 2 each
		// give "5注10元".
		holder.tv_touzhu_yuan.setText(ticket.ticketCount + "注" + ticket.singlePrice * ticket.ticketCount + "元");

	}

	/**
	 * End positions are exclusive. Null or empty text returns an empty builder with no spans;
	 * positions outside the text make setSpan throw.
	 */
	public SpannableStringBuilder getColorText(Context context, String text, int startPosition1, int endPosition1,
			int colorId1, int startPosition2, int endPosition2, int colorId2) {
		SpannableStringBuilder style = null;
		if (text != null && text.length() > 0) {
			style = new SpannableStringBuilder(text);
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId1)), startPosition1,
					endPosition1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId2)), startPosition2,
					endPosition2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			style = new SpannableStringBuilder("");
		}
		return style;
	}

	public SpannableStringBuilder getColorText(Context context, String text, int startPosition, int endPosition,
			int colorId) {
		SpannableStringBuilder style = null;
		if (text != null && text.length() > 0) {
			style = new SpannableStringBuilder(text);
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), startPosition,
					endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			style = new SpannableStringBuilder("");
		}
		return style;
	}

	/**
	 * 手势分析，在本类中仅用处理单击事件
	 */
	private GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Only single taps are acted on; arg1 is a display position, so the receiver must
			// convert it with size - 1 - position.
			Message msg = handler.obtainMessage();
			msg.what = -10011;
			msg.arg1 = clickedButtonPosition;
			handler.sendMessage(msg);
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}
	});

}
