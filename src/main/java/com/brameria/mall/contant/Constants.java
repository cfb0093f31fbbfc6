/*
 * Collects the app's shared compile-time constants in one class with no methods or state:
 * SharedPreferences key strings, request and result codes, Handler message codes, server return
 * codes, page URLs, paging defaults and the string tags that name each lottery game and
 * ball-selection screen. Callers read the fields directly. Every field is a static final primitive
 * or String literal, so Java copies its value into each caller at compile time, and a changed
 * value only takes effect in classes that are recompiled. Numeric codes are unique only within
 * their own group: 0 serves as DEFAULT_REQUEST, ERROR_CODE_SUCCESS, SINA_AUTHORIZE_CANCEL and
 * RELOAD_EXERCISE_COMMENT_CODE, and 200 serves as both ERROR_CODE_OK and REQUEST_CODE_XUAN_HAO, so
 * a code must be read in the context it was sent for.
 */
package com.brameria.mall.contant;

/**
 * 常量
 */
public class Constants {

	/** 配置文件的文件名 */
	public static final String APP_CONFIG_FILE_NAME = "AppConfig.json";

	/** 微博分享的 新浪 */
	public static final String WEIBO_TYPE_SINA = "新浪";

	/** 微博分享的腾讯 */
	public static final String WEIBO_TYPE_TENCENT = "腾讯";

	/**
	 * The id is fixed at build time as a literal here, not held in the configuration file named by
	 * APP_CONFIG_FILE_NAME, so using a different id means editing this line and rebuilding every
	 * class that reads it.
	 */
	public static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";// 微信接入识别id

	/** SharedPerference 本地数据存储 */
	public static final String SHARED_PREFERENCES_APP = "com.brameria.sharedpreferences.app";

	/** SharedPerference 密码 */
	public static final String SP_PASSWORD = "sp_password";

	/** SharedPerference 账号 */
	public static final String SP_ACCOUNT = "sp_account";
	/** SharedPerference 快捷键 */
	public static final String SHARED_PREFERENCES_SHORTCUT_KEY = "shortcut_key";

	/**
	 * These are key names tied to the play method of four games, and each value is its constant
	 * name in lower case with the same sp_ prefix as SP_PASSWORD and SP_ACCOUNT. The four strings
	 * differ from each other and from every other key string in this class, so no two of them
	 * overwrite each other's value if they share one preferences file. Once values have been saved
	 * under them, changing a string makes those earlier values unreachable.
	 */
	public static final String SP_DA_LA_TOU_PLAY_METHOD = "sp_da_la_tou_play_method";
	public static final String SP_11_XUAN_5_PLAY_METHOD = "sp_11_xuan_5_play_method";
	public static final String SP_PAI_LIE_3_PLAY_METHOD = "sp_pai_lie_3_play_method";
	public static final String SP_3D_PLAY_METHOD = "sp_3d_play_method";

	/** 默认请求 */
	public static final int DEFAULT_REQUEST = 0;

	/** 加载更多请求 */
	public static final int MORE_REQUEST = 1;

	/** 下拉刷新请求 */
	public static final int REFRESH_REQUEST = 2;

	/** 正确返回码 */
	public static final int ERROR_CODE_SUCCESS = 0;

	/** 正确返回码 */
	public static final int ERROR_CODE_OK = 200;

	/** 微博未绑定 */
	public static final int ERROR_CODE_WEIBO_NOT_BOUNDED = -182;
	/** 店铺背景图 */
	public static final String URL_SHOP_BACK = "http://m.mall-shop.example:8080/ShopMall/images/init_shopimage.png";

	/** 约定的页数 */
	public static final int DEFAULT_PAGE = 1;

	/** 约定的条数 */
	public static final int DEFAULT_NUM = 10;

	/** 登陆状态 */
	public static final String SP_AUTO_LOGIN_STATUS = "autoLoginStatus";

	/** 约定的默认的uid */
	public static final String DEFAULT_UID = "-1";

	/** 约定的手机号 */
	public static final String PHONE_NUMBER = "phoneNumber";

	/** 约定的密码 */
	public static final String PASSWORD = "password";

	/** 新浪微博授权成功 */
	public static final int SINA_AUTHORIZE_SUCCESS = 1;

	/** 新浪微博授权失败 */
	public static final int SINA_AUTHORIZE_ERROR = 2;

	/** 新浪微博授权异常 */
	public static final int SINA_AUTHORIZE_EXCEPTION = 3;

	/** 新浪微博授权取消 */
	public static final int SINA_AUTHORIZE_CANCEL = 0;

	/**
	 * QQ login results use 10 and 11. These lie outside the 0 to 3 range taken by the Sina
	 * authorize codes and the 4 to 6 range taken by the Sina share codes, so one message handler
	 * can receive results from either platform and still tell them apart by value alone.
	 */
	public static final int QQ_LOGIN_SUCCESS = 11;

