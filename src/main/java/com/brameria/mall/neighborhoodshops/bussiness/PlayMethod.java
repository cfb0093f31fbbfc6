/*
 * Maps the numeric play codes of each lottery game to display strings in two ways: a singleton
 * holding a SparseIntArray from play code to string resource id, and the nested PlayMethodEnum,
 * whose entries pair a game code string such as "DLT" with a play code and two resource ids.
 * Callers reach the lookups through getInstance(). The private constructor fills the map once when
 * the class initialises, and after that the map is only read. The enum resolves names through the
 * application context in SoftApplication.softApplication, so that field must be set before
 * getMainName, getSubName or getTotalName run. Enum lookups scan values() in declaration order and
 * return the first match or null.
 */
package com.brameria.mall.neighborhoodshops.bussiness;

import android.util.SparseIntArray;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;

/**
 * 玩法项
 */
public class PlayMethod {
	/**
	 * Game codes stored as mainPlayMethod in each enum entry and compared with equals in
	 * getMainPlayMethodFromEnum; a new game needs a code here and enum entries that carry it.
	 */
	public final static String QI_XING_CAI = "QXC";
	public final static String SHUANG_SE_QIU = "SSQ";
	public final static String SAN_D = "D3";
	public final static String QI_LE_CAI = "QLC";
	public final static String DA_LE_TOU = "DLT";
	public final static String PAI_LIE_3 = "PL3";
	public final static String PAI_LIE_5 = "PL5";

	/*************************** 排列5 ***************************/
	public final static int PAI_LIE_5_NORMAL_DAN_SHI = 15; // 单式
	public final static int PAI_LIE_5_NORMAL_FU_SHI = 16; // 复式

	/*************************** 七星彩 ***************************/
	public final static int QI_XING_CAI_NORMAL_DAN_SHI = 17; // 单式
	/**
	 * Holds 18, the same number as SAN_D_ZU_3_HE_ZHI, so map key 18 resolves to the QI_XING_CAI
	 * multiple-play string, and getPlayMethodFromEnum(18) returns the QI_XING_CAI entry because it
	 * is declared before the 3D one.
	 */
	public final static int QI_XING_CAI_NORMAL_FU_SHI = 18; // 复式
	/*************************** 七乐彩 ***************************/
	public final static int QI_LE_CAI_NORMAL_DAN_SHI = 40; // 单式
	public final static int QI_LE_CAI_NORMAL_FU_SHI = 41; // 复式
	/**
	 * Has an enum entry but is never put into playNameMap, so getPlayName(1399) returns 0; the
	 * same holds for SHUANG_SE_QIU_DAN_TUO (503).
	 */
	public final static int QI_LE_CAI_DAN_TUO = 1399; // 胆拖
	/*************************** 双色球 ***************************/
	public final static int SHUANG_SE_QIU_NORMAL_DAN_SHI = 42; // 单式
	public final static int SHUANG_SE_QIU_NORMAL_FU_SHI = 43; // 复式
	public final static int SHUANG_SE_QIU_DAN_TUO = 503; // 胆拖

	/*************************** 大乐透 ***************************/
	/** 单式 */
	public final static int DA_LE_TOU_PLAY_NORMAL_DAN_SHI = 11;
	/** 前区复式 */
	public final static int DA_LE_TOU_PLAY_NORMAL_QIAN_QU_FU_SHI = 12;
	/** 后区复式 */
	public final static int DA_LE_TOU_PLAY_NORMAL_HOU_QU_FU_SHI = 3;
	/** 前后区复式 */
	public final static int DA_LE_TOU_PLAY_NORMAL_QIAN_HOU_QU_FU_SHI = 4;
	/** 复式 */
	public final static int DA_LE_TOU_PLAY_NORMAL_FU_SHI = 3902;
	/** 追加单式 */
	public final static int DA_LE_TOU_PLAY_NORMAL_ZHUI_JIA_DAN_SHI = 3903;
	/** 追加复式 */
	public final static int DA_LE_TOU_PLAY_NORMAL_ZHUI_JIA_FU_SHI = 3904;
	/** 十二选二单式 */
	public final static int DA_LE_TOU_PLAY_12_XUAN_2_DAN_SHI = 3905;
	/** 十二选二复式 */
	public final static int DA_LE_TOU_PLAY_12_XUAN_2_FU_SHI = 3906;
	/** 胆拖 */
	public final static int DA_LE_TOU_PLAY_DAN_TUO = 3907;
	/** 追加胆拖 */
	public final static int DA_LE_TOU_PLAY_ZHUI_JIA_DAN_TUO = 3908;

