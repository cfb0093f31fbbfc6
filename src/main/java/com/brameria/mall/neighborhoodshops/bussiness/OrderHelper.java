/*
 * Turns a Ticket's selections into the number string for its play type. getLotteryNumberString
 * switches on ticket.playMethod and passes the ticket to one private formatter; several codes
 * share a formatter, and a code with no case yields an empty string. The ball formatters read int
 * arrays from ticket.ballSelectMap, where a 1 at index i marks a pick (and a 2 marks a pick for
 * the leading group in the dan-tuo formatters). They print either the bare digit i or the
 * two-digit number i + 1. The match formatters read ticket.footballList or ticket.list instead.
 */
package com.brameria.mall.neighborhoodshops.bussiness;

import android.util.Log;

import com.brameria.mall.neighborhoodshops.bean.network.DtMatch;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;

import java.util.List;

/**
 * Holds no per-call state: each formatter reads only its Ticket argument, so one shared instance
 * can serve every caller.
 */
public class OrderHelper {

	private OrderHelper() {
	}

	/**
	 * Created lazily and stays null until the first getInstance call.
	 */
	private static OrderHelper orderHelper = null;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static OrderHelper getInstance() {
		if (orderHelper == null) {
			orderHelper = new OrderHelper();
			return orderHelper;
		}
		return orderHelper;
	}

	/**
	 * Codes are matched exactly. For example, 42 and 43 both go to
	 * getSSQNormalDanShiAndFuShiLotteryNumber, while 503 goes to the dan-tuo variant of the same
	 * layout.
	 */
	public String getLotteryNumberString(Ticket ticket) {
		String lotteryNumber = "";
		// Case 31 goes to the PL3 group-3 formatter and case 51 to the 3D one; the two method
		// bodies are identical, as are the pairs of group-6 and direct formatters.
		switch (ticket.playMethod) {
		case 6:
			lotteryNumber = get3DZhiXuanDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 7:
			lotteryNumber = get3DZu6DanShiAndFuShiLotteryNumber(ticket);
			break;
		case 8:
			lotteryNumber = get3DZu6DanShiAndFuShiLotteryNumber(ticket);
			break;
		case 11:
			lotteryNumber = getDLTNormalDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 13:
			lotteryNumber = getPL3ZhiXuanDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 14:
			lotteryNumber = getPL3ZhiXuanDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 15:
			lotteryNumber = getPL5DanShiAndFuShiLotteryNumber(ticket);
			break;
		case 16:
			lotteryNumber = getPL5DanShiAndFuShiLotteryNumber(ticket);
			break;
		case 17:
			lotteryNumber = getQXCDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 18:
			lotteryNumber = getQXCDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 30:
			lotteryNumber = getPL3Zu6DanShiAndFuShiLotteryNumber(ticket);
			break;
		case 31:
			lotteryNumber = getPL3Zu3DanShiLotteryNumber(ticket);
			break;
		case 40:
			lotteryNumber = getQLCDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 41:
			lotteryNumber = getQLCDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 42:
			lotteryNumber = getSSQNormalDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 43:
			lotteryNumber = getSSQNormalDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 44:
			lotteryNumber = get3DZhiXuanDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 51:
			lotteryNumber = get3DZu3DanShiLotteryNumber(ticket);
			break;
		case 52:
			lotteryNumber = get3DZu6DanShiAndFuShiLotteryNumber(ticket);
			break;
		case 503:
			lotteryNumber = getSSQDanTuoLotteryNumber(ticket);
			break;
		case 60:
			lotteryNumber = getPL3Zu6DanShiAndFuShiLotteryNumber(ticket);
			break;
		case 61:
			lotteryNumber = getPL3Zu6DanShiAndFuShiLotteryNumber(ticket);
			break;
		case 3902:
			lotteryNumber = getDLTNormalDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 3903:
			lotteryNumber = getDLTNormalDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 3904:
			lotteryNumber = getDLTNormalDanShiAndFuShiLotteryNumber(ticket);
			break;
		case 3905:
			lotteryNumber = getDLT12Xuan2DanShiAndFuShiLotteryNumber(ticket);
			break;
		case 3906:
			lotteryNumber = getDLT12Xuan2DanShiAndFuShiLotteryNumber(ticket);
			break;
		case 3907:
			lotteryNumber = getDLTDanTuoLotteryNumber(ticket);
			break;
		case 3908:
			lotteryNumber = getDLTDanTuoLotteryNumber(ticket);
			break;
		// An unlisted play method leaves lotteryNumber empty instead of throwing, so callers get
		// "" for unknown codes.
		default:
			break;
		}
		return lotteryNumber;
	}

