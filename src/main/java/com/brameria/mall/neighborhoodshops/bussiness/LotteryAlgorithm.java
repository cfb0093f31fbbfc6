/*
 * Counts how many single bets a lottery or football-pool selection covers, and builds randomly
 * picked tickets for the same play types. Ball picks travel as int state arrays in each Ticket's
 * ballSelectMap, one slot per ball, where 1 marks a pick and 2 marks a ball that the dan-tuo
 * generators keep in place. Football picks travel as DtMatch lists, or as flat Integer lists with
 * -1 for an unpicked slot. The count methods reduce to permutation and combination, and the random
 * generators draw positions with RandomUtil.getRandomNotRepeate and turn them into state arrays
 * through getNormalStateArray. getRandomTicket and getBetConfirmRandomTicket both dispatch on
 * playMethod: the first mostly copies price, method and count from the incoming ticket and sizes
 * the draw from its picks, while the second ignores its picks and returns a minimal single bet, or
 * null for an unlisted code.
 */
package com.brameria.mall.neighborhoodshops.bussiness;

import com.brameria.mall.neighborhoodshops.activity.lottery.DaLeTouActivity;
import com.brameria.mall.neighborhoodshops.bean.network.DtMatch;
import com.brameria.mall.neighborhoodshops.bean.ticket.DLT12Xuan2Ticket;
import com.brameria.mall.neighborhoodshops.bean.ticket.DLTNormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.PL3ZhiXuanTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.PL3Zu3DanShiTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.PL3Zu3FuShiTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.PL3Zu6Ticket;
import com.brameria.mall.neighborhoodshops.bean.ticket.PL5NormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.QLCNormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.QXCNormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.SSQNormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.SanDZhiXuanTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.SanDZu3DanShiTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.SanDZu3FuShiTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.SanDZu6Ticket;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;
import com.brameria.mall.neighborhoodshops.bean.ticket.TraFootball4JQCTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.TraFootball6CBQTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.TraFootballSFTicket;
import com.brameria.mall.util.LogUtil;
import com.brameria.mall.util.RandomUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class LotteryAlgorithm {

	/**
	 * 排列算法
	 * 
	 * @param m
	 *            总数
	 * @param n
	 *            排列的个数
	 * @return
	 */
	public static long permutation(int m, int n) {
		// Multiplies the n falling factors m, m-1, ..., m-n+1 in a long. permutation(5, 2) is 5 *
		// 4 = 20, and an n of 0 or less skips the loop and yields 1.
		long result = 1;
		for (int i = 0; i < n; i++) {
			result *= m - i;
		}
		return result;
	}

	/**
	 * 组合算法
	 * 
	 * @param m
	 * @param n
	 * @return
	 */
	public static long combination(int m, int n) {
		// Divides the falling product by n!, both kept in long, so the division is exact:
		// combination(33, 6) is 797448960 / 720 = 1107568. For n of 0 or less both parts stay 1
		// and the result is 1.
		long ret = permutation(m, n);
		long result = 1;
		for (int i = 1; i <= n; i++) {
			result = result * i;
		}
		return ret / result;
	}

	/**
	 * 双色球 普通投注
	 * 
	 * @param redBallNum
	 * @param blueBallNum
	 * @return
	 */
	public static int getSSQNormalNum(int redBallNum, int blueBallNum) {
		// Fewer than 6 red or no blue picks cannot form a single bet, so the count is 0.
		if (redBallNum < 6 || blueBallNum < 1) {// 检查每注至少选择了1个蓝球，6个红球
			return 0;
		}
		// Each blue pick pairs with every 6-ball red subset, so 7 red and 2 blue give C(7, 6) * 2
		// = 14 bets. With exactly 6 red the combination is 1, so the count is just the blue count.
		if (redBallNum != 6) {
			return (int) (blueBallNum * combination(redBallNum, 6));
		} else {
			return blueBallNum;
		}
	}

	/**
	 * 双色球 普通投注 mo 机选全部投注球
	 * 
	 * @param newTicket
	 */
	private static Ticket getSSQNormalRandomOne(Ticket newTicket) {
		// Builds a fresh ticket rather than editing the incoming one. The incoming ticket only
		// supplies price, play method, extra flag, ticketCount and the pick counts, and the copied
		// ticketCount is kept rather than recounted.
		Ticket currentTicket = new SSQNormalTicket();
		initCurrentTicket(currentTicket, newTicket);
		// getSelectedCount counts state-1 slots and lifts the result to 6 red and 1 blue, so a
		// ticket with no picks still yields one valid bet.
		int redCount = getSelectedCount(newTicket.ballSelectMap.get("redBallNormal1"),6);
		int blueCount = getSelectedCount(newTicket.ballSelectMap.get("BLUE_BALL_NORMAL"),1);
		// 随机return 球
		int[] redRandomArray = RandomUtil.getRandomNotRepeate(33, redCount);

		// Each drawn value is used as an index into a 33-slot array. The draw must therefore
		// return distinct positions 0 to 32 for exactly redCount balls to be marked.
		int[] tempRedArray = getNormalStateArray(redRandomArray, 33);
		int[] blueRandomArray = RandomUtil.getRandomNotRepeate(16, blueCount);
		// Blue uses its own 16-slot pattern, so red and blue draws never affect each other.
		int[] tempBlueArray = getNormalStateArray(blueRandomArray, 16);
		currentTicket.ballSelectMap.put("redBallNormal1", tempRedArray);
		currentTicket.ballSelectMap.put("BLUE_BALL_NORMAL", tempBlueArray);
		return currentTicket;
	}

	/**
	 * 双色球 拖胆
	 * 
	 * @param newTicket
	 */
	private static Ticket getSSQTuoRandomOne(Ticket newTicket) {
		// Keeps every state-2 red ball of the incoming ticket in place and re-draws the rest. The
		// copied ticketCount is not recomputed here.
		Ticket currentTicket = new SSQNormalTicket();
		initCurrentTicket(currentTicket, newTicket);

		int[] tempRedState = newTicket.ballSelectMap.get("redBallNormal1");
		int[] blueState = newTicket.ballSelectMap.get("BLUE_BALL_NORMAL");
		// Counts only state-1 blue slots and lifts the result to 1. Unlike getSelectedCount, this
		// reads blueState directly, so the BLUE_BALL_NORMAL entry must be present.
		int blueCount = 0;
		for (int bl = 0, length = blueState.length; bl < length; bl++) {
			if (blueState[bl] == 1) {
				blueCount++;
			}
		}
		if (blueCount < 1) {
			blueCount = 1;
		}
		// redState starts as all 0. State-2 slots are copied as 2, and every other slot, whether a
		// state-1 pick or unpicked, stays 0 to be filled by the draw below.
		int[] redState = new int[tempRedState.length];
		int danCount = 0;
		int tuoCount = 0;
		for (int rs = 0; rs < tempRedState.length; rs++) {
			if (2 == tempRedState[rs]) {
				danCount++;
				redState[rs] = 2;
			} else if (1 == tempRedState[rs]) {
				tuoCount++;
				redState[rs] = 0;
			}
		}
		LogUtil.log("dantuo", 4, "胆球数量：" + danCount);
		// When dan and tuo together reach 6, it re-draws as many balls as there were state-1
		// picks; otherwise it draws just enough to top the ticket up to 6. For example, dan 2 with
		// tuo 5 draws 5, and dan 2 with tuo 3 draws 4.
		int random = tuoCount + danCount >= 6 ? tuoCount : 6 - danCount;
		// The draw covers only the 33 - danCount positions that are not state 2, so a drawn ball
		// can never land on a kept ball.
		int[] tempRandomArray = RandomUtil.getRandomNotRepeate(33 - danCount,
				random);
		int[] randomArray = getNormalStateArray(tempRandomArray, 33 - danCount);

		// Walks the 0 slots in order and hands each one the next entry of randomArray, mapping the
		// compact pattern onto the free positions. This lines up only when redState has 33 slots,
		// because then it has 33 - danCount zeros. With state 2 at slots 0 and 1, randomArray[0]
		// lands in slot 2.
		for (int i = 0, j = 0; i < redState.length; i++) {
			if (redState[i] == 0) {
				redState[i] = randomArray[j];
				j++;
			}
		}
		currentTicket.ballSelectMap.put("redBallNormal1", redState);

		// blue
		int[] tempBlueRandomArray = RandomUtil.getRandomNotRepeate(16,
				blueCount);
		int[] blueRandomArray = getNormalStateArray(tempBlueRandomArray, 16);
		currentTicket.ballSelectMap.put("BLUE_BALL_NORMAL", blueRandomArray);
		return currentTicket;
	}

	/**
	 * Copies price, play method, extra flag and ticketCount onto a freshly built ticket, lifting a
	 * count below 1 to 1. ballSelectMap and lotterynum are left for the caller to fill.
	 */
	private static void initCurrentTicket(Ticket currentTicket,
			Ticket newTicket) {
		currentTicket.ticketCount = newTicket.ticketCount >= 1 ? newTicket.ticketCount : 1;//投注选号统计
		currentTicket.singlePrice = newTicket.singlePrice;//单价
		currentTicket.playMethod = newTicket.playMethod;//玩法
		currentTicket.isExtra1 = newTicket.isExtra1;
	}

	/**
	 * Counts the slots equal to 1, treats a null array as no picks, and never returns less than
	 * defaultSelCount: {1, 0, 1} with a default of 6 returns 6. Slots holding 2 are not counted.
	 */
	private static int getSelectedCount(int[] ticketPartSelectState,int defaultSelCount) {
		int selCount = 0;
		if (ticketPartSelectState != null) {
			for (int s = 0; s < ticketPartSelectState.length; s++) {
				if (ticketPartSelectState[s] == 1) {
					selCount++;
				}
			}
		}
		if (selCount < defaultSelCount) {
			selCount = defaultSelCount;
		}
		return selCount;
	}

	/**
	 * 胆拖 复式
	 * 
	 * @param dan
	 *            胆数量
	 * @param tuo
	 *            拖数量
	 * @param blue
	 *            蓝数量
	 * @return 返回注数
	 */
	public static int getSSQDantuoNum(int dan, int tuo, int blue) {
		// A bet needs at least one dan, one blue and more than 6 red balls in total; otherwise the
		// count is 0.
		if (dan + tuo <= 6 || dan < 1 || blue < 1) {
			return 0;
		}
		// The dan balls are in every bet, so only the tuo side is combined to fill the other 6 -
		// dan places. For example, dan 2, tuo 6 and blue 2 give C(6, 4) * 2 = 30.
		int count = (int) (combination(tuo, 6 - dan) * blue);
		return count;
	}

	/**
	 * 11选5 任选二
	 * 
	 * @return
	 */
	public static int get11xuan5RX2Num(int wan) {
		// Every pair of the picked numbers is one bet, so 5 picks give C(5, 2) = 10; fewer than 2
		// give 0.
		if (wan < 2) {
			return 0;
		}
		return (int) combination(wan, 2);
	}

	/**
	 * 11选5 任选三
	 * 
	 * @return
	 */
	public static int get11xuan5RX3Num(int wan) {
		// Fewer than 3 picks give 0; 5 picks give C(5, 3) = 10 bets.
		if (wan < 3) {
			return 0;
		}
		return (int) combination(wan, 3);
	}

	/**
	 * 11选5 任选四
	 * 
	 * @return
	 */
	public static int get11xuan5RX4Num(int wan) {
		// Fewer than 4 picks give 0; 6 picks give C(6, 4) = 15 bets.
		if (wan < 4) {
			return 0;
		}
		return (int) combination(wan, 4);
	}

	/**
	 * 11选5 任选五
	 * 
	 * @return
	 */
	public static int get11xuan5RX5Num(int wan) {
		// Fewer than 5 picks give 0; 6 picks give C(6, 5) = 6 bets.
		if (wan < 5) {
			return 0;
		}
		return (int) combination(wan, 5);
	}

	/**
	 * 11选5 任选六
	 * 
	 * @return
	 */
	public static int get11xuan5RX6Num(int wan) {
		// Fewer than 6 picks give 0; 8 picks give C(8, 6) = 28 bets.
		if (wan < 6) {
			return 0;
		}
		return (int) combination(wan, 6);
	}

	/**
	 * 11选5 任选七
	 * 
	 * @return
	 */
	public static int get11xuan5RX7Num(int wan) {
		// Fewer than 7 picks give 0; 9 picks give C(9, 7) = 36 bets.
		if (wan < 7) {
			return 0;
		}
		return (int) combination(wan, 7);
	}

	/**
	 * 11选5 任选八
	 * 
	 * @return
	 */
	public static int get11xuan5RX8Num(int wan) {
		// Fewer than 8 picks give 0; 10 picks give C(10, 8) = 45 bets.
		if (wan < 8) {
			return 0;
		}
		return (int) combination(wan, 8);
	}

	/**
	 * 11选5 前一
	 * 
	 * @return
	 */
	public static int get11xuan5Q1Num(int wan) {
		// Each single pick is one bet, so the count is the pick count, with no lower-bound check.
		return wan;
	}

	/**
	 * 11选5 前二直选
	 * 
	 * @return
	 */
	public static int get11xuan5Q2ZhiXuanNum(int tempwan, int tempqian) {
		// Both positions need a pick. Every ordered pairing is a bet, so 3 and 2 picks give 6.
		if (tempwan < 1 || tempqian < 1) {
			return 0;
		}
		return tempwan * tempqian;
	}

	/**
	 * Scans the whole array without stopping early and reports whether any slot equals state.
	 */
	private static boolean isContains(int[] ticketPartArrayState, int state) {
		boolean isSelect = false;
		for (int i : ticketPartArrayState) {
			if (i == state) {
				isSelect = true;
			}
		}
		return isSelect;
	}

	/**
	 * 11选5 前二组选
	 * 
	 * @return
	 */
	public static int get11xuan5Q2ZuXuanNum(int wan) {
		if (wan < 2) {
			return 0;
		}
		return (int) combination(wan, 2);
	}

	/**
	 * 11选5 前三直选
	 * 
	 * @return
	 */
	public static int get11xuan5Q3ZhiXuanNum(int tempwan, int tempqian,
			int tempbai) {
		if (tempwan < 1 || tempqian < 1 || tempbai < 1) {
			return 0;
		}
		return tempwan * tempqian * tempbai;
	}

	/**
	 * Returns the larger of the two values, but only when the two add up to 11 is it reduced: by 2
	 * when it is 12 and by 1 otherwise. So (7, 4) gives 6 and (5, 3) gives 5. The Integer
	 * parameters are unboxed, so a null throws NullPointerException.
	 */
	private static int ifAddResultEquals11ThenSubtract(Integer a, Integer b) {
		int lag = a > b ? a : b;
		if ((a + b) == 11) {
			if (lag == 12) {
				lag = lag - 2;
			} else {
				lag = lag - 1;
			}
		}
		return lag;
	}

	/**
	 * Runs three pairwise passes in order: wan with qian, wan with bai, then bai with qian. Each
	 * pass replaces the larger of the pair with ifAddResultEquals11ThenSubtract of the two, and
	 * uses values already changed by earlier passes. With 6, 5, 3, wan becomes 5 because 6 + 5 =
	 * 11; the next two pairs sum to 8 and keep their larger value, giving {5, 5, 3}.
	 */
	private static int[] handle11xuan5Q3ZhiXuanRandomCount(Integer wan,
			Integer qian, Integer bai) {
		if (wan > qian) {
			wan = ifAddResultEquals11ThenSubtract(wan, qian);
		} else {
			// Equal values reach this branch and stay unchanged, since two equal ints never sum to
			// 11.
			qian = ifAddResultEquals11ThenSubtract(wan, qian);
		}
		if (wan > bai) {
			wan = ifAddResultEquals11ThenSubtract(wan, bai);
		} else {
			bai = ifAddResultEquals11ThenSubtract(wan, bai);
		}
		if (bai > qian) {
			bai = ifAddResultEquals11ThenSubtract(bai, qian);
		} else {
			qian = ifAddResultEquals11ThenSubtract(bai, qian);
		}
		return new int[] { wan, qian, bai };
	}

	/**
	 * 11选5 前三组选
	 * 
	 * @return
	 */
	public static int get11xuan5Q3ZuXuanNum(int wan) {
		// Fewer than 3 picks give 0; 4 picks give C(4, 3) = 4 bets.
		if (wan < 3) {
			return 0;
		}
		return (int) combination(wan, 3);
	}

	/**
	 * 3D 直选
	 * 
	 * @return
	 */
	public static int get3DZhiXuanNum(int bai, int shi, int ge) {
		// Any empty position gives 0. Otherwise every ordered choice counts, so 2, 1 and 3 picks
		// give 6.
		if (bai < 1 || shi < 1 || ge < 1) {
			return 0;
		}
		return bai * shi * ge;
	}

	/**
	 * 3D 组三单式
	 * 
	 * @return
	 */
	public static int get3DZu3DanShiNum(int tempChong, int tempDan) {
		// One repeat digit and one single digit form exactly one bet, so any positive pair returns
		// 1. The counts are not checked against each other or for values above 1.
		if (tempChong < 1 || tempDan < 1) {
			return 0;
		}
		return 1;
	}

	/**
	 * 3D 组三复式
	 * 
	 * @return
	 */
	public static int get3DZu3FuShiNum(int m) {
		// Counts ordered pairs, since either picked digit can be the repeated one: 3 picks give 3
		// * 2 = 6, and fewer than 2 give 0.
		if (m < 2) {
			return 0;
		}
		return (int) permutation(m, 2);
	}

	/**
	 * 3D 组六
	 * 
	 * @return
	 */
	public static int get3DZu6Num(int m) {
		// Fewer than 3 digits give 0; 4 digits give C(4, 3) = 4 bets.
		if (m < 3) {
			return 0;
		}
		return (int) combination(m, 3);
	}

	/**
	 * 大乐透 普通投注
	 * 
	 * @param q1
	 * @param q2
	 * @return
	 */
	public static int getDLTNormalNum(int q1, int q2) {
		if (q1 < 5 || q2 < 2) {// 检查每注至少选择了5个前区，2个后区
			return 0;
		}
		// Front and back subsets combine freely, so 6 front and 3 back give C(6, 5) * C(3, 2) = 6
		// * 3 = 18.
		return (int) (combination(q1, 5) * combination(q2, 2));
	}

	/**
	 * 大乐透 普通投注 mo 机选全部投注球
	 * 
	 * @param newTicket
	 */
	private static Ticket getDLTNormalRandomOne(Ticket newTicket) {
		Ticket currentTicket = new DLTNormalTicket();
		initCurrentTicket(currentTicket, newTicket);
		// Follows the same pattern as the SSQ generator, with 35 front slots lifted to at least 5
		// picks and 12 back slots lifted to at least 2. The copied ticketCount is kept.
		int redCount = getSelectedCount(newTicket.ballSelectMap.get("redBallNormal1"),5);
		int blueCount = getSelectedCount(newTicket.ballSelectMap.get("BLUE_BALL_NORMAL"),2);
		// 随机return 球
		int[] redRandomArray = RandomUtil.getRandomNotRepeate(35, redCount);

		int[] tempRedArray = getNormalStateArray(redRandomArray, 35);
		currentTicket.ballSelectMap.put("redBallNormal1", tempRedArray);
		int[] blueRandomArray = RandomUtil.getRandomNotRepeate(12, blueCount);
		int[] tempBlueArray = getNormalStateArray(blueRandomArray, 12);
		currentTicket.ballSelectMap.put("BLUE_BALL_NORMAL", tempBlueArray);
		return currentTicket;
	}

	/**
	 * 大乐透 胆拖 机选 mo 机选全部投注球
	 * 
	 * @param newTicket
	 */
	private static Ticket getDLTDanTuoRandomOne(Ticket newTicket) {
		Ticket currentTicket = new DLTNormalTicket();
		initCurrentTicket(currentTicket, newTicket);

		// Mirrors the SSQ dan-tuo generator over 35 front slots with a minimum of 5, but
		// recomputes ticketCount at the end. The BLUE_BALL_NORMAL entry must be present because it
		// is read directly.
		int[] tempRedState = newTicket.ballSelectMap.get("redBallNormal1");
		int[] blueState = newTicket.ballSelectMap.get("BLUE_BALL_NORMAL");
		int blueCount = 0;
		for (int bl = 0, length = blueState.length; bl < length; bl++) {
			if (blueState[bl] == 1) {
				blueCount++;
			}
		}
		// Back picks below 2 are lifted to 2, the fewest one bet can hold.
		if (blueCount < 2) {
			blueCount = 2;
		}
		int[] redState = new int[tempRedState.length];
		int danCount = 0;
		int tuoCount = 0;
		for (int rs = 0; rs < tempRedState.length; rs++) {
			if (2 == tempRedState[rs]) {
				danCount++;
				redState[rs] = 2;
			} else if (1 == tempRedState[rs]) {
				tuoCount++;
				redState[rs] = 0;
			}
		}
		LogUtil.log("dantuo", 4, "胆球数量：" + danCount);
		// For example, dan 1 with tuo 6 re-draws 6, and dan 2 with tuo 1 re-draws 3 to reach 5.
		int random = tuoCount + danCount >= 5 ? tuoCount : 5 - danCount;
		int[] tempRandomArray = RandomUtil.getRandomNotRepeate(35 - danCount,
				random);
		int[] randomArray = getNormalStateArray(tempRandomArray, 35 - danCount);

		// Fills the zero slots in order from randomArray, which has 35 - danCount entries, so
		// redState must have 35 slots for the two to line up.
		for (int i = 0, j = 0; i < redState.length; i++) {
			if (redState[i] == 0) {
				redState[i] = randomArray[j];
				j++;
			}
		}
		currentTicket.ballSelectMap.put("redBallNormal1", redState);

		// blue
		int[] tempBlueRandomArray = RandomUtil.getRandomNotRepeate(12,
				blueCount);
		int[] blueRandomArray = getNormalStateArray(tempBlueRandomArray, 12);
		currentTicket.ballSelectMap.put("BLUE_BALL_NORMAL", blueRandomArray);
		// Recounts from the original tuoCount, not from the number of balls re-drawn, with no back
		// dan. For example, dan 2, tuo 4 and 3 back balls give C(4, 3) * C(3, 2) = 12. A dan of 0,
		// or dan plus tuo of 5 or fewer, gives 0.
		currentTicket.ticketCount = getDLTDanTuo(danCount, tuoCount, 0,
				blueCount);
		return currentTicket;
	}

	/**
	 * 12选2 前2组选普通
	 */
	public static int getDLT12Xuan5Num(int wan) {
		// Any 2 of the picked numbers form a bet, so 4 picks give 6; fewer than 2 give 0.
		if (wan < 2) {
			return 0;
		}
		return (int) combination(wan, 2);
	}

	/**
	 * 12选2 前2组选普通 机选
	 */
	private static Ticket getDLT12Xuan5RandomOne(Ticket newTicket) {
		Ticket currentTicket = new DLT12Xuan2Ticket();
		initCurrentTicket(currentTicket, newTicket);
		// Draws as many of the 12 positions as the incoming ticket picked, but at least 2.
		int redCount = getSelectedCount(newTicket.ballSelectMap.get("redBallNormal1"),2);
		// 随机return 球
		int[] redRandomArray = RandomUtil.getRandomNotRepeate(12, redCount);

		int[] tempRedArray = getNormalStateArray(redRandomArray, 12);
		currentTicket.ballSelectMap.put("redBallNormal1", tempRedArray);
		return currentTicket;
	}
	/**
	 * 大乐透 胆拖
	 * 
	 * @param dan
	 *            胆数量
	 * @param tuo
	 *            拖数量
	 * @param blue1
	 *            后区胆数量
	 * @param blue2
	 *            后区拖数量
	 * @return 返回注数
	 */
	public static int getDLTDanTuo(int dan, int tuo, int blue1, int blue2) {
		int count = 0;
		// Needs at least 1 front dan, 2 front tuo and 2 back tuo. Dan plus tuo must also exceed 5,
		// or the count stays 0.
		if (dan < 1 || tuo < 2 || blue2 < 2) {
			return 0;
		}
		if (dan + tuo > 5) {
			// The front dan balls are in every bet, so tuo fills the remaining 5 - dan places.
			int tempQian = (int) combination(tuo, 5 - dan);
			int tempHou = 0;
			// With no back dan, each bet takes 2 back tuo; with one back dan, each back tuo
			// completes the pair; more than one back dan returns 0. For example, dan 1, tuo 5,
			// blue1 1 and blue2 3 give C(5, 4) * 3 = 15.
			if (blue1 == 0) {
				tempHou = (int) combination(blue2, 2);
			} else if (blue1 == 1) {
				tempHou = blue2;
			} else {
				return count;
			}
			count = tempHou * tempQian;
		}
		return count;
	}

	/**
	 * 排列3 三星直选 普通投注
	 * 
	 * @param q1
	 *            百位
	 * @param q2
	 *            十位
	 * @param q3
	 *            个位
	 * @return
	 */
	public static int getPL3ZhiXuanNum(int q1, int q2, int q3) {
		if (q1 < 1 || q2 < 1 || q3 < 1) {// 检查每注至少选择了1个球，
			return 0;
		}
		// Every hundreds, tens and units pick combine, so 2, 2 and 1 picks give 4.
		return q1 * q2 * q3;
	}

	/**
	 * 排列3 直选 普通投注 mo 机选全部投注球
	 * 
	 * @param newTicket
	 */
	private static Ticket getPL3ZhiXuanRandomOne(Ticket newTicket) {
		Ticket currentTicket = new PL3ZhiXuanTicket();
		initCurrentTicket(currentTicket, newTicket);
		// Each digit position is drawn on its own from 10 slots, at least 1 per position, so the
		// same digit may appear in several positions.
		int hundredCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_HUNDRED"),1);
		int tenCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_TEN"),1);
		int aCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_A"),1);
		// 随机return 球
		int[] hundredRandomArray = RandomUtil.getRandomNotRepeate(10,
				hundredCount);
		// 随机return 球
		int[] tenRandomArray = RandomUtil.getRandomNotRepeate(10,
				tenCount);
		// 随机return 球
		int[] aRandomArray = RandomUtil.getRandomNotRepeate(10,
				aCount);

		int[] tempHundredArray = getNormalStateArray(hundredRandomArray, 10);
		int[] tempTenArray = getNormalStateArray(tenRandomArray, 10);
		int[] tempAArray = getNormalStateArray(aRandomArray, 10);
		currentTicket.ballSelectMap.put("RED_BALL_HUNDRED", tempHundredArray);
		currentTicket.ballSelectMap.put("RED_BALL_TEN", tempTenArray);
		currentTicket.ballSelectMap.put("RED_BALL_A", tempAArray);
		return currentTicket;
	}

	/**
	 * 3D 直选 普通投注 mo 机选全部投注球
	 * 
	 * @param newTicket
	 */
	private static Ticket get3DZhiXuanRandomOne(Ticket newTicket) {
		Ticket currentTicket = new SanDZhiXuanTicket();
		initCurrentTicket(currentTicket, newTicket);
		// Performs the same draw as the PL3 direct generator, differing only in the ticket
		// subclass created.
		int hundredCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_HUNDRED"),1);
		int tenCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_TEN"),1);
		int aCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_A"),1);
		// 随机return 球
		int[] hundredRandomArray = RandomUtil.getRandomNotRepeate(10,
				hundredCount);
		// 随机return 球
		int[] tenRandomArray = RandomUtil.getRandomNotRepeate(10,
				tenCount);
		// 随机return 球
		int[] aRandomArray = RandomUtil.getRandomNotRepeate(10,
				aCount);

		int[] tempHundredArray = getNormalStateArray(hundredRandomArray, 10);
		int[] tempTenArray = getNormalStateArray(tenRandomArray, 10);
		int[] tempAArray = getNormalStateArray(aRandomArray, 10);
		currentTicket.ballSelectMap.put("RED_BALL_HUNDRED", tempHundredArray);
		currentTicket.ballSelectMap.put("RED_BALL_TEN", tempTenArray);
		currentTicket.ballSelectMap.put("RED_BALL_A", tempAArray);
		return currentTicket;
	}
	/**
	 * 排列三组三单式
	 * @param tempChong
	 * @param tempDan
	 * @return
	 */
	public static int getPL3Zu3DanShiNum(int tempChong, int tempDan) {
		// Returns 1 for any positive pair of counts, since one repeat digit plus one single digit
		// is one bet.
		if (tempChong < 1 || tempDan < 1) {
			return 0;
		}
		return 1;
	}

	/**
	 * 排列三组三单式 机选
	 * @param newTicket
	 * @return
	 */
	private static Ticket getPL3Zu3DanShiRandomOne(Ticket newTicket) {
		Ticket currentTicket = new PL3Zu3DanShiTicket();
		// Always one bet, set directly rather than through initCurrentTicket, so isExtra1 is not
		// copied and the incoming ticketCount is ignored.
		currentTicket.ticketCount = 1;
		currentTicket.singlePrice = newTicket.singlePrice;
		currentTicket.playMethod = newTicket.playMethod;

		int[] tempChong = RandomUtil.getRandomNotRepeate(10, 1);
		int[] tempDan = RandomUtil.getRandomNotRepeate(10, 1);
		// The repeat and single digits must differ, so the single digit is redrawn until it does.
		while (tempChong[0] == tempDan[0]) {
			tempDan = RandomUtil.getRandomNotRepeate(10, 1);
		}
		int[] tempChongArray = getNormalStateArray(tempChong, 10);
		int[] tempDanArray = getNormalStateArray(tempDan, 10);
		currentTicket.ballSelectMap.put("RED_BALL_REPEAT", tempChongArray);
		currentTicket.ballSelectMap.put("RED_BALL_SINGLE", tempDanArray);
		return currentTicket;
	}
	/**
	 * 3D 组三单式 机选
	 * @param newTicket
	 * @return
	 */
	private static Ticket get3DZu3DanShiRandomOne(Ticket newTicket) {
		Ticket currentTicket = new SanDZu3DanShiTicket();
		// Like the PL3 version, this produces one bet with distinct repeat and single digits, but
		// builds it as a 3D ticket without copying isExtra1.
		currentTicket.ticketCount = 1;
		currentTicket.singlePrice = newTicket.singlePrice;
		currentTicket.playMethod = newTicket.playMethod;

		int[] tempChong = RandomUtil.getRandomNotRepeate(10, 1);
		int[] tempDan = RandomUtil.getRandomNotRepeate(10, 1);
		while (tempChong[0] == tempDan[0]) {
			tempDan = RandomUtil.getRandomNotRepeate(10, 1);
		}
		int[] tempChongArray = getNormalStateArray(tempChong, 10);
		int[] tempDanArray = getNormalStateArray(tempDan, 10);
		currentTicket.ballSelectMap.put("RED_BALL_REPEAT", tempChongArray);
		currentTicket.ballSelectMap.put("RED_BALL_SINGLE", tempDanArray);
		return currentTicket;
	}
	
	/**
	 * 排列三 组选复式
	 * 
	 * @return
	 */
	public static int getPL3Zu3FuShiNum(int m) {
		// Either picked digit can be the repeated one, so ordered pairs are counted: 4 digits give
		// 12, and fewer than 2 give 0.
		if (m < 2) {
			return 0;
		}
		return (int) permutation(m, 2);
	}

	/**
	 * 排列三 组选复式 机选
	 * 
	 * @param newTicket
	 */
	private static Ticket getPL3Zu3FuShiRandomOne(Ticket newTicket) {
		Ticket currentTicket = new PL3Zu3FuShiTicket();
		initCurrentTicket(currentTicket, newTicket);
		// Draws as many of the 10 digits as were picked, but at least 2, the fewest that make one
		// bet.
		int redCount = getSelectedCount(newTicket.ballSelectMap.get("redBallNormal1"),2);
		// 随机return 球
		int[] redRandomArray = RandomUtil.getRandomNotRepeate(10, redCount);
		int[] tempArray3 = getNormalStateArray(redRandomArray, 10);
		currentTicket.ballSelectMap.put("redBallNormal1", tempArray3);
		return currentTicket;
	}
	/**
	 * 3D 组三 复式 机选
	 * 
	 * @param newTicket
	 */
	private static Ticket get3DZu3FuShiRandomOne(Ticket newTicket) {
		Ticket currentTicket = new SanDZu3FuShiTicket();
		initCurrentTicket(currentTicket, newTicket);
		// Performs the same draw as the PL3 version, at least 2 of 10 digits, into a 3D ticket.
		int redCount = getSelectedCount(newTicket.ballSelectMap.get("redBallNormal1"),2);
		// 随机return 球
		int[] redRandomArray = RandomUtil.getRandomNotRepeate(10, redCount);
		int[] tempArray3 = getNormalStateArray(redRandomArray, 10);
		currentTicket.ballSelectMap.put("redBallNormal1", tempArray3);
		return currentTicket;
	}

	/**
	 * 排列三 组选六复式
	 * 
	 * @return
	 */
	public static int getPL3Zu6Num(int m) {
		// Fewer than 3 digits give 0; 5 digits give C(5, 3) = 10.
		if (m < 3) {
			return 0;
		}
		return (int) combination(m, 3);
	}

	/**
	 * 排列三 组选六复式 机选
	 * 
	 * @param newTicket
	 */
	private static Ticket getPL3Zu6RandomOne(Ticket newTicket) {
		Ticket currentTicket = new PL3Zu6Ticket();
		initCurrentTicket(currentTicket, newTicket);
		// Draws as many of the 10 digits as were picked, but at least 3, the fewest for one bet.
		int redCount = getSelectedCount(newTicket.ballSelectMap.get("redBallNormal1"),3);
		// 随机return 球
		int[] redRandomArray = RandomUtil.getRandomNotRepeate(10, redCount);
		int[] tempArray3 = getNormalStateArray(redRandomArray, 10);
		currentTicket.ballSelectMap.put("redBallNormal1", tempArray3);
		return currentTicket;
	}
	/**
	 * 3D 组六 复式 机选
	 * 
	 * @param newTicket
	 */
	private static Ticket get3DZu6RandomOne(Ticket newTicket) {
		Ticket currentTicket = new SanDZu6Ticket();
		initCurrentTicket(currentTicket, newTicket);
		// Performs the same draw as the PL3 version, at least 3 of 10 digits, into a 3D ticket.
		int redCount = getSelectedCount(newTicket.ballSelectMap.get("redBallNormal1"),3);
		// 随机return 球
		int[] redRandomArray = RandomUtil.getRandomNotRepeate(10, redCount);
		int[] tempArray3 = getNormalStateArray(redRandomArray, 10);
		currentTicket.ballSelectMap.put("redBallNormal1", tempArray3);
		return currentTicket;
	}

	/**
	 * 排列5 直选 普通投注
	 * 
	 * @return
	 */
	public static int getPL5NormalNum(int wan, int qian, int bai, int shi,
			int ge) {
		if (wan < 1 || qian < 1 || bai < 1 || shi < 1 || ge < 1) {// 检查每注至少选择了5个球，
			return 0;
		}
		// Each of the five positions multiplies the total, so picks of 2, 1, 1, 3 and 1 give 6.
		return wan * qian * bai * shi * ge;
	}

	/**
	 * 排列5 直选 普通投注 mo 机选全部投注球
	 * 
	 * @param newTicket
	 */
	private static Ticket getPL5NormalRandomOne(Ticket newTicket) {
		Ticket currentTicket = new PL5NormalTicket();
		initCurrentTicket(currentTicket, newTicket);
		// Runs five independent 10-slot draws, each lifted to at least one digit and each stored
		// back under the key it was read from.
		int millionCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_MILLION"),1);
		int thousandCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_THOUSAND"),1);
		int hundredCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_HUNDRED"),1);
		int tenCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_TEN"),1);
		int aCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_A"),1);
		// 随机return 球
		int[] millionRandomArray = RandomUtil.getRandomNotRepeate(10,
				millionCount);
		// 随机return 球
		int[] thousandRandomArray = RandomUtil.getRandomNotRepeate(10,
				thousandCount);
		// 随机return 球
		int[] hundredRandomArray = RandomUtil.getRandomNotRepeate(10,
				hundredCount);
		// 随机return 球
		int[] tenRandomArray = RandomUtil.getRandomNotRepeate(10,
				tenCount);
		// 随机return 球
		int[] aRandomArray = RandomUtil.getRandomNotRepeate(10,
				aCount);

		int[] tempMillionArray = getNormalStateArray(millionRandomArray, 10);
		int[] tempThousandArray = getNormalStateArray(thousandRandomArray, 10);
		int[] tempHundradArray = getNormalStateArray(hundredRandomArray, 10);
		int[] tempTenArray = getNormalStateArray(tenRandomArray, 10);
		int[] tempAArray = getNormalStateArray(aRandomArray, 10);
		currentTicket.ballSelectMap.put("RED_BALL_MILLION", tempMillionArray);
		currentTicket.ballSelectMap.put("RED_BALL_THOUSAND", tempThousandArray);
		currentTicket.ballSelectMap.put("RED_BALL_HUNDRED", tempHundradArray);
		currentTicket.ballSelectMap.put("RED_BALL_TEN", tempTenArray);
		currentTicket.ballSelectMap.put("RED_BALL_A", tempAArray);
		return currentTicket;
	}

	/**
	 * 七星彩 直选 普通投注
	 * 
	 * @return
	 */
	public static int getQXCNormalNum(int one, int two, int three, int four,
			int five, int six, int seven) {
		if (one < 1 || two < 1 || three < 1 || four < 1 || five < 1 || six < 1 || seven < 1) {// 检查每注至少选择了7个球，
			return 0;
		}
		// The seven positions multiply: one pick each gives 1, and two picks in one position gives
		// 2.
		return one * two * three * four * five * six * seven;
	}

	/**
	 * 七星彩 普通投注 mo 机选全部投注球
	 * 
	 * @param newTicket
	 */
	public static Ticket getQXCNormalRandomOne(Ticket newTicket) {
		Ticket currentTicket = new QXCNormalTicket();
		initCurrentTicket(currentTicket, newTicket);
		// Runs seven independent 10-slot draws. The first position is keyed redBallOne, unlike the
		// other six, so both the read and the write use that key.
		int sevenCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_SEVEN"),1);
		int sixCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_SIX"),1);
		int fiveCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_FIVE"),1);
		int fourCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_FOUR"),1);
		int threeCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_THREE"),1);
		int twoCount = getSelectedCount(newTicket.ballSelectMap.get("RED_BALL_TWO"),1);
		int oneCount = getSelectedCount(newTicket.ballSelectMap.get("redBallOne"),1);
		// 随机return 球
		int[] sevenRandomArray = RandomUtil.getRandomNotRepeate(10,
				sevenCount);
		// 随机return 球
		int[] sixRandomArray = RandomUtil.getRandomNotRepeate(10,
				sixCount);
		// 随机return 球
		int[] fiveRandomArray = RandomUtil.getRandomNotRepeate(10,
				fiveCount);
		// 随机return 球
		int[] fourRandomArray = RandomUtil.getRandomNotRepeate(10,
				fourCount);
		// 随机return 球
		int[] threeRandomArray = RandomUtil.getRandomNotRepeate(10,
				threeCount);
		// 随机return 球
		int[] twoRandomArray = RandomUtil.getRandomNotRepeate(10,
				twoCount);
		// 随机return 球
		int[] oneRandomArray = RandomUtil.getRandomNotRepeate(10,
				oneCount);

		int[] tempSevenArray = getNormalStateArray(sevenRandomArray, 10);
		int[] tempSixArray = getNormalStateArray(sixRandomArray, 10);
		int[] tempFiveArray = getNormalStateArray(fiveRandomArray, 10);
		int[] tempFourArray = getNormalStateArray(fourRandomArray, 10);
		int[] tempThreeArray = getNormalStateArray(threeRandomArray, 10);
		int[] tempTwoArray = getNormalStateArray(twoRandomArray, 10);
		int[] tempOneArray = getNormalStateArray(oneRandomArray, 10);
		currentTicket.ballSelectMap.put("RED_BALL_SEVEN", tempSevenArray);
		currentTicket.ballSelectMap.put("RED_BALL_SIX", tempSixArray);
		currentTicket.ballSelectMap.put("RED_BALL_FIVE", tempFiveArray);
		currentTicket.ballSelectMap.put("RED_BALL_FOUR", tempFourArray);
		currentTicket.ballSelectMap.put("RED_BALL_THREE", tempThreeArray);
		currentTicket.ballSelectMap.put("RED_BALL_TWO", tempTwoArray);
		currentTicket.ballSelectMap.put("redBallOne", tempOneArray);
		return currentTicket;
	}

	/**
	 * 七乐彩 普通投注
	 * 
	 * @param qian
	 * @return
	 */
	public static int getQLCNormalNum(int qian) {
		if (qian < 7) {// 检查每注至少选择了7个前区
			return 0;
		}
		// 8 picks give C(8, 7) = 8 bets.
		return (int) combination(qian, 7);
	}

	/**
	 * 七乐彩 普通投注 mo 机选全部投注球
	 * 
	 * @param newTicket
	 */
	public static Ticket getQLCNormalRandomOne(Ticket newTicket) {
		Ticket currentTicket = new QLCNormalTicket();
		initCurrentTicket(currentTicket, newTicket);
		// Draws as many of the 30 positions as were picked, but at least 7.
		int qianCount = getSelectedCount(newTicket.ballSelectMap.get("redBallNormal1"),7);
		// 随机return 球
		int[] qianRandomArray = RandomUtil.getRandomNotRepeate(30, qianCount);

		int[] tempQianArray = getNormalStateArray(qianRandomArray, 30);
		currentTicket.ballSelectMap.put("redBallNormal1", tempQianArray);
		return currentTicket;
	}
	

	/**
	 * 七乐彩 胆拖
	 * @param dan 胆数量
	 * @param tuo 拖数量
	 * @return
	 */
	public static int getQLCDanTuoNum(int dan,int tuo) {
		if (dan < 1 || tuo < 2 || dan + tuo < 8) {// 检查至少1个胆、2个拖，且胆拖合计至少8个
			return 0;
		}
		// Dan balls appear in every bet, so tuo fills the other 7 - dan places. For example, dan 3
		// and tuo 5 give C(5, 4) = 5.
		return (int) combination(tuo, 7 - dan);
	}

	/**
	 * 23选5 普通投注
	 * 
	 * @param redCount
	 * @return
	 */
	public static int get23Xuan5NormalNum(int redCount) {
		// 6 picks give C(6, 5) = 6; fewer than 5 give 0.
		if (5 > redCount) {
			return 0;
		} else {
			return (int) combination(redCount, 5);
		}
	}
	/**
	 * Gives the same count as get23Xuan5NormalNum: C(redCount, 5), or 0 below 5 picks.
	 */
	public static int get22Xuan5NormalNum(int redCount) {
		if (5 > redCount) {
			return 0;
		} else {
			return (int) combination(redCount, 5);
		}
	}
	
	/**
	 * 足彩 竞彩 胜负彩
	 * 
	 * @param newTicket
	 * @return
	 */
	public static Ticket getTraFootballSfRandomOne(Ticket newTicket) {
		Ticket currentTicket = new TraFootballSFTicket();
		// One bet per generated ticket, with the picks taken from a randomized copy of the
		// incoming match list.
		currentTicket.ticketCount = 1;
		currentTicket.singlePrice = newTicket.singlePrice;
		currentTicket.playMethod = newTicket.playMethod;
		currentTicket.footballList = getTraFootballSFRandomList(newTicket.footballList);
		return currentTicket;
	}

	/**
	 * For every match, it works on the object returned by deepCopy, clears its three outcome boxes
	 * and checks one chosen by nextInt(3). Each match therefore carries exactly one pick and the
	 * product of picks is 1. footballList is iterated directly, so it must not be null.
	 */
	private static List<DtMatch> getTraFootballSFRandomList(List<DtMatch> footballList) {
		Random random = new Random();
		List<DtMatch> list = new ArrayList<DtMatch>();
		for (DtMatch dtmh : footballList) {
			DtMatch tempMatch = (DtMatch)dtmh.deepCopy();
			tempMatch.setCheckBoxStatus(false, false, false);
			int i = random.nextInt(3);
			// setCheckBoxStatus(int) receives 0, 1 or 2 from nextInt(3).
			tempMatch.setCheckBoxStatus(i);
			list.add(tempMatch);
		}
		return list;
	}

	/**
	 * 足彩 竞彩 任选九场
	 * 
	 * @param newTicket
	 * @return
	 */
	public static Ticket getTraFootballRXJCRandomOne(Ticket newTicket) {
		// Built as a TraFootballSFTicket with one bet; only 9 of the copied matches get a pick.
		Ticket currentTicket = new TraFootballSFTicket();
		currentTicket.ticketCount = 1;
		currentTicket.singlePrice = newTicket.singlePrice;
		currentTicket.playMethod = newTicket.playMethod;
		currentTicket.footballList = getTraFootballRXJCRandomList(newTicket.footballList);
		return currentTicket;
	}

	/**
	 * First clears every copied match, then gives each of the 9 indices from
	 * getRandomNotRepeate(14, 9) one random outcome; matches not drawn keep no pick. Those indices
	 * go to list.get, so the list must hold every position the draw can return.
	 */
	private static List<DtMatch> getTraFootballRXJCRandomList(List<DtMatch> footballList) {
		Random random = new Random();
		List<DtMatch> list = new ArrayList<DtMatch>();
		int[] ar = RandomUtil.getRandomNotRepeate(14, 9);
		for (DtMatch dtmh : footballList) {
			DtMatch tempMatch = (DtMatch)dtmh.deepCopy();
			tempMatch.setCheckBoxStatus(false, false, false);
			list.add(tempMatch);
		}
		for (int i = 0; i < ar.length; i++) {
			int j = random.nextInt(3);
			list.get(ar[i]).setCheckBoxStatus(j);
		}

		return list;
	}

	/**
	 * 足彩 传统 共六场
	 * 
	 * @param newTicket
	 * @return
	 */
	public static Ticket get6ChangBanQuanChangRandomone(Ticket newTicket) {
		// Picks are stored as a flat Integer list in list rather than as a match list.
		Ticket currentTicket = new TraFootball6CBQTicket();
		currentTicket.ticketCount = 1;
		currentTicket.singlePrice = newTicket.singlePrice;
		currentTicket.playMethod = newTicket.playMethod;
		currentTicket.list = get6ChangBanQuanRandomList();
		return currentTicket;
	}

	/**
	 * Builds 36 slots as 12 groups of 3, all -1, then for each group start i sets slot i +
	 * nextInt(3) to 1, so every group gets exactly one pick; i = 3 with j = 2 marks slot 5. The
	 * result scores 1 in getTraFootball6CBQTotalCount.
	 */
	private static List<Integer> get6ChangBanQuanRandomList() {
		Random random = new Random();
		List<Integer> list = new LinkedList<Integer>();
		for (int i = 0; i < 36; i++) {
			list.add(i, -1);
		}
		for (int i = 0; i < 36; i++) {
			if (i % 3 == 0) {
				int j = random.nextInt(3);
				// i + j stays inside its group because i is a multiple of 3 and j is 0, 1 or 2.
				list.set(i + j, 1);
			}
		}

		return list;
	}

	/**
	 * 足彩 传统 共四场
	 * 
	 * @param newTicket
	 * @return
	 */
	public static Ticket get4ChangJinQiuCaiRandomOne(Ticket newTicket) {
		Ticket currentTicket = new TraFootball4JQCTicket();
		currentTicket.ticketCount = 1;
		currentTicket.singlePrice = newTicket.singlePrice;
		currentTicket.playMethod = newTicket.playMethod;
		currentTicket.list = get4ChangJinQiuCaiRandomList();
		return currentTicket;
	}

	/**
	 * Uses the same scheme as the six-match list, with 32 slots in 8 groups of 4 and one slot per
	 * group set to 1. The Random is seeded with the current time in milliseconds, so two calls in
	 * the same millisecond produce the same list.
	 */
	private static List<Integer> get4ChangJinQiuCaiRandomList() {
		long time = System.currentTimeMillis();
		Random random = new Random(time);
		List<Integer> list = new LinkedList<Integer>();
		for (int i = 0; i < 32; i++) {
			list.add(i, -1);
		}
		for (int i = 0; i < 32; i++) {
			if (i % 4 == 0) {
				int j = random.nextInt(4);
				// j is 0 to 3, so i + j stays inside the group of four.
				list.set(i + j, 1);
			}
		}

		return list;
	}

	/**
	 * 计算注数--普通投注
	 * 
	 * @param footballList
	 * @return
	 */
	public static int getTraFootballSfTotalCount(List<DtMatch> footballList) {
		// Null gives 0 and an empty list gives 1. Every match multiplies the total by its pick
		// count, so 1, 2 and 3 picks give 6, and any unpicked match gives 0.
		int totalCount = 1;
		if (footballList == null) {
			return 0;
		}
		for (DtMatch dtMatch : footballList) {
			int betCount = dtMatch.getSelectedCount();
			totalCount *= betCount;
		}
		return totalCount;
	}

	/**
	 * 计算注数--任选九场
	 * 
	 * @param footballList
	 * @return
	 */
	public static int getTraFootballRXJCTotalCount(List<DtMatch> footballList) {
		int totalCount = 1;
		if (footballList == null) {
			return 0;
		}
		int selectedCount = 0;
		List<DtMatch> list = new ArrayList<DtMatch>();
		// Only matches with at least one pick take part; fewer than 9 such matches cannot make a
		// bet.
		for (DtMatch dtMatch : footballList) {
			int betCount = dtMatch.getSelectedCount();
			if (betCount > 0) {
				selectedCount++;
				list.add(dtMatch);
			}
		}
		if (selectedCount < 9) {
			return 0;
		}
		// sums[k] holds, over all k-match subsets seen so far, the total of the products of their
		// pick counts, so sums[9] is the bet count. k runs downward so each match adds to sums[k]
		// from sums[k - 1] before that entry is itself updated, using each match at most once per
		// subset. Nine matches with 1 pick plus one with 2 give 1 + 9 * 2 = 19.
		long[] sums = new long[10];
		sums[0] = 1;
		for (DtMatch dtMatch : list) {
			for (int k = 9; k >= 1; k--) {
				sums[k] += sums[k - 1] * dtMatch.getSelectedCount();
			}
		}
		totalCount = (int) sums[9];
		return totalCount;
	}

	/**
	 * 计算注数----6场半全场
	 * 
	 * @param list
	 * @return
	 */
	public static int getTraFootball6CBQTotalCount(List<Integer> list) {
		int totalCount = 1;
		int tmp = 0;
		for (int i = 0; i < list.size(); i++) {

			// Counts slots that are not -1 in the current group of 3.
			if (-1 != list.get(i))
				tmp++;
			// After every third slot, the group's pick count multiplies the total and resets. A
			// group with no pick makes the total 0, and a partial trailing group is ignored.
			// Groups with 1, 2 and 1 picks give 2.
			if ((i + 1) % 3 == 0 && i != 0) {
				totalCount *= tmp;
				tmp = 0;
			}
		}

		return totalCount;
	}

	/**
	 * 计算注数----4场进球彩
	 * 
	 * @param list
	 * @return
	 */
	public static int get4ChangJinQiuCaiTotalCount(List<Integer> list) {
		int totalCount = 1;
		int tmp = 0;
		for (int i = 0; i < list.size(); i++) {

			if (-1 != list.get(i))
				tmp++;
			// Uses the same grouping in fours: 8 groups with one pick each give 1, and one group
			// with 3 picks among otherwise single groups gives 3.
			if ((i + 1) % 4 == 0 && i != 0) {
				totalCount *= tmp;
				tmp = 0;
			}
		}

		return totalCount;
	}

	/**
	 * Turns a list of positions into a 0/1 state array of length selectedCount, so {2, 5} with 6
	 * gives {0, 0, 1, 0, 0, 1}. A position outside 0 to selectedCount - 1 throws
	 * ArrayIndexOutOfBoundsException, and a repeated position marks a single slot.
	 */
	private static int[] getNormalStateArray(int[] redRandomArray,
			int selectedCount) {
		int[] tempArray = new int[selectedCount];
		for (int i = 0; i < selectedCount; i++) {
			tempArray[i] = 0;
		}
		for (int i : redRandomArray) {
			tempArray[i] = 1;
		}
		return tempArray;
	}

	/**
	 * Chooses the generator from playMethod and sizes the draw by the incoming picks. Several
	 * codes share one generator, and an unlisted code returns null.
	 */
	public static Ticket getRandomTicket(Ticket ticket) {
		Ticket currentTicket = null;
		switch (ticket.playMethod) {
		// Codes 3, 4 and 12 fall through to the DLT normal generator, as code 11 does separately.
		case 3:
		case 4:
		case 12:
			currentTicket = getDLTNormalRandomOne(ticket);
			break;
		case 6:
			currentTicket = get3DZhiXuanRandomOne(ticket);
			break;
		case 7:
			currentTicket = get3DZu3FuShiRandomOne(ticket);
			break;
		case 8:
			currentTicket = get3DZu6RandomOne(ticket);
			break;
		case 11:
			currentTicket = getDLTNormalRandomOne(ticket);
			break;
		case 13:
			currentTicket = getPL3ZhiXuanRandomOne(ticket);
			break;
		case 14:
			currentTicket = getPL3ZhiXuanRandomOne(ticket);
			break;
		case 15:
			currentTicket = getPL5NormalRandomOne(ticket);
			break;
		case 16:
			currentTicket = getPL5NormalRandomOne(ticket);
			break;
		case 17:
			currentTicket = getQXCNormalRandomOne(ticket);
			break;
		case 18:
			currentTicket = getQXCNormalRandomOne(ticket);
			break;
		case 30:
			currentTicket = getPL3Zu3FuShiRandomOne(ticket);
			break;
		case 31:
			currentTicket = getPL3Zu3DanShiRandomOne(ticket);
			break;
		case 40:
			currentTicket = getQLCNormalRandomOne(ticket);
			break;
		case 41:
			currentTicket = getQLCNormalRandomOne(ticket);
			break;
		case 42:
			currentTicket = getSSQNormalRandomOne(ticket);
			break;
		case 43:
			currentTicket = getSSQNormalRandomOne(ticket);
			break;
		case 44:
			currentTicket = get3DZhiXuanRandomOne(ticket);
			break;
		case 51:
			currentTicket = get3DZu3DanShiRandomOne(ticket);
			break;
		case 52:
			currentTicket = get3DZu6RandomOne(ticket);
			break;
		case 60:
			currentTicket = getPL3Zu6RandomOne(ticket);
			break;
		case 61:
			currentTicket = getPL3Zu6RandomOne(ticket);
			break;
		// 503 is the only code that reaches a dan-tuo generator, which keeps the ticket's state-2
		// red balls.
		case 503:
			currentTicket = getSSQTuoRandomOne(ticket);
			break;
		case 1399:
			currentTicket = getQLCNormalRandomOne(ticket);
			break;
		default:
			break;
		}

		return currentTicket;
	}

	/**
	 * Picks the lottery family from playMethod and returns one minimal random bet of that family,
	 * ignoring the incoming picks, price and count. An unlisted code returns null.
	 */
	public static Ticket getBetConfirmRandomTicket(Ticket ticket) {
		Ticket currentTicket = null;
		switch (ticket.playMethod) {
		case 3:
		case 4:
		case 11:
		case 12:
			currentTicket = getDLTBetConfirmNormalRandomOne();
			break;
		// Every 3D code, including 7, 8, 51 and 52, gets a direct single bet coded 44, so the
		// returned playMethod can differ from the caller's.
		case 6:
		case 7:
		case 8:
		case 44:
		case 51:
		case 52:
			currentTicket = get3DBetConfirmZhiXuanRandomOne();
			break;
		case 13:
		case 14:
		case 30:
		case 31:
		case 60:
		case 61:
			currentTicket = getPL3BetConfirmZhiXuanRandomOne();
			break;
		case 15:
		case 16:
			currentTicket = getPL5BetConfirmNormalRandomOne();
			break;
		case 17:
		case 18:
			currentTicket = getQXCBetConfirmNormalRandomOne();
			break;
		case 40:
		case 41:
		case 1399:
			currentTicket = getQLCBetConfirmNormalRandomOne();
			break;
		case 42:
		case 43:
		case 503:
			currentTicket = getSSQBetConfirmNormalRandomOne();
			break;
		default:
			break;
		}

		return currentTicket;
	}

	/**
	 * Nothing is copied from a source ticket: price, code and lotterynum tag are fixed, and
	 * exactly the minimum of 6 red and 1 blue is drawn.
	 */
	private static Ticket getSSQBetConfirmNormalRandomOne() {
		Ticket currentTicket = new SSQNormalTicket();
		currentTicket.singlePrice = 2;
		currentTicket.ticketCount = 1;
		currentTicket.playMethod = 42;
		currentTicket.lotterynum = "SSQ";
		currentTicket.isExtra1 = false;
		// 随机return 球
		int[] redRandomArray = RandomUtil.getRandomNotRepeate(33, 6);
		int[] tempRedArray = getNormalStateArray(redRandomArray, 33);
		currentTicket.ballSelectMap.put("redBallNormal1", tempRedArray);
		int[] blueRandomArray = RandomUtil.getRandomNotRepeate(16, 1);
		int[] tempBlueArray = getNormalStateArray(blueRandomArray, 16);
		currentTicket.ballSelectMap.put("BLUE_BALL_NORMAL",
				tempBlueArray);
		return currentTicket;
	}

	/**
	 * Draws exactly 7 of 30 positions, giving one bet at the fixed price of 2 under code 40.
	 */
	private static Ticket getQLCBetConfirmNormalRandomOne() {
		Ticket currentTicket = new QLCNormalTicket();
		currentTicket.singlePrice = 2;
		currentTicket.ticketCount = 1;
		currentTicket.playMethod = 40;
		currentTicket.lotterynum = "QLC";
		currentTicket.isExtra1 = false;
		// 随机return 球
		int[] qianRandomArray = RandomUtil.getRandomNotRepeate(30, 7);

		int[] tempQianArray = getNormalStateArray(qianRandomArray, 30);
		currentTicket.ballSelectMap.put("redBallNormal1", tempQianArray);
		return currentTicket;
	}

	/**
	 * One digit in each of the seven positions, keyed as in getQXCNormalRandomOne, gives one bet
	 * under code 17.
	 */
	private static Ticket getQXCBetConfirmNormalRandomOne() {
		Ticket currentTicket = new QXCNormalTicket();
		currentTicket.singlePrice = 2;
		currentTicket.ticketCount = 1;
		currentTicket.playMethod = 17;
		currentTicket.lotterynum = "QXC";
		currentTicket.isExtra1 = false;
		int[] sevenRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] sixRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] fiveRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] fourRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] threeRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] twoRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] oneRandomArray = RandomUtil.getRandomNotRepeate(10, 1);

		int[] tempSevenArray = getNormalStateArray(sevenRandomArray, 10);
		int[] tempSixArray = getNormalStateArray(sixRandomArray, 10);
		int[] tempFiveArray = getNormalStateArray(fiveRandomArray, 10);
		int[] tempFourArray = getNormalStateArray(fourRandomArray, 10);
		int[] tempThreeArray = getNormalStateArray(threeRandomArray, 10);
		int[] tempTwoArray = getNormalStateArray(twoRandomArray, 10);
		int[] tempOneArray = getNormalStateArray(oneRandomArray, 10);
		currentTicket.ballSelectMap.put("RED_BALL_SEVEN", tempSevenArray);
		currentTicket.ballSelectMap.put("RED_BALL_SIX", tempSixArray);
		currentTicket.ballSelectMap.put("RED_BALL_FIVE", tempFiveArray);
		currentTicket.ballSelectMap.put("RED_BALL_FOUR", tempFourArray);
		currentTicket.ballSelectMap.put("RED_BALL_THREE", tempThreeArray);
		currentTicket.ballSelectMap.put("RED_BALL_TWO", tempTwoArray);
		currentTicket.ballSelectMap.put("redBallOne", tempOneArray);
		return currentTicket;
	}

	/**
	 * One digit in each of the five positions gives one bet under code 15.
	 */
	private static Ticket getPL5BetConfirmNormalRandomOne() {
		Ticket currentTicket = new PL5NormalTicket();
		currentTicket.singlePrice = 2;
		currentTicket.ticketCount = 1;
		currentTicket.playMethod = 15;
		currentTicket.lotterynum = "PL5";
		currentTicket.isExtra1 = false;
		int[] millionRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] thousandRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] hundredRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] tenRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] aRandomArray = RandomUtil.getRandomNotRepeate(10, 1);

		int[] tempMillionArray = getNormalStateArray(millionRandomArray, 10);
		int[] tempThousandArray = getNormalStateArray(thousandRandomArray, 10);
		int[] tempHundradArray = getNormalStateArray(hundredRandomArray, 10);
		int[] tempTenArray = getNormalStateArray(tenRandomArray, 10);
		int[] tempAArray = getNormalStateArray(aRandomArray, 10);
		currentTicket.ballSelectMap.put("RED_BALL_MILLION", tempMillionArray);
		currentTicket.ballSelectMap.put("RED_BALL_THOUSAND", tempThousandArray);
		currentTicket.ballSelectMap.put("RED_BALL_HUNDRED", tempHundradArray);
		currentTicket.ballSelectMap.put("RED_BALL_TEN", tempTenArray);
		currentTicket.ballSelectMap.put("RED_BALL_A", tempAArray);
		return currentTicket;
	}

	/**
	 * One digit per position gives one direct bet under code 44 with tag D3.
	 */
	private static Ticket get3DBetConfirmZhiXuanRandomOne() {
		Ticket currentTicket = new SanDZhiXuanTicket();
		currentTicket.singlePrice = 2;
		currentTicket.ticketCount = 1;
		currentTicket.playMethod = 44;
		currentTicket.lotterynum = "D3";
		currentTicket.isExtra1 = false;
		int[] hundredRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] tenRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] aRandomArray = RandomUtil.getRandomNotRepeate(10, 1);

		int[] tempHundredArray = getNormalStateArray(hundredRandomArray, 10);
		int[] tempTenArray = getNormalStateArray(tenRandomArray, 10);
		int[] tempAArray = getNormalStateArray(aRandomArray, 10);
		currentTicket.ballSelectMap.put("RED_BALL_HUNDRED", tempHundredArray);
		currentTicket.ballSelectMap.put("RED_BALL_TEN", tempTenArray);
		currentTicket.ballSelectMap.put("RED_BALL_A", tempAArray);
		return currentTicket;
	}

	/**
	 * Performs the same draw as the 3D version, tagged PL3 under code 13.
	 */
	private static Ticket getPL3BetConfirmZhiXuanRandomOne() {
		Ticket currentTicket = new PL3ZhiXuanTicket();
		currentTicket.singlePrice = 2;
		currentTicket.ticketCount = 1;
		currentTicket.playMethod = 13;
		currentTicket.lotterynum = "PL3";
		currentTicket.isExtra1 = false;
		int[] hundredRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] tenRandomArray = RandomUtil.getRandomNotRepeate(10, 1);
		// 随机return 球
		int[] aRandomArray = RandomUtil.getRandomNotRepeate(10, 1);

		int[] tempHundredArray = getNormalStateArray(hundredRandomArray, 10);
		int[] tempTenArray = getNormalStateArray(tenRandomArray, 10);
		int[] tempAArray = getNormalStateArray(aRandomArray, 10);
		currentTicket.ballSelectMap.put("RED_BALL_HUNDRED", tempHundredArray);
		currentTicket.ballSelectMap.put("RED_BALL_TEN", tempTenArray);
		currentTicket.ballSelectMap.put("RED_BALL_A", tempAArray);
		return currentTicket;
	}

	/**
	 * This is the only confirm generator whose price comes from DaLeTouActivity.SINGLE_PRICE
	 * instead of 2. It draws exactly 5 of 35 front and 2 of 12 back positions under code 11.
	 */
	private static Ticket getDLTBetConfirmNormalRandomOne() {
		Ticket currentTicket = new DLTNormalTicket();
		currentTicket.singlePrice = DaLeTouActivity.SINGLE_PRICE;
		currentTicket.ticketCount = 1;
		currentTicket.playMethod = 11;
		currentTicket.lotterynum = "DLT";
		currentTicket.isExtra1 = false;
		// 随机return 球
		int[] qianRandomArray = RandomUtil.getRandomNotRepeate(35, 5);

		int[] tempQianArray = getNormalStateArray(qianRandomArray, 35);
		currentTicket.ballSelectMap.put("redBallNormal1", tempQianArray);
		int[] houRandomArray = RandomUtil.getRandomNotRepeate(12, 2);
		int[] tempHouArray = getNormalStateArray(houRandomArray, 12);
		currentTicket.ballSelectMap.put("BLUE_BALL_NORMAL",
				tempHouArray);
		return currentTicket;
	}

}
