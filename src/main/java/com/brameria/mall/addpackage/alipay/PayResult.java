/*
 * Parses the raw payment result string into its resultStatus and result values. Other keys such as
 * memo are ignored, and both fields stay null for null or empty input.
 */
package com.brameria.mall.addpackage.alipay;

/**
 * 支付宝返回结果, 格式 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null || rawResult.length() == 0) {
			return;
		}
		// 以 "};" 分段, 只有最后一段带着结尾的 "}"
		String[] parts = rawResult.split("\\};");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			int start = part.indexOf("={");
			if (start < 0) {
				continue;
			}
			String key = part.substring(0, start).trim();
			String value = part.substring(start + 2);
			// For example "resultStatus={9000};result={ok}" splits into "resultStatus={9000" and
			// "result={ok}", giving 9000 and ok once the last part loses its closing brace.
			if (i == parts.length - 1 && value.endsWith("}")) {
				value = value.substring(0, value.length() - 1);
			}
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			} else if ("result".equals(key)) {
				result = value;
			}
		}
	}

	/**
	 * 9000 成功, 8000 处理中, 其他为失败
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

}
