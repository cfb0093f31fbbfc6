package com.brameria.mall.neighborhoodshops.activity.lottery;

import com.brameria.mall.regist.activity.UserAgreementActivity;

/**
 * 委托投注规则: extras "url"(file:///android_asset/help/bet_rules.html), "title"
 */
public class PlayInstructionActivity extends UserAgreementActivity {
}
