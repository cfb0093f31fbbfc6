package com.brameria.mall.neighborhoodshops.activity.lottery;

import com.brameria.mall.regist.activity.UserAgreementActivity;

/**
 * 委托投注规则: 默认打开 assets/help/bet_rules.html; extras "url", "title"
 */
public class PlayInstructionActivity extends UserAgreementActivity {

	private static final String RULES_URL = "file:///android_asset/help/bet_rules.html";

	@Override
	public void dealLogicBeforeInitView() {
		super.dealLogicBeforeInitView();
		// 默认打开投注规则
		if (url == null || url.length() == 0) {
			url = RULES_URL;
		}
		if (title == null) {
			title = "委托投注规则";
		}
	}
}