	/*************************** 排列三 ***************************/
	/** 直选复式 */
	public final static int PAI_LIE_3_ZHI_XUAN_FU_SHI = 14;
	/** 直选单式 */
	public final static int PAI_LIE_3_ZHI_XUAN_DAN_SHI = 13;
	/** 组3复式 */
	public final static int PAI_LIE_3_ZU_3_FU_SHI = 30;
	/** 组3单式 */
	public final static int PAI_LIE_3_ZU_3_DAN_SHI = 31;
	/** 组6复式 */
	public final static int PAI_LIE_3_ZU_6_FU_SHI = 60;
	/** 组6单式 */
	public final static int PAI_LIE_3_ZU_6_DAN_SHI = 61;
	/** 直选和值 */
	public final static int PAI_LIE_3_ZHI_XUAN_HE_ZHI = 71;
	/** 组选和值 */
	public final static int PAI_LIE_3_ZU_XUAN_HE_ZHI = 70;
	/** 直选组合 */
	public final static int PAI_LIE_3_ZHI_XUAN_ZU_HE = 80;
	/** 组选单式 */
	public final static int PAI_LIE_3_ZU_XUAN_DAN_SHI = 36;
	/*************************** 3D ***************************/
	/** 组3复式 */
	public final static int SAN_D_ZU_3_FU_SHI = 7;
	/** 组6复式 */
	public final static int SAN_D_ZU_6_FU_SHI = 8;
	/** 直选复式 */
	public final static int SAN_D_ZHI_XUAN_FU_SHI = 6;
	/** 直选和值 */
	public final static int SAN_D_ZHI_XUAN_HE_ZHI = 10;
	/** 组3和值 */
	public final static int SAN_D_ZU_3_HE_ZHI = 18;
	/** 组6和值 */
	public final static int SAN_D_ZU_6_HE_ZHI = 19;
	/** 组3单式 */
	public final static int SAN_D_ZU_3_DAN_SHI = 51;
	/** 组6单式 */
	public final static int SAN_D_ZU_6_DAN_SHI = 52;
	/** 直选单式 */
	public final static int SAN_D_ZHI_XUAN_DAN_SHI = 44;
	/** 组选单式 */
	public final static int SAN_D__XUAN_DAN_SHI = 55;

	/**
	 * Play code to string resource id. SparseIntArray stores primitive ints without boxing, and
	 * its get returns 0 for a key that was never put, which getPlayName passes straight through.
	 */
	private SparseIntArray playNameMap = new SparseIntArray();

	/**
	 * Created eagerly during class initialisation, so the map is complete before getInstance can
	 * hand the object out.
	 */
	private static PlayMethod instance = new PlayMethod();

	public static PlayMethod getInstance() {
		return instance;
	}

