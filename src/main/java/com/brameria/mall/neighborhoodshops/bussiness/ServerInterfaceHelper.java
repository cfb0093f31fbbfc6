/*
 * Numbers the server interface operations. OptEnum ties each operation to an integer code read
 * through getOpt, and the private static constants repeat the same numbers under the same names.
 * Declaration order does not follow numeric order, so ordinal() and getOpt() differ; for example,
 * APP_UPGRADE has opt 0 but ordinal 24.
 */
package com.brameria.mall.neighborhoodshops.bussiness;

/**
 * 接口枚举
 */
public class ServerInterfaceHelper {
	/**
	 * Each of these 34 constants equals the opt of the OptEnum entry with the same name. Changing
	 * a number here does not change the enum, so keeping the two equal means editing both.
	 */
	private static final int ALL_PRIZE_INFO = 13;
	private static final int APPLY_WITHDRAWALS = 37;
	private static final int APP_UPGRADE = 0;
	private static final int BETTING = 11;
	private static final int BINDING_ACCOUNT = 35;
	private static final int BOUND_BANK_CARD_INFO = 36;
	private static final int BOUND_WEIBO_WHEN_LOGIN = 42;
	private static final int BUY_TOGETHER = 12;
	private static final int BUY_TOGETHER_LIST = 19;
	private static final int BUY_TOGETHER_SCHEME_LIST = 14;
	private static final int CHASETASK_DETAILS = 24;
	private static final int CHECK_IS_BANKINFO_BOUNDED = 41;
	private static final int COMMON_BET_LIST = 18;
	private static final int CURRENT_PRIZE_INFO = 10;
	private static final int DELETE_CHASETASK = 23;
	private static final int DELETE_CHASETASK_DETAILS = 21;
	private static final int GET_GENERATE_GREETING_CARD_INFO = 31;
	private static final int GET_OBTAIN_GREETING_CARD_INFO = 32;
	private static final int GET_RED_PACKAGE_LINK_URL = 33;
	private static final int GET_SUBBANK_INFO = 40;
	private static final int GET_WITHDRAWALS_RECORD = 38;
	private static final int HISTORY_PAIZE_LIST = 25;
	private static final int JOIN_WEIBO_GROUP_BUY = 44;
	private static final int LAUNCH_WEIBO_GROUP_BUY = 43;
	private static final int LOGIN = 2;
	private static final int MESSAGE_CENTER_LIST = 16;
	private static final int MODIFY_OR_DELETE_MSG = 28;
	private static final int MODIFY_USERINFO = 4;
	private static final int MY_CHASE_NUMBER_LIST = 17;
	private static final int RECHARGE_HISTORY_RECORD = 27;
	private static final int REGIST = 1;
	private static final int SCORE_EXCHANGE = 26;
	private static final int USERINFO_DETAILS = 3;
	private static final int WEIBO_LOGIN = 39;

	/** 接口操作编号 */
	public static enum OptEnum {
		/** 注册 **/
		REGIST(1),
		/** 登陆 **/
		LOGIN(2),
		/** 获取用户信息 **/
		USERINFO_DETAILS(3),
		/** 编辑用户信息 **/
		MODIFY_USERINFO(4),
		/** 获取当期奖期信息 **/
		CURRENT_PRIZE_INFO(10),
		/** 单期投注接口 **/
		BETTING(11),
		/** 合买发起 **/
		BUY_TOGETHER(12),
		/** 获取合买大厅数据 **/
		BUY_TOGETHER_SCHEME_LIST(14),
		/** 获取站内信 **/
		MESSAGE_CENTER_LIST(16),
		/** 修改消息状态&删除消息 **/
		MODIFY_OR_DELETE_MSG(28),
		/** 我的追号记录列表 **/
		MY_CHASE_NUMBER_LIST(17),
		/** 删除追号任务 **/
		DELETE_CHASETASK_DETAILS(21),
		/** 中止追号任务 **/
		DELETE_CHASETASK(23),
		/** 追号任务详情 **/
		CHASETASK_DETAILS(24),
		/** 我的投注列表 **/
		COMMON_BET_LIST(18),
		/** 我的合买列表 **/
		BUY_TOGETHER_LIST(19),
		/** 全部彩种奖期接口 **/
		ALL_PRIZE_INFO(13),
		/**历史开奖列表**/
		HISTORY_PAIZE_LIST(25),
		/**兑换积分**/
		SCORE_EXCHANGE(26),
		/**红包幸运榜以及红包详情 **/
		GET_RED_PACKAGE_LINK_URL(33),
		/**获取祝福卡的内容 **/
		GET_GENERATE_GREETING_CARD_INFO(31),
		/**获取祝福卡的信息**/
		GET_OBTAIN_GREETING_CARD_INFO(32),
		/***绑定银行卡****/
		BINDING_ACCOUNT(35),
		/**微博登录 **/
		WEIBO_LOGIN(39),
		/**app升级信息**/
		APP_UPGRADE(0),
		/**支行信息**/
		GET_SUBBANK_INFO(40),
		/**申请提款**/
		APPLY_WITHDRAWALS(37),
		/**提款记录**/
		GET_WITHDRAWALS_RECORD(38),
		/**已绑银行卡**/
		BOUND_BANK_CARD_INFO(36),
		/**检测银行卡是否绑定**/
		CHECK_IS_BANKINFO_BOUNDED(41),
		/**微博登录加入绑定**/
		BOUND_WEIBO_WHEN_LOGIN(42),
		/**微博发起合买**/
		LAUNCH_WEIBO_GROUP_BUY(43),

		/**参与微博合买**/
		JOIN_WEIBO_GROUP_BUY(44),

		/**充值记录**/
		RECHARGE_HISTORY_RECORD(27);
		/**
		 * The operation code. The entries hold distinct values between 0 and 44, so each code
		 * identifies exactly one operation.
		 */
		private int opt;

		/**
		 * Use this rather than ordinal() or name() to get the numeric code of an operation.
		 */
		public int getOpt() {
			return this.opt;
		}
		/**
		 * Enum constructors are implicitly private; each entry supplies its code exactly once,
		 * when the enum class initialises.
		 */
		private OptEnum(int opt) {
			this.opt = opt;
		}

	}
}