	/**
	 * 足球胜平负选号
	 */
	private String getTraFootballSFLotteryNumber(Ticket ticket) {
		// Builds one token per match in list order, always checking win (3), then flat (1), then
		// lose (0). Two or more marks are wrapped in parentheses, so win plus lose gives "(30)". A
		// match with no marks adds nothing.
		List<DtMatch> list = ticket.footballList;
		String lotteryNumber = "";
		for (int i = 0; i < list.size(); i++) {
			String child = "";
			if (list.get(i).isWinChecked()) {
				child = child + "3";
			}
			if (list.get(i).isFlatChecked()) {
				child = child + "1";
			}
			if (list.get(i).isLoseChecked()) {
				child = child + "0";
			}
			if (child.length() >= 2) {
				child = "(" + child + ")";
			}
			lotteryNumber = lotteryNumber + child;
		}
		return lotteryNumber;
	}

	/**
	 * 足球任选场次选号，未选的场次记为 "-"
	 */
	private String getTraFootballRXJCLotteryNumber(Ticket ticket) {
		List<DtMatch> list = ticket.footballList;
		String lotteryNumber = "";
		for (int i = 0; i < list.size(); i++) {
			String child = "";
			// An unpicked match becomes "-" so every match keeps its place. For example, picks of
			// 3, then none, then flat and lose give "3-(10)".
			if (list.get(i).getSelectedCount() == 0) {
				child = child + "-";
			}
			if (list.get(i).isWinChecked()) {
				child = child + "3";
			}
			if (list.get(i).isFlatChecked()) {
				child = child + "1";
			}
			if (list.get(i).isLoseChecked()) {
				child = child + "0";
			}
			if (child.length() >= 2) {
				child = "(" + child + ")";
			}
			lotteryNumber = lotteryNumber + child;
		}
		return lotteryNumber;
	}

	/**
	 * 胜负彩6场玩法
	 */
	private String getSFC6DanShiAndFuShiLotteryNumber(Ticket ticket) {
		List<Integer> list = ticket.list;
		String lotteryNumber = "";
		// ticket.list holds three flags per match, and a flag of 1 or 2 counts as picked.
		// subList(i, i + 3) needs the size to be a multiple of three, or the last slice throws
		// IndexOutOfBoundsException. For example, [2,0,1,0,1,0] gives "(30)1".
		for (int i = 0; i < list.size(); i += 3) {
			String child = "";
			List<Integer> child1 = list.subList(i, i + 3);
			if (child1.get(0) == 1 || child1.get(0) == 2) {
				child = child + "3";
			}
			if (child1.get(1) == 1 || child1.get(1) == 2) {
				child = child + "1";
			}
			if (child1.get(2) == 1 || child1.get(2) == 2) {
				child = child + "0";
			}
			if (child.length() >= 2) {
				child = "(" + child + ")";
			}
			lotteryNumber = lotteryNumber + child;
		}
		return lotteryNumber;
	}

	/**
	 * 胜负彩4场玩法
	 */
	private String getSFC4DanShiAndFuShiLotteryNumber(Ticket ticket) {
		List<Integer> list = ticket.list;
		String lotteryNumber = "";
		// Four flags per match map to 0, 1, 2 and 3 by position, so [0,1,0,1] gives "(13)". The
		// list size must be a multiple of four for subList to stay in range.
		for (int i = 0; i < list.size(); i += 4) {
			String child = "";

			List<Integer> child1 = list.subList(i, i + 4);
			if (child1.get(0) == 1 || child1.get(0) == 2) {
				child = child + "0";
			}
			if (child1.get(1) == 1 || child1.get(1) == 2) {
				child = child + "1";
			}
			if (child1.get(2) == 1 || child1.get(2) == 2) {
				child = child + "2";
			}
			if (child1.get(3) == 1 || child1.get(3) == 2) {
				child = child + "3";
			}
			if (child.length() >= 2) {
				child = "(" + child + ")";
			}
			lotteryNumber = lotteryNumber + child;
		}
		return lotteryNumber;
	}