	/**
	 * Registers the sub-play names. The keys put here are the DLT codes 11, 12, 3, 4 and 3902,
	 * every PL3 code, the single and multiple plays of PL5, QXC, QLC and SSQ, and the 3D codes
	 * except SAN_D_ZU_3_HE_ZHI. No dan-tuo code and none of DLT 3903 to 3906 is put.
	 */
	private PlayMethod() {
		playNameMap.put(DA_LE_TOU_PLAY_NORMAL_DAN_SHI,
				R.string.normal_bet_dlt_dan_shi);
		playNameMap.put(DA_LE_TOU_PLAY_NORMAL_FU_SHI,
				R.string.normal_bet_dlt_fu_shi);
		playNameMap.put(DA_LE_TOU_PLAY_NORMAL_QIAN_QU_FU_SHI,
				R.string.normal_bet_dlt_qian_qu_fu_shi);
		playNameMap.put(DA_LE_TOU_PLAY_NORMAL_HOU_QU_FU_SHI,
				R.string.normal_bet_dlt_hou_qu_fu_shi);
		playNameMap.put(DA_LE_TOU_PLAY_NORMAL_QIAN_HOU_QU_FU_SHI,
				R.string.normal_bet_dlt_qian_hou_qu_fu_shi);
		playNameMap.put(PAI_LIE_3_ZHI_XUAN_DAN_SHI,
				R.string.pai_lie3_zhi_xuan_dan_shi);
		playNameMap.put(PAI_LIE_3_ZHI_XUAN_FU_SHI,
				R.string.pai_lie3_zhi_xuan_fu_shi);
		playNameMap
				.put(PAI_LIE_3_ZU_3_DAN_SHI, R.string.pai_lie3_zu_san_dan_shi);
		playNameMap.put(PAI_LIE_3_ZU_3_FU_SHI, R.string.pai_lie3_zu_san_fu_shi);
		playNameMap
				.put(PAI_LIE_3_ZU_6_DAN_SHI, R.string.pai_lie3_zu_liu_dan_shi);
		playNameMap.put(PAI_LIE_3_ZU_6_FU_SHI, R.string.pai_lie3_zu_liu_fu_shi);
		playNameMap.put(PAI_LIE_3_ZHI_XUAN_HE_ZHI,
				R.string.pai_lie3_zhi_xuan_he_zhi);
		playNameMap.put(PAI_LIE_3_ZU_XUAN_HE_ZHI,
				R.string.pai_lie3_zu_xuan_he_zhi);
		playNameMap.put(PAI_LIE_3_ZHI_XUAN_ZU_HE,
				R.string.pai_lie3_zhi_xuan_zu_he);
		playNameMap.put(PAI_LIE_3_ZU_XUAN_DAN_SHI,
				R.string.pai_lie3_zu_xuan_dan_shi);
		playNameMap.put(PAI_LIE_5_NORMAL_DAN_SHI,
				R.string.pai_lie5_normal_child_dan_shi);
		playNameMap.put(PAI_LIE_5_NORMAL_FU_SHI,
				R.string.pai_lie5_normal_child_fu_shi);
		playNameMap.put(QI_XING_CAI_NORMAL_DAN_SHI,
				R.string.qi_xing_cai_child_name_dan_shi);
		playNameMap.put(QI_XING_CAI_NORMAL_FU_SHI,
				R.string.qi_xing_cai_child_name_fu_shi);
		playNameMap.put(QI_LE_CAI_NORMAL_DAN_SHI,
				R.string.qi_le_cai_child_name_dan_shi);
		playNameMap.put(QI_LE_CAI_NORMAL_FU_SHI,
				R.string.qi_le_cai_child_name_fu_shi);
		playNameMap.put(SHUANG_SE_QIU_NORMAL_DAN_SHI,
				R.string.shuang_se_qiu_normal_dan_shi);
		playNameMap.put(SHUANG_SE_QIU_NORMAL_FU_SHI,
				R.string.shuang_se_qiu_normal_fu_shi);
		playNameMap.put(SAN_D_ZHI_XUAN_DAN_SHI, R.string.san_d_zhixuan_dan_shi);
		playNameMap.put(SAN_D_ZHI_XUAN_FU_SHI, R.string.san_d_zhixuan_fu_shi);
		playNameMap.put(SAN_D_ZHI_XUAN_HE_ZHI, R.string.san_d_zhixuan_he_zhi);
		playNameMap.put(SAN_D_ZU_3_DAN_SHI, R.string.san_d_zu3_dan_shi);
		playNameMap.put(SAN_D_ZU_3_FU_SHI, R.string.san_d_zu3_fu_shi);
		playNameMap.put(SAN_D__XUAN_DAN_SHI, R.string.san_d_zu_xuan_dan_shi);
		playNameMap.put(SAN_D_ZU_6_DAN_SHI, R.string.san_d_zu6_dan_shi);
		playNameMap.put(SAN_D_ZU_6_FU_SHI, R.string.san_d_zu6_fu_shi);
		playNameMap.put(SAN_D_ZU_6_HE_ZHI, R.string.san_d_zu6_he_zhi);
	}

