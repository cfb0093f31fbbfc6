/*
 * Holds one API call: the operation code and retry count copied from a ServerInterfaceDefinition
 * when it is built, the form parameters, and the parser that turns the response text into a T.
 * HttpRequestAsyncTask reads all four through the getters and never changes them.
 */
package com.brameria.mall.framework.network;

import com.brameria.mall.framework.bean.BaseResponse;
import com.brameria.mall.framework.parser.BaseParser;

import java.util.Map;

/**
 * 一次网络请求: 接口编号、重试次数(取自枚举)、参数和解析器
 */
public class Request<T extends BaseResponse> {

	private String opt;
	private int retryNumber;
	private Map<String, String> paramsMap;
	private BaseParser<T> jsonParser;

	/**
	 * The definition must not be null. The map and parser are kept as given, and a null parser
	 * makes the task deliver a null result.
	 */
	public Request(ServerInterfaceDefinition serverInterfaceDefinition, Map<String, String> paramsMap,
			BaseParser<T> jsonParser) {
		this.opt = serverInterfaceDefinition.getOpt();
		this.retryNumber = serverInterfaceDefinition.getRetryNumber();
		this.paramsMap = paramsMap;
		this.jsonParser = jsonParser;
	}

	public String getOpt() {
		return opt;
	}

	public int getRetryNumber() {
		return retryNumber;
	}

	public Map<String, String> getParamsMap() {
		return paramsMap;
	}

	public BaseParser<T> getJsonParser() {
		return jsonParser;
	}
}