	/**
	 * 3D组6玩法
	 */
	private String get3DZu6DanShiAndFuShiLotteryNumber(Ticket ticket) {
		String lotteryNumber = "";
		// Each index marked 1 is appended as a bare digit with no separator, so picks at 1, 4 and
		// 7 give "147". No picks give "".
		int[] b1List = ticket.ballSelectMap.get("redBallNormal1");
		int b1 = b1List.length;
		for (int i = 0; i < b1; i++) {
			if (1 == b1List[i]) {
				lotteryNumber = lotteryNumber + String.valueOf(i);
			}
		}
		return lotteryNumber;
	}

	/**
	 * 3D组3玩法
	 */
	private String get3DZu3DanShiLotteryNumber(Ticket ticket) {
		int[] b1 = ticket.ballSelectMap.get("RED_BALL_REPEAT");
		int[] b2 = ticket.ballSelectMap.get("RED_BALL_SINGLE");
		int lenght = b1.length;
		StringBuilder s1 = new StringBuilder();
		StringBuilder s2 = new StringBuilder();
		// Both arrays are walked with b1's length, so RED_BALL_SINGLE must be at least that long.
		for (int i = 0; i < lenght; i++) {
			if (1 == b1[i]) {
				s1.append(i);
			}
			if (1 == b2[i]) {
				s2.append(i);
			}
		}
		// The repeated digit is written twice, then the single digit: repeat 5 with single 2 gives
		// "552".
		return s1.toString() + s1.toString() + s2.toString();
	}

	/**
	 * 排列3组6玩法
	 */
	private String getPL3Zu6DanShiAndFuShiLotteryNumber(Ticket ticket) {
		String lotteryNumber = "";
		int[] b1List = ticket.ballSelectMap.get("redBallNormal1");
		int b1 = b1List.length;
		for (int i = 0; i < b1; i++) {
			if (1 == b1List[i]) {
				lotteryNumber = lotteryNumber + String.valueOf(i);
			}
		}
		return lotteryNumber;
	}

	/**
	 * 排列3组3玩法
	 */
	private String getPL3Zu3DanShiLotteryNumber(Ticket ticket) {
		int[] b1 = ticket.ballSelectMap.get("RED_BALL_REPEAT");
		int[] b2 = ticket.ballSelectMap.get("RED_BALL_SINGLE");
		int lenght = b1.length;
		StringBuilder s1 = new StringBuilder();
		StringBuilder s2 = new StringBuilder();
		for (int i = 0; i < lenght; i++) {
			if (1 == b1[i]) {
				s1.append(i);
			}
			if (1 == b2[i]) {
				s2.append(i);
			}
		}
		// Uses the same doubling as the 3D group-3 formatter, so repeat 0 with single 8 gives
		// "008".
		return s1.toString() + s1.toString() + s2.toString();
	}

	/**
	 * 排列3单式、复式玩法
	 */
	private String getPL3ZhiXuanDanShiAndFuShiLotteryNumber(Ticket ticket) {
		String lotteryNumber = "";
		int[] b1 = ticket.ballSelectMap.get("RED_BALL_HUNDRED");
		int[] b2 = ticket.ballSelectMap.get("RED_BALL_TEN");
		int[] b3 = ticket.ballSelectMap.get("RED_BALL_A");
		int lenght = b1.length;
		StringBuilder[] list = new StringBuilder[3];
		for (int i = 0; i < list.length; i++) {
			list[i] = new StringBuilder();
		}
		// Collects one digit string per position, in the order hundreds, tens, units. All three
		// arrays are indexed by b1's length.
		for (int i = 0; i < lenght; i++) {
			if (1 == b1[i]) {
				list[0].append(i);
			}
			if (1 == b2[i]) {
				list[1].append(i);
			}
			if (1 == b3[i]) {
				list[2].append(i);
			}
		}
		// A position with more than one digit is wrapped in parentheses, and an empty position
		// adds nothing. For example, hundreds {1}, tens {2,5} and units {7} give "1(25)7".
		for (StringBuilder ball : list) {
			if (1 < ball.length()) {
				ball.append(")");
				ball.insert(0, "(");
			}
			lotteryNumber = lotteryNumber + ball.toString();
		}
		return lotteryNumber;
	}

