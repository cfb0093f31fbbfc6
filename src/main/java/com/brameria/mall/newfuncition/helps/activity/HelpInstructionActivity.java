package com.brameria.mall.newfuncition.helps.activity;

import com.brameria.mall.regist.activity.UserAgreementActivity;

/**
 * 帮助说明: 打开 assets/help 下的说明页; extras "url"(file:///android_asset/help/...), "title"
 */
public class HelpInstructionActivity extends UserAgreementActivity {
}
