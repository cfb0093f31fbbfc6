/*
 * Returns randomNum distinct values from 0 to tatolNum-1 using a partial Fisher–Yates shuffle.
 */
package com.brameria.mall.util;

import java.util.Random;

/**
 * @description/解释:构建不重复的随机数
 */
public class RandomUtil {
	/**
	 * Increases by 100 on every call, so calls made within the same millisecond still seed Random
	 * differently.
	 */
	private static long seed = 0;
	/**
	 * 构建不重复的随机数
	 * 
	 * @param tatolNum
	 *            总共个数
	 * @param randomNum
	 *            所需随机数的个数
	 * @return
	 */
	public static int[] getRandomNotRepeate(int tatolNum, int randomNum) {
		int[] randomInts = new int[randomNum];
		int[] tatolInts = new int[tatolNum];
		Random random = new Random(System.currentTimeMillis()+seed);
		for (int i = 0; i < tatolNum; i++) {
			tatolInts[i] = i;
		}
		for (int i = 0; i < randomNum; i++) {
			// Picks from the part not yet chosen and moves the pick to the end. randomNum must not
			// exceed tatolNum, or nextInt receives a non-positive bound and throws.
			final int j = random.nextInt(tatolNum - i);
			randomInts[i] = tatolInts[j];
			tatolInts[j] = tatolInts[tatolNum - i - 1];
			tatolInts[tatolNum - i - 1] = randomInts[i];
		}
		seed += 100;
		return randomInts;
	}
}