	/**
	 * 双色球胆拖玩法
	 */
	private String getSSQDanTuoLotteryNumber(Ticket ticket) {
		int[] b1List = ticket.ballSelectMap.get("redBallNormal1");
		int[] b2List = ticket.ballSelectMap.get("BLUE_BALL_NORMAL");
		int b1 = b1List.length;
		int b2 = b2List.length;
		String d1 = "";
		String t1 = "";
		String t2 = "";
		// Entries of 2 go to the leading group and entries of 1 to the second; any other value is
		// ignored.
		for (int i = 0; i < b1; i++) {
			if (1 == b1List[i]) {
				// Index i is shown as the number i + 1, zero-padded below 10: index 8 gives "09"
				// and index 9 gives "10".
				if (i < 9) {
					t1 = t1 + "0" + (i + 1) + " ";
				} else {
					t1 = t1 + (i + 1) + " ";
				}
			}
			if (2 == b1List[i]) {
				if (i < 9) {
					d1 = d1 + "0" + (i + 1) + " ";
				} else {
					d1 = d1 + (i + 1) + " ";
				}
			}
		}
		for (int i = 0; i < b2; i++) {
			if (1 == b2List[i]) {
				if (i < 9) {
					t2 = t2 + "0" + (i + 1) + " ";
				} else {
					t2 = t2 + (i + 1) + " ";
				}
			}
		}
		// The layout is leading group, " , ", second group, "-", then blue group. For example, 2
		// at indexes 0 and 4, 1 at indexes 6 and 10, and blue 1 at index 3 give "01 05 , 07
		// 11-04". trim removes the trailing space each group picked up.
		return d1.trim() + " , " + t1.trim() + "-" + t2.trim();
	}

	/**
	 * 双色球单式、复式玩法
	 */
	private String getSSQNormalDanShiAndFuShiLotteryNumber(Ticket ticket) {
		int[] b1List = ticket.ballSelectMap.get("redBallNormal1");
		int[] b2List = ticket.ballSelectMap.get("BLUE_BALL_NORMAL");
		int b1 = b1List.length;
		int b2 = b2List.length;
		String t1 = "";
		String t2 = "";
		for (int i = 0; i < b1; i++) {
			if (1 == b1List[i]) {
				if (i < 9) {
					t1 = t1 + "0" + (i + 1) + " ";
				} else {
					t1 = t1 + (i + 1) + " ";
				}
			}
		}
		for (int i = 0; i < b2; i++) {
			if (1 == b2List[i]) {
				if (i < 9) {
					t2 = t2 + "0" + (i + 1) + " ";
				} else {
					t2 = t2 + (i + 1) + " ";
				}
			}
		}
		// The red and blue groups are joined by "-" with no spaces, and an empty group leaves its
		// side of the dash empty. For example, red indexes 0 and 15 with blue index 11 give "01
		// 16-12".
		return t1.trim() + "-" + t2.trim();
	}

	/**
	 * 大乐透胆拖方式
	 */
	private String getDLTDanTuoLotteryNumber(Ticket ticket) {
		// Uses the same keys, the same 2-versus-1 split and the same " , " and "-" layout as
		// getSSQDanTuoLotteryNumber.
		int[] b1List = ticket.ballSelectMap.get("redBallNormal1");
		int[] b2List = ticket.ballSelectMap.get("BLUE_BALL_NORMAL");
		int b1 = b1List.length;
		int b2 = b2List.length;
		String d1 = "";
		String t1 = "";
		String t2 = "";
		for (int i = 0; i < b1; i++) {
			if (1 == b1List[i]) {
				if (i < 9) {
					t1 = t1 + "0" + (i + 1) + " ";
				} else {
					t1 = t1 + (i + 1) + " ";
				}
			}
			if (2 == b1List[i]) {
				if (i < 9) {
					d1 = d1 + "0" + (i + 1) + " ";
				} else {
					d1 = d1 + (i + 1) + " ";
				}
			}
		}
		for (int i = 0; i < b2; i++) {
			if (1 == b2List[i]) {
				if (i < 9) {
					t2 = t2 + "0" + (i + 1) + " ";
				} else {
					t2 = t2 + (i + 1) + " ";
				}
			}
		}
		return d1.trim() + " , " + t1.trim() + "-" + t2.trim();
	}

