package com.brameria.mall.alipay;

/**
 * 密钥的存储
 */
public final class Keys {
	// 合作身份者ID
	public static final String DEFAULT_PARTNER = "PARTNER_ID_PLACEHOLDER";
	// 支付宝收款账号
	public static final String DEFAULT_SELLER = "PARTNER_ID_PLACEHOLDER";

	// 商户私钥
	public static final String PRIVATE = " ";

	// 支付宝公钥
	public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
}