	/**
	 * Returns the string resource id for a play code, or 0 for a code that was never registered,
	 * such as 3907. Android never assigns 0 as a resource id, so a 0 result means there is no name
	 * to look up.
	 */
	public int getPlayName(int key) {
		return playNameMap.get(key);
	}

	// The play codes are qualified with PlayMethod because the enum constants share their names
	public static enum PlayMethodEnum {
		// 七星彩
		QI_XING_CAI_NORMAL_DAN_SHI(QI_XING_CAI, PlayMethod.QI_XING_CAI_NORMAL_DAN_SHI,
				R.string.qi_xing_cai, R.string.qi_xing_cai_child_name_dan_shi), // 七星彩单式
		QI_XING_CAI_NORMAL_FU_SHI(QI_XING_CAI, PlayMethod.QI_XING_CAI_NORMAL_FU_SHI,
				R.string.qi_xing_cai, R.string.qi_xing_cai_child_name_fu_shi), // 七星彩复式
		/*************************** 双色球 ***************************/
		SHUANG_SE_QIU_NORMAL_DAN_SHI(SHUANG_SE_QIU, PlayMethod.SHUANG_SE_QIU_NORMAL_DAN_SHI,
				R.string.shuang_se_qiu, R.string.shuang_se_qiu_normal_dan_shi), // 双色球单式
		// 双色球复式
		SHUANG_SE_QIU_NORMAL_FU_SHI(SHUANG_SE_QIU, PlayMethod.SHUANG_SE_QIU_NORMAL_FU_SHI,
				R.string.shuang_se_qiu, R.string.shuang_se_qiu_normal_fu_shi), // 双色球复式
		SHUANG_SE_QIU_DAN_TUO(SHUANG_SE_QIU, PlayMethod.SHUANG_SE_QIU_DAN_TUO,
				R.string.shuang_se_qiu, R.string.shuang_se_qiu_dan), // 双色球胆拖
		/*************************** 3D彩 ***************************/
		SAN_D_ZHI_XUAN_DAN_SHI(SAN_D, PlayMethod.SAN_D_ZHI_XUAN_DAN_SHI, R.string.san_d,
				R.string.san_d_zhixuan_dan_shi), // 3D 直选单式
		SAN_D_ZHI_XUAN_FU_SHI(SAN_D, PlayMethod.SAN_D_ZHI_XUAN_FU_SHI, R.string.san_d,
				R.string.san_d_zhixuan_fu_shi), // 3D 直选复式
		SAN_D_ZHI_XUAN_HE_ZHI(SAN_D, PlayMethod.SAN_D_ZHI_XUAN_HE_ZHI, R.string.san_d,
				R.string.san_d_zhixuan_he_zhi), // 3D 直选和值
		SAN_D_ZU_3_DAN_SHI(SAN_D, PlayMethod.SAN_D_ZU_3_DAN_SHI, R.string.san_d,
				R.string.san_d_zu3_dan_shi), // 3D 组3单式
		SAN_D_ZU_3_FU_SHI(SAN_D, PlayMethod.SAN_D_ZU_3_FU_SHI, R.string.san_d,
				R.string.san_d_zu3_fu_shi), // 3D 组3复式
		SAN_D_ZU_3_HE_ZHI(SAN_D, PlayMethod.SAN_D_ZU_3_HE_ZHI, R.string.san_d,
				R.string.san_d_zu3_he_zhi), // 3D 组3和值
		SAN_D_ZU_6_DAN_SHI(SAN_D, PlayMethod.SAN_D_ZU_6_DAN_SHI, R.string.san_d,
				R.string.san_d_zu6_dan_shi), // 3D 组6单式
		SAN_D_ZU_6_FU_SHI(SAN_D, PlayMethod.SAN_D_ZU_6_FU_SHI, R.string.san_d,
				R.string.san_d_zu6_fu_shi), // 3D 组6复式
		SAN_D_ZU_6_HE_ZHI(SAN_D, PlayMethod.SAN_D_ZU_6_HE_ZHI, R.string.san_d,
				R.string.san_d_zu6_he_zhi), // 3D 组6和值
		/*************************** 七乐彩 ***************************/
		QI_LE_CAI_NORMAL_DAN_SHI(QI_LE_CAI, PlayMethod.QI_LE_CAI_NORMAL_DAN_SHI,
				R.string.qi_le_cai, R.string.qi_le_cai_child_name_dan_shi), // 七乐彩单式
		QI_LE_CAI_NORMAL_FU_SHI(QI_LE_CAI, PlayMethod.QI_LE_CAI_NORMAL_FU_SHI,
				R.string.qi_le_cai, R.string.qi_le_cai_child_name_fu_shi), // 七乐彩复式
		QI_LE_CAI_DAN_TUO(QI_LE_CAI, PlayMethod.QI_LE_CAI_DAN_TUO, R.string.qi_le_cai,
				R.string.dan_tuo_qlc), // 七乐彩胆拖
		/*************************** 大乐透 ***************************/
		// 大乐透普通单式
		DA_LE_TOU_PLAY_NORMAL_DAN_SHI(DA_LE_TOU, PlayMethod.DA_LE_TOU_PLAY_NORMAL_DAN_SHI,
				R.string.da_le_tou, R.string.normal_bet_dlt_dan_shi),
		// 大乐透前区复式
		DA_LE_TOU_PLAY_NORMAL_QIAN_QU_FU_SHI(DA_LE_TOU,
				PlayMethod.DA_LE_TOU_PLAY_NORMAL_QIAN_QU_FU_SHI, R.string.da_le_tou,
				R.string.normal_bet_dlt_qian_qu_fu_shi),
		// 大乐透后区复式
		DA_LE_TOU_PLAY_NORMAL_HOU_QU_FU_SHI(DA_LE_TOU,
				PlayMethod.DA_LE_TOU_PLAY_NORMAL_HOU_QU_FU_SHI, R.string.da_le_tou,
				R.string.normal_bet_dlt_hou_qu_fu_shi),
		// 大乐透前后区复式
		DA_LE_TOU_PLAY_NORMAL_QIAN_HOU_QU_FU_SHI(DA_LE_TOU,
				PlayMethod.DA_LE_TOU_PLAY_NORMAL_QIAN_HOU_QU_FU_SHI, R.string.da_le_tou,
				R.string.normal_bet_dlt_qian_hou_qu_fu_shi),
		// 普通复式
		DA_LE_TOU_PLAY_NORMAL_FU_SHI(DA_LE_TOU, PlayMethod.DA_LE_TOU_PLAY_NORMAL_FU_SHI,
				R.string.da_le_tou, R.string.normal_bet_dlt_fu_shi),
		// 大乐透追加单式
		DA_LE_TOU_PLAY_NORMAL_ZHUI_JIA_DAN_SHI(DA_LE_TOU,
				PlayMethod.DA_LE_TOU_PLAY_NORMAL_ZHUI_JIA_DAN_SHI, R.string.da_le_tou,
				R.string.zhui_jia_dlt_dan_shi),
		// 大乐透追加复式
		DA_LE_TOU_PLAY_NORMAL_ZHUI_JIA_FU_SHI(DA_LE_TOU,
				PlayMethod.DA_LE_TOU_PLAY_NORMAL_ZHUI_JIA_FU_SHI, R.string.da_le_tou,
				R.string.zhui_jia_dlt_fu_shi),
		// 大乐透十二选二单式
		DA_LE_TOU_PLAY_12_XUAN_2_DAN_SHI(DA_LE_TOU,
				PlayMethod.DA_LE_TOU_PLAY_12_XUAN_2_DAN_SHI, R.string.da_le_tou,
				R.string.shi_er_xuan_er_dlt_dan_shi),
		// 大乐透十二选二复式
		DA_LE_TOU_PLAY_12_XUAN_2_FU_SHI(DA_LE_TOU,
				PlayMethod.DA_LE_TOU_PLAY_12_XUAN_2_FU_SHI, R.string.da_le_tou,
				R.string.shi_er_xuan_er_dlt_fu_shi),
		// 大乐透胆拖
		DA_LE_TOU_PLAY_DAN_TUO(DA_LE_TOU, PlayMethod.DA_LE_TOU_PLAY_DAN_TUO,
				R.string.da_le_tou, R.string.dan_tuo_dlt),
		// 大乐透追加胆拖
		DA_LE_TOU_PLAY_ZHUI_JIA_DAN_TUO(DA_LE_TOU,
				PlayMethod.DA_LE_TOU_PLAY_ZHUI_JIA_DAN_TUO, R.string.da_le_tou,
				R.string.zhui_jia_dan_tuo_dlt),
		/*************************** 排列三 ***************************/
		/** 直选单式 */
		PAI_LIE_3_ZHI_XUAN_DAN_SHI(PAI_LIE_3, PlayMethod.PAI_LIE_3_ZHI_XUAN_DAN_SHI,
				R.string.pai_lie3, R.string.pai_lie3_zhi_xuan_dan_shi),
		/** 直选复式 */
		PAI_LIE_3_ZHI_XUAN_FU_SHI(PAI_LIE_3, PlayMethod.PAI_LIE_3_ZHI_XUAN_FU_SHI,
				R.string.pai_lie3, R.string.pai_lie3_zhi_xuan_fu_shi),
		/** 组3单式 */
		PAI_LIE_3_ZU_3_DAN_SHI(PAI_LIE_3, PlayMethod.PAI_LIE_3_ZU_3_DAN_SHI,
				R.string.pai_lie3, R.string.pai_lie3_zu_san_dan_shi),
		/** 组3复式 */
		PAI_LIE_3_ZU_3_FU_SHI(PAI_LIE_3, PlayMethod.PAI_LIE_3_ZU_3_FU_SHI,
				R.string.pai_lie3, R.string.pai_lie3_zu_san_fu_shi),
		/** 组6单式 */
		PAI_LIE_3_ZU_6_DAN_SHI(PAI_LIE_3, PlayMethod.PAI_LIE_3_ZU_6_DAN_SHI,
				R.string.pai_lie3, R.string.pai_lie3_zu_liu_dan_shi),
		/** 组6复式 */
		PAI_LIE_3_ZU_6_FU_SHI(PAI_LIE_3, PlayMethod.PAI_LIE_3_ZU_6_FU_SHI, R.string.pai_lie3,
				R.string.pai_lie3_zu_liu_fu_shi),
		/** 直选和值 */
		PAI_LIE_3_ZHI_XUAN_HE_ZHI(PAI_LIE_3, PlayMethod.PAI_LIE_3_ZHI_XUAN_HE_ZHI,
				R.string.pai_lie3, R.string.pai_lie3_zhi_xuan_he_zhi),
		/** 组选和值 */
		PAI_LIE_3_ZU_XUAN_HE_ZHI(PAI_LIE_3, PlayMethod.PAI_LIE_3_ZU_XUAN_HE_ZHI,
				R.string.pai_lie3, R.string.pai_lie3_zu_xuan_he_zhi),
		/** 直选组合 */
		PAI_LIE_3_ZHI_XUAN_ZU_HE(PAI_LIE_3, PlayMethod.PAI_LIE_3_ZHI_XUAN_ZU_HE,
				R.string.pai_lie3, R.string.pai_lie3_zhi_xuan_zu_he),
		/** 组选单式 */
		PAI_LIE_3_ZU_XUAN_DAN_SHI(PAI_LIE_3, PlayMethod.PAI_LIE_3_ZU_XUAN_DAN_SHI,
				R.string.pai_lie3, R.string.pai_lie3_zu_xuan_dan_shi),

