/*
 * Checks numeric passwords. A login password must fit 6–10 digits and a pay password exactly 6.
 * Both are rejected if they contain five identical digits or five digits in a rising or falling
 * sequence. Each check returns false at its first failure, so a null or empty value never reaches
 * the regex helpers.
 */
package com.brameria.mall.util;

public class RegisterTool {

	public static boolean checkPassword(String pwd){
		boolean res = true;
		if(pwd==null || pwd != null  &&"".equals(pwd)){
			res = false;
			return res;
		}
		
		if(!isStoTNum(pwd)){
			res = false;
			return res;
		}
		if(isConsecutiveNum(pwd)){
			res=false;
			return res;
		}
		if(isSameNum(pwd)){
			res=false;
			return res;
		}
		return res;
	}
	public static boolean checkPaypwd(String paypwd){
		boolean res= true;
		if(paypwd==null || paypwd != null  &&"".equals(paypwd)){
			res = false;
			return res;
		}
		if(!isSNum(paypwd)){
			res=false;
			return res;
		}
		if(isSameNum(paypwd)){
			res=false;
			return res;
		}
		if(isConsecutiveNum(paypwd)){
			res= false;
			return res;
		}
		return res;
	}
	
	private static boolean isStoTNum(String pwd){
		String tmp = "[\\d]{6,10}";
		return MatcherTool.matcherMethod(tmp, pwd);
	}
	private static boolean isENum(String value){
		String tmp = "[\\d]{11}";
		return MatcherTool.matcherMethod(tmp, value);
	}
	private static boolean isSNum(String value){
		String tmp = "[\\d]{6}";
		return MatcherTool.matcherMethod(tmp, value);
	}
	private static boolean isConsecutiveNum(String pwd){
		boolean res=true;
		
		// Four digits, each followed by its successor, with 9 wrapping to 0, describe a run of
		// five. For example "12345" and "78901" are flagged, but "1234" is not.
		String forwardTmp = "(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)|9(?=0)){4}";
		if(!MatcherTool.matcherFindMethod(forwardTmp, pwd)){
			
			// Checked only when no ascending run was found; for example "54321" is flagged here.
			String negativeTmp ="(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)|0(?=9)){4}" ;
			if(!MatcherTool.matcherFindMethod(negativeTmp, pwd)){
				res = false;
			}
		}
		return res;
	}
	private static boolean isSameNum(String pwd){
		// A digit followed by four copies of itself; for example "611111" is flagged.
		String tmp = "([\\d])\\1{4}";
		return MatcherTool.matcherFindMethod(tmp, pwd);
	}
}