	/**
	 * 大乐透单式、复式玩法
	 */
	private String getDLTNormalDanShiAndFuShiLotteryNumber(Ticket ticket) {
		// Uses the same two keys and the same "red-blue" layout as
		// getSSQNormalDanShiAndFuShiLotteryNumber.
		int[] b1List = ticket.ballSelectMap.get("redBallNormal1");
		int[] b2List = ticket.ballSelectMap.get("BLUE_BALL_NORMAL");
		int b1 = b1List.length;
		int b2 = b2List.length;
		String t1 = "";
		String t2 = "";
		for (int i = 0; i < b1; i++) {
			if (1 == b1List[i]) {
				if (i < 9) {
					t1 = t1 + "0" + (i + 1) + " ";
				} else {
					t1 = t1 + (i + 1) + " ";
				}
			}
		}
		for (int i = 0; i < b2; i++) {
			if (1 == b2List[i]) {
				if (i < 9) {
					t2 = t2 + "0" + (i + 1) + " ";
				} else {
					t2 = t2 + (i + 1) + " ";
				}
			}
		}
		return t1.trim() + "-" + t2.trim();
	}

	/**
	 * 大乐透12选2单式、复式玩法
	 */
	private String getDLT12Xuan2DanShiAndFuShiLotteryNumber(Ticket ticket) {
		String lotteryNumber = "";
		// Reads only redBallNormal1 and prints space-separated, zero-padded numbers, so indexes 1
		// and 10 give "02 11".
		int[] b1List = ticket.ballSelectMap.get("redBallNormal1");
		int b1 = b1List.length;
		for (int i = 0; i < b1; i++) {
			if (1 == b1List[i]) {
				if (i < 9) {
					lotteryNumber = lotteryNumber + "0" + (i + 1) + " ";
				} else {
					lotteryNumber = lotteryNumber + (i + 1) + " ";
				}

			}
		}
		return lotteryNumber.trim();
	}

	/**
	 * 七乐彩单式、复式玩法
	 */
	private String getQLCDanShiAndFuShiLotteryNumber(Ticket ticket) {
		String lotteryNumber = "";
		// Prints a single space-separated group with no "-" part, for example "03 07 22".
		int[] b1List = ticket.ballSelectMap.get("redBallNormal1");
		int b1 = b1List.length;
		for (int i = 0; i < b1; i++) {
			if (1 == b1List[i]) {
				if (i < 9) {
					lotteryNumber = lotteryNumber + "0" + (i + 1) + " ";
				} else {
					lotteryNumber = lotteryNumber + (i + 1) + " ";
				}
			}
		}
		return lotteryNumber.trim();
	}

	/**
	 * 11选5直选三位玩法，各位之间用 "|" 分隔
	 */
	private String get11Xuan5ZhiXuan3LotteryNumber(Ticket ticket) {
		int[] b1 = ticket.ballSelectMap.get("RED_BALL_MILLION");
		int[] b2 = ticket.ballSelectMap.get("RED_BALL_THOUSAND");
		int[] b3 = ticket.ballSelectMap.get("RED_BALL_HUNDRED");
		int b = b1.length;
		String t1 = "";
		String t2 = "";
		String t3 = "";
		// All three position arrays are walked with b1's length. The numbers within a position are
		// space-separated, and positions are joined by "|". For example, index 0, then indexes 2
		// and 4, then index 10 give "01|03 05|11".
		for (int i = 0; i < b; i++) {
			if (1 == b1[i]) {
				if (i < 9) {
					t1 = t1 + "0" + (i + 1) + " ";
				} else {
					t1 = t1 + (i + 1) + " ";
				}
			}
			if (1 == b2[i]) {
				if (i < 9) {
					t2 = t2 + "0" + (i + 1) + " ";
				} else {
					t2 = t2 + (i + 1) + " ";
				}
			}
			if (1 == b3[i]) {
				if (i < 9) {
					t3 = t3 + "0" + (i + 1) + " ";
				} else {
					t3 = t3 + (i + 1) + " ";
				}
			}
		}

		return t1.trim() + "|" + t2.trim() + "|" + t3.trim();
	}

	/**
	 * 11选5直选两位玩法，各位之间用 "|" 分隔
	 */
	private String get11Xuan5ZhiXuan2LotteryNumber(Ticket ticket) {
		int[] b1 = ticket.ballSelectMap.get("RED_BALL_MILLION");
		int[] b2 = ticket.ballSelectMap.get("RED_BALL_THOUSAND");
		int b = b1.length;
		String t1 = "";
		String t2 = "";
		for (int i = 0; i < b; i++) {
			if (1 == b1[i]) {
				if (i < 9) {
					t1 = t1 + "0" + (i + 1) + " ";
				} else {
					t1 = t1 + (i + 1) + " ";
				}
			}
			if (1 == b2[i]) {
				if (i < 9) {
					t2 = t2 + "0" + (i + 1) + " ";
				} else {
					t2 = t2 + (i + 1) + " ";
				}
			}
		}

		// An empty position still keeps its side of the separator, so picks only in the second
		// position give "|07".
		return t1.trim() + "|" + t2.trim();
	}