		/*************************** 排列5 ***************************/
		PAI_LIE_5_NORMAL_DAN_SHI(PAI_LIE_5, PlayMethod.PAI_LIE_5_NORMAL_DAN_SHI,
				R.string.pai_lie5, R.string.pai_lie5_normal_child_dan_shi), // 排列五单式
		PAI_LIE_5_NORMAL_FU_SHI(PAI_LIE_5, PlayMethod.PAI_LIE_5_NORMAL_FU_SHI,
				R.string.pai_lie5, R.string.pai_lie5_normal_child_fu_shi); // 排列五复式

		/**
		 * mainPlayMethod is one of the game code strings above, playMethod a play code, and
		 * mainName and subName are string resource ids that are resolved only when a getter runs.
		 */
		private String mainPlayMethod;
		private int playMethod;
		private int mainName;
		private int subName;

		/**
		 * Each entry passes its own game code, its play code, the game's name resource and the
		 * sub-play's name resource, in that order.
		 */
		private PlayMethodEnum(String mainPlayMethod, int playMethod,
				int mainName, int subName) {
			this.mainPlayMethod = mainPlayMethod;
			this.playMethod = playMethod;
			this.mainName = mainName;
			this.subName = subName;
		}

		public String getMainPlayMethod() {
			return mainPlayMethod;
		}