	/**
	 * Failure is 10, one below success, so the two outcomes are told apart by exact value rather
	 * than by sign or range.
	 */
	public static final int QQ_LOGIN_FAILED = 10;

	/** 新浪分享 微博成功 */
	public static final int SINA_SHARE_WEIBO_COMPLETE = 4;

	/** 新浪分享 微博异常 */
	public static final int SINA_SHARE_WEIBO_WEIBO_EXCEPTION = 5;

	/** 新浪分享 IO异常 */
	public static final int SINA_SHARE_WEIBO_IOEXCEPTION = 6;

	/**
	 * Apart from ERROR_CODE_WEIBO_NOT_BOUNDED (-182), this is the only negative int in the class,
	 * and its value matches no other int constant here. It therefore cannot be confused with any
	 * request, result or handler code defined in this class.
	 */
	public static final int MSG_REFRESH = -10011;

	/** 从哪个页面跳转过来 */
	public static final String FROM_PAGE = "fromPage";

	/** 启动页等待时间（毫秒） */
	public static final long SPLASH_WAIT_TIME = 2000L;

	/** 通知界面刷新的消息 */
	public static final int HANDLER_NOTIFY_UI_SURFACE = 304;

	/** 语音录制随机消息 */
	public static final int HANDLER_VOICE_RECORD_RANDOM = 305;

	/** XMPP 昵称分隔符 */
	public static final String XMPP_NICKNAME_SEPARATOR = "_and_";

	// ===================== 大乐透界面 =======================

	/** 红球 1 */
	public static final String RED_BALL_ONE = "redBallOne";

	/** 蓝球 1 */
	public static final String BLUE_BALL_ONE = "BLUE_BALL_ONE";

	/** 游戏模式 普通 */
	public static final int MODE_NORMAL = 120001;
	/** 大乐透 */
	public static final String DA_LE_TOU = "DaLeTou";

	/** 游戏模式 复式 */
	public static final int MODE_FUSHI = 120002;

	/** 游戏模式 胆拖 */
	public static final int MODE_DANTUO = 120003;

	// ================= webview 界面 ======================
	/**
	 * 注册协议
	 */
	public static final String URL_REG = "http://m.mall-shop.example:8080/ShopMall/appdownpage/regxy.html";
	/**
	 * 代金券介绍
	 */
	public static final String URL_DJQ = "http://m.mall-shop.example:8080/ShopMall/appdownpage/daijinquan.html";
	/**
	 * 配送方式
	 */
	public static final String URL_PSFW = "http://www.delivery-shop.example/peisongfuwu.html";

	/**
	 * 玩法切换
	 */
	public static final int WHAT_PLAY_METHOD_CHANGE = 120004;

	// ================ request 请求码 ===================

	/** 选号界面请求码 */
	public static final int REQUEST_CODE_XUAN_HAO = 200;

	/** 选号页面从点击item 返回的code */
	public static final int RESULT_CODE_XUAN_HAO_FROM_ITEM_CLICK = 202;

	/** 选号页面从手动选号返回的code */
	public static final int RESULT_CODE_XUAN_HAO_FROM_HAND_CHOOSE = 201;

	/** 空间评论是否刷新 */
	public static final int RELOAD_EXERCISE_COMMENT_CODE = 0;

	/** 倍投界面请求码 */
	public static final int REQUEST_CODE_BEI_TOU = 90;

	/** 倍投界面回调code */
	public static final int RESULT_CODE_BEI_TOU = 91;

	/** 是否记住账号 */
	public static final String SP_IS_CHECKED_REMEMBER_ACCOUNT = "sp_is_checked_remember_account";

	/** 是否记住密码 */
	public static final String SP_IS_CHECKED_REMEMBER_PASSWORD = "sp_is_checked_remember_password";

	/** 摇一摇选号音效 */
	public static final String SP_SHAKE_CHOOSE_SOUND = "shakeChooseSound";

	/** 跳转到对话框主题Activity的返回码 */
	public static final int RESULT_CODE_BASE_TO_DIALOG_THEME_ACTIVITY = 300;

	/** 足球胜平负请求码 */
	public static final int REQUEST_CODE_COM_FOOTBALL_SPF = 301;

	/** 足球胜平负返回码 */
	public static final int RESULT_CODE_COM_FOOTBALL_SPF = 302;

	/** 返回键请求码 */
	public static final int REQUEST_CODE_FROM_BACK_KEY = 303;

	// --------------------------- 贺卡相关 --------------------------------
	/** 跳转到选择贺卡页面 */
	public static final int REQUEST_CODE_GREETING_CARD = 401;