	/**
	 * 11选5 前一直选
	 */
	private String get11Xuan5Qian1LotteryNumber(Ticket ticket) {
		String lotteryNumber = "";
		int[] b1List = ticket.ballSelectMap.get("redBallNormal1");
		int b1 = b1List.length;
		for (int i = 0; i < b1; i++) {
			if (1 == b1List[i]) {
				if (i < 9) {
					lotteryNumber = lotteryNumber + "0" + (i + 1) + "\n";
				} else {
					lotteryNumber = lotteryNumber + (i + 1) + "\n";
				}
			}
		}
		// Each pick ends with a newline, and dropping the last character removes the final one.
		// The contains check skips this when nothing was picked, so substring is never called with
		// an end of -1.
		if (lotteryNumber.contains("\n")) {
			lotteryNumber = lotteryNumber.substring(0,
					lotteryNumber.length() - 1);
		}

		return lotteryNumber;
	}

	/**
	 * 11选5 任选玩法
	 */
	private String get11Xuan5rx2_8LotteryNumber(Ticket ticket) {
		String lotteryNumber = "";
		int[] b1List = ticket.ballSelectMap.get("redBallNormal1");
		int b1 = b1List.length;
		for (int i = 0; i < b1; i++) {
			if (1 == b1List[i]) {
				if (i < 9) {
					lotteryNumber = lotteryNumber + "0" + (i + 1) + " ";
				} else {
					lotteryNumber = lotteryNumber + (i + 1) + " ";
				}
			}
		}
		// Removes the trailing space only when at least one number was appended. An empty result
		// stays "".
		if (lotteryNumber.contains(" ")) {
			lotteryNumber = lotteryNumber.substring(0,
					lotteryNumber.length() - 1);
		}
		return lotteryNumber;
	}

	/**
	 * 11选5普通玩法
	 */
	private String get11Xuan5NormalLotteryNumber(Ticket ticket) {
		String lotteryNumber = "";
		int[] b1List = ticket.ballSelectMap.get("redBallNormal1");
		int b1 = b1List.length;
		for (int i = 0; i < b1; i++) {
			if (1 == b1List[i]) {
				if (i < 9) {
					lotteryNumber = lotteryNumber + "0" + (i + 1) + " ";
				} else {
					lotteryNumber = lotteryNumber + (i + 1) + " ";
				}
			}
		}
		// Gives the same space-separated, zero-padded output as get11Xuan5rx2_8LotteryNumber, but
		// uses trim to drop the last space.
		return lotteryNumber.trim();
	}

	/**
	 * 3D直选单式、复式玩法
	 */
	private String get3DZhiXuanDanShiAndFuShiLotteryNumber(Ticket ticket) {
		String lotteryNumber = "";
		int[] b1 = ticket.ballSelectMap.get("RED_BALL_HUNDRED");
		int[] b2 = ticket.ballSelectMap.get("RED_BALL_TEN");
		int[] b3 = ticket.ballSelectMap.get("RED_BALL_A");
		StringBuilder[] list = new StringBuilder[3];
		int lenght = b1.length;
		for (int i = 0; i < list.length; i++) {
			list[i] = new StringBuilder();
		}
		// Uses the same per-position digit layout as the PL3 direct formatter. The result is also
		// logged at error level before it is returned.
		for (int i = 0; i < lenght; i++) {
			if (1 == b1[i]) {
				list[0].append(i);
			}
			if (1 == b2[i]) {
				list[1].append(i);
			}
			if (1 == b3[i]) {
				list[2].append(i);
			}
		}
		for (StringBuilder ball : list) {
			if (1 < ball.length()) {
				ball.append(")");
				ball.insert(0, "(");
			}
			lotteryNumber = lotteryNumber + ball.toString();
		}
		Log.e("OrderHelper", lotteryNumber);
		return lotteryNumber;
	}