		public int getPlayMethod() {
			return playMethod;
		}

		/**
		 * Resolves the game name on every call through the application context, so the text
		 * follows the current resource configuration; this throws if
		 * SoftApplication.softApplication is still null.
		 */
		public String getMainName() {
			return SoftApplication.softApplication.getString(mainName);
		}

		/**
		 * Resolves the sub-play name the same way as getMainName.
		 */
		public String getSubName() {
			return SoftApplication.softApplication.getString(subName);
		}

		/**
		 * Joins the game and play names with a hyphen: for a main name A and a sub name B the
		 * result is "A-B". Each call makes two resource lookups.
		 */
		public String getTotalName() {
			return new StringBuilder(getMainName()).append("-")
					.append(getSubName()).toString();
		}
	}
	
	/**
	 * 根据玩法编号获取玩法枚举
	 */
	public PlayMethodEnum getPlayMethodFromEnum(int playMethod) {
		// values() returns a fresh copy of the array on each call. The scan is linear and stops at
		// the first equal code, so for 18 the QI_XING_CAI_NORMAL_FU_SHI entry wins over
		// SAN_D_ZU_3_HE_ZHI.
		for (PlayMethodEnum pMethod : PlayMethodEnum.values()) {
			if (pMethod.getPlayMethod() == playMethod) {
				return pMethod;
			}
		}
		// Reached for any code without an entry, for example SAN_D__XUAN_DAN_SHI (55), so callers
		// must handle null.
		return null;

	}

	/**
	 * 根据主玩法获取第一个匹配的玩法枚举
	 */
	public PlayMethodEnum getMainPlayMethodFromEnum(String mainPlayMethod) {
		// Returns the entry declared first for the game: "DLT" gives DA_LE_TOU_PLAY_NORMAL_DAN_SHI
		// and "PL3" gives PAI_LIE_3_ZHI_XUAN_DAN_SHI, so reordering entries changes the result.
		// Because the entry's own code is the receiver of equals, a null argument fails every
		// comparison instead of throwing.
		for (PlayMethodEnum pMethod : PlayMethodEnum.values()) {
			if (pMethod.getMainPlayMethod().equals(mainPlayMethod)) {
				return pMethod;
			}
		}
		// Reached for a null or unknown game code.
		return null;
	}

}
