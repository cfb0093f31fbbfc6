/*
 * Keeps one process-wide set of joint-purchase scheme lists in memory, six slots in pairs for
 * progress, level and money. Callers read a slot through its getter and, when it is null, fill it
 * through the matching setter; clearAllBuyTogetherListCache empties every slot at once so the next
 * read finds null again. The lists are stored and returned as the very references callers pass in.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;
import java.util.List;

/**
 * 缓存合买方案
 *
 */
public class BuyTogetherListCache implements Serializable {

	private static final long serialVersionUID = -5454099577618051395L;
	/**
	 * Created once when the class loads; every getInstance call returns this same object.
	 */
	private static BuyTogetherListCache instance = new BuyTogetherListCache();

	public static BuyTogetherListCache getInstance() {
		return instance;
	}

	private List<BuyTogetherScheme> progressDesList;
	private List<BuyTogetherScheme> progressInsList;

	private List<BuyTogetherScheme> levelDesList;
	private List<BuyTogetherScheme> levelInsList;

	private List<BuyTogetherScheme> moneyDesList;
	private List<BuyTogetherScheme> moneyInsList;

	/**
	 * Drops all six references rather than clearing the lists, so lists already handed out to
	 * callers keep their contents.
	 */
	public void clearAllBuyTogetherListCache() {
		progressDesList = null;
		progressInsList = null;

		levelDesList = null;
		levelInsList = null;

		moneyDesList = null;
		moneyInsList = null;
	}

	public List<BuyTogetherScheme> getProgressDesList() {
		return progressDesList;
	}

	public void setProgressDesList(List<BuyTogetherScheme> progressDesList) {
		this.progressDesList = progressDesList;
	}

	public List<BuyTogetherScheme> getProgressInsList() {
		return progressInsList;
	}

	public void setProgressInsList(List<BuyTogetherScheme> progressInsList) {
		this.progressInsList = progressInsList;
	}

	public List<BuyTogetherScheme> getLevelDesList() {
		return levelDesList;
	}

	public void setLevelDesList(List<BuyTogetherScheme> levelDesList) {
		this.levelDesList = levelDesList;
	}

	public List<BuyTogetherScheme> getLevelInsList() {
		return levelInsList;
	}

	public void setLevelInsList(List<BuyTogetherScheme> levelInsList) {
		this.levelInsList = levelInsList;
	}

	public List<BuyTogetherScheme> getMoneyDesList() {
		return moneyDesList;
	}

	public void setMoneyDesList(List<BuyTogetherScheme> moneyDesList) {
		this.moneyDesList = moneyDesList;
	}

	public List<BuyTogetherScheme> getMoneyInsList() {
		return moneyInsList;
	}

	public void setMoneyInsList(List<BuyTogetherScheme> moneyInsList) {
		this.moneyInsList = moneyInsList;
	}
}