	/**
	 * 排列5单式、复式玩法
	 */
	private String getPL5DanShiAndFuShiLotteryNumber(Ticket ticket) {
		String lotteryNumber = "";

		int[] b1 = ticket.ballSelectMap.get("RED_BALL_MILLION");
		int[] b2 = ticket.ballSelectMap.get("RED_BALL_THOUSAND");
		int[] b3 = ticket.ballSelectMap.get("RED_BALL_HUNDRED");
		int[] b4 = ticket.ballSelectMap.get("RED_BALL_TEN");
		int[] b5 = ticket.ballSelectMap.get("RED_BALL_A");

		StringBuilder[] list = new StringBuilder[5];
		int lenght = b1.length;
		for (int i = 0; i < list.length; i++) {
			list[i] = new StringBuilder();
		}
		// Reads five positions, from RED_BALL_MILLION down to RED_BALL_A, all indexed by b1's
		// length. For example, picks 1, {2,3}, none, 4 and 5 give "1(23)45".
		for (int i = 0; i < lenght; i++) {
			if (1 == b1[i]) {
				list[0].append(i);
			}
			if (1 == b2[i]) {
				list[1].append(i);
			}
			if (1 == b3[i]) {
				list[2].append(i);
			}
			if (1 == b4[i]) {
				list[3].append(i);
			}
			if (1 == b5[i]) {
				list[4].append(i);
			}
		}
		for (StringBuilder ball : list) {
			if (1 < ball.length()) {
				ball.append(")");
				ball.insert(0, "(");
			}
			lotteryNumber = lotteryNumber + ball.toString();
		}

		return lotteryNumber;
	}

	/**
	 * 22选5玩法，号码之间以空格分隔（末尾保留空格）
	 */
	private String get22Xuan5LotteryNumber(Ticket ticket) {
		String lotteryNumber = "";
		int[] b1List = ticket.ballSelectMap.get("redBallNormal1");
		int b1 = b1List.length;
		for (int i = 0; i < b1; i++) {
			// Index 21 gives "22". Every number, including the last, is followed by one space.
			if (1 == b1List[i]) {
				if (i < 9) {
					lotteryNumber = lotteryNumber + "0" + (i + 1) + " ";
				} else {
					lotteryNumber = lotteryNumber + (i + 1) + " ";
				}
			}
		}
		Log.e("OrderHelper", lotteryNumber);
		return lotteryNumber;
	}

	/**
	 * 七星彩玩法
	 */
	private String getQXCDanShiAndFuShiLotteryNumber(Ticket ticket) {
		String lotteryNumber = "";
		// The first position is read from "redBallOne", while the other six use upper-case keys.
		// All seven arrays are indexed by b1's length.
		int[] b1 = ticket.ballSelectMap.get("redBallOne");
		int[] b2 = ticket.ballSelectMap.get("RED_BALL_TWO");
		int[] b3 = ticket.ballSelectMap.get("RED_BALL_THREE");
		int[] b4 = ticket.ballSelectMap.get("RED_BALL_FOUR");
		int[] b5 = ticket.ballSelectMap.get("RED_BALL_FIVE");
		int[] b6 = ticket.ballSelectMap.get("RED_BALL_SIX");
		int[] b7 = ticket.ballSelectMap.get("RED_BALL_SEVEN");
		int lenght = b1.length;

		StringBuilder[] list = new StringBuilder[7];
		for (int i = 0; i < list.length; i++) {
			list[i] = new StringBuilder();
		}
		for (int i = 0; i < lenght; i++) {
			if (1 == b1[i]) {
				list[0].append(i);
			}
			if (1 == b2[i]) {
				list[1].append(i);
			}
			if (1 == b3[i]) {
				list[2].append(i);
			}
			if (1 == b4[i]) {
				list[3].append(i);
			}
			if (1 == b5[i]) {
				list[4].append(i);
			}
			if (1 == b6[i]) {
				list[5].append(i);
			}
			if (1 == b7[i]) {
				list[6].append(i);
			}
		}
		// Each of the seven positions becomes one digit or a parenthesised group, so a third
		// position of {3,4} with single picks elsewhere gives "12(34)5678".
		for (StringBuilder ball : list) {
			if (1 < ball.length()) {
				ball.append(")");
				ball.insert(0, "(");
			}
			lotteryNumber = lotteryNumber + ball.toString();
		}

		return lotteryNumber;
	}

}
