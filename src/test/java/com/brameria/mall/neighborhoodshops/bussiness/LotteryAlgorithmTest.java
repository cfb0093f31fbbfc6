/*
 * Checks the bet counts each play's counting method returns for given numbers of picks. This
 * includes zero when too few are picked, and the largest selections the screens allow.
 */
package com.brameria.mall.neighborhoodshops.bussiness;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 各玩法的注数计算: 选号不足时为0注
 */
public class LotteryAlgorithmTest {

	@Test
	public void shuangSeQiu() {
		assertEquals(1, LotteryAlgorithm.getSSQNormalNum(6, 1));
		// 7 reds give C(7,6) = 7 groups of six, times 2 blues, so 14.
		assertEquals(14, LotteryAlgorithm.getSSQNormalNum(7, 2));
		assertEquals(0, LotteryAlgorithm.getSSQNormalNum(5, 3));
		// The expected 15 equals C(6,4): the four balls left after the two fixed ones are chosen
		// from six.
		assertEquals(15, LotteryAlgorithm.getSSQDantuoNum(2, 6, 1));
		assertEquals(0, LotteryAlgorithm.getSSQDantuoNum(2, 4, 1));
		assertEquals(0, LotteryAlgorithm.getSSQDantuoNum(0, 8, 1));
	}

	@Test
	public void daLeTou() {
		assertEquals(1, LotteryAlgorithm.getDLTNormalNum(5, 2));
		// C(6,5) = 6 front groups times C(3,2) = 3 back pairs gives 18.
		assertEquals(18, LotteryAlgorithm.getDLTNormalNum(6, 3));
		assertEquals(0, LotteryAlgorithm.getDLTNormalNum(5, 1));
		assertEquals(12, LotteryAlgorithm.getDLTDanTuo(2, 4, 0, 3));
		assertEquals(20, LotteryAlgorithm.getDLTDanTuo(2, 4, 1, 5));
		assertEquals(0, LotteryAlgorithm.getDLTDanTuo(2, 4, 2, 3));
	}

	@Test
	public void sanDAndPaiLie3() {
		// Direct picks multiply per position: 1 × 2 × 3 = 6, and an empty position gives 0.
		assertEquals(6, LotteryAlgorithm.get3DZhiXuanNum(1, 2, 3));
		assertEquals(0, LotteryAlgorithm.get3DZhiXuanNum(1, 0, 3));
		assertEquals(1, LotteryAlgorithm.get3DZu3DanShiNum(1, 1));
		assertEquals(6, LotteryAlgorithm.get3DZu3FuShiNum(3));
		assertEquals(0, LotteryAlgorithm.get3DZu3FuShiNum(1));
		assertEquals(4, LotteryAlgorithm.get3DZu6Num(4));
		assertEquals(0, LotteryAlgorithm.get3DZu6Num(2));
		assertEquals(8, LotteryAlgorithm.getPL3ZhiXuanNum(2, 2, 2));
		assertEquals(20, LotteryAlgorithm.getPL3Zu3FuShiNum(5));
		assertEquals(10, LotteryAlgorithm.getPL3Zu6Num(5));
	}

	@Test
	public void paiLie5QiXingCaiQiLeCai() {
		assertEquals(4, LotteryAlgorithm.getPL5NormalNum(1, 2, 1, 2, 1));
		assertEquals(0, LotteryAlgorithm.getPL5NormalNum(1, 2, 0, 2, 1));
		assertEquals(2, LotteryAlgorithm.getQXCNormalNum(1, 1, 1, 1, 1, 1, 2));
		assertEquals(0, LotteryAlgorithm.getQXCNormalNum(1, 1, 1, 1, 1, 0, 2));
		assertEquals(8, LotteryAlgorithm.getQLCNormalNum(8));
		assertEquals(0, LotteryAlgorithm.getQLCNormalNum(6));
		assertEquals(6, LotteryAlgorithm.getQLCDanTuoNum(2, 6));
		assertEquals(0, LotteryAlgorithm.getQLCDanTuoNum(1, 6));
	}

	@Test
	public void largestBetsTheScreensAllowAndTheGroupSingles() {
		// 双色球红16蓝16, 大乐透前16后12, 七乐彩15
		assertEquals(128128, LotteryAlgorithm.getSSQNormalNum(16, 16));
		// C(16,5) = 4368 times C(12,2) = 66 gives 288288.
		assertEquals(288288, LotteryAlgorithm.getDLTNormalNum(16, 12));
		assertEquals(6435, LotteryAlgorithm.getQLCNormalNum(15));
		assertEquals(1, LotteryAlgorithm.getPL3Zu3DanShiNum(1, 1));
		assertEquals(0, LotteryAlgorithm.getPL3Zu3DanShiNum(1, 0));
		assertEquals(0, LotteryAlgorithm.get3DZu3DanShiNum(0, 1));
		// Ten digits give 10 × 9 = 90 ordered pairs of repeat and single digit, and C(10,3) = 120
		// groups of three.
		assertEquals(90, LotteryAlgorithm.getPL3Zu3FuShiNum(10));
		assertEquals(120, LotteryAlgorithm.get3DZu6Num(10));
	}
}