	/** 选择贺卡页面返回贺卡ID */
	public static final int RESULT_CODE_GREETING_CARD = 402;

	/** 跳转预览贺卡页面 */
	public static final int REQUEST_CODE_GREETING_CARD_PREVIEW = 403;

	/** 微博分享贺卡 */
	public static final int WEIBO_RESULT_CODE_GREETING_CARD = 405;

	/** 从贺卡预览页面返回贺卡选择页面 */
	public static final int RESULT_CODE_GREETING_CARD_PREVIEW = 406;

	/** 倍投追号请求码 */
	public static final int REQUEST_CODE_BEI_TOU_ZHUI_HAO = 100;
	/** 倍投追号返回码 */
	public static final int RESULT_CODE_BEI_TOU_ZHUI_HAO = 101;

	/** 排列3 */
	public static final String PAI_LIE_3 = "PaiLie3";

	/** 足球胜平负 */
	public static final String COM_FOOTBALL_SPF = "ComFootballSPF";

	/** 任选九场 */
	public static final String REN_XUAN_JIU_CHANG = "RenXuanJiuChang";

	/** 足球比分 */
	public static final String COM_FOOTBALL_BF = "ComFootballBiFen";

	/** 足球进球数 */
	public static final String COM_FOOTBALL_ZJQ = "ComFootballZJQ";

	// -------------------------------------------------------------
	/** 篮球 胜分差 */
	public static final String COM_BASKETBALL_SFC = "ComBasketballSFC";

	/** 篮球 胜负 */
	public static final String COM_BASKETBALL_SF = "ComBasketballSF";

	/** 篮球 让分胜负 */
	public static final String COM_BASKETBALL_RFSF = "ComBasketballRFSF";

	/** 篮球 大小分 */
	public static final String COM_BASKETBALL_DXF = "ComBasketballDXF";

	// ------------------------------------------------------------------

	/** 双色球界面跳转标示 */
	public static final String SHUANG_SE_QIU = "ShuangSeQiu";

	/** 蓝球界面跳转标示 */
	public static final String BLUE_BALL_NORMAL = "BLUE_BALL_NORMAL";

	/** 红球A界面跳转标示 */
	public static final String RED_BALL_A = "RED_BALL_A";

	/** 红球7 */
	public static final String RED_BALL_SEVEN = "RED_BALL_SEVEN";

	/** 七星彩 */
	public static final String QI_XING_CAI = "QiXingCai";

	/** 七乐彩 */
	public static final String QI_LE_CAI = "QiLeCai";

	/** 3D */
	public static final String FU_CAI_SAN_D = "FuCaiSanD";

	/** 排列5 */
	public static final String PAI_LIE_5 = "PaiLie5";

	/** 四场进球 */
	public static final String SI_CHANG_JIN_QIU = "SiChangJinQiu";

	/** 六场半全场 */
	public static final String LIU_CHANG_BAN_QUAN = "LiuChangBanQuan";

	/** 二十二选五 */
	public static final String ER_SHI_ER_XUAN_WU = "ErShiErXuanWu";

	/** 十四场胜负 */
	public static final String SHI_SI_CHANG_SHENG_FU = "ShiSiChangShengFu";

	/** 二十三选五 */
	public static final String ER_SHI_SAN_XUAN_WU = "ErShiSanXuanWu";

	/** 十一选五 */
	public static final String SHI_YI_XUAN_WU = "ShiYiXuanWu";

	/** 红球 普通 */
	public static final String RED_BALL_NORMAL = "redBallNormal1";

	/** 红球2 */
	public static final String RED_BALL_TWO = "RED_BALL_TWO";

	/** 红球3 */
	public static final String RED_BALL_THREE = "RED_BALL_THREE";

	/** 红球4 */
	public static final String RED_BALL_FOUR = "RED_BALL_FOUR";

	/** 红球5 */
	public static final String RED_BALL_FIVE = "RED_BALL_FIVE";

	/** 红球6 */
	public static final String RED_BALL_SIX = "RED_BALL_SIX";

	/** 任选单选 */
	public static final String RED_BALL_SINGLE = "RED_BALL_SINGLE";

	/** 红球_重复 */
	public static final String RED_BALL_REPEAT = "RED_BALL_REPEAT";

	/** 红球_十位数 */
	public static final String RED_BALL_TEN = "RED_BALL_TEN";

	/** 红球_百位数 */
	public static final String RED_BALL_HUNDRED = "RED_BALL_HUNDRED";

	/** 红球_千位数 */
	public static final String RED_BALL_THOUSAND = "RED_BALL_THOUSAND";

	/** 红球_万位数 */
	public static final String RED_BALL_MILLION = "RED_BALL_MILLION";
}
