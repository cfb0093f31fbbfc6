/*
 * Catalogue of football pass ways. Each PassWayEnum constant holds a code, a display name, the
 * number of matches it covers, a dan limit, a freedom flag and the combination sizes it expands
 * into. Static finders filter the constants by match count and kind, and they keep declaration
 * order because EnumSet.allOf iterates that way. NONE_LIMIT lets a caller skip the dan cap. The
 * outer class is a stateless, eagerly built singleton whose string constants repeat the enum
 * codes.
 */
package com.brameria.mall.neighborhoodshops.bussiness;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class PassWay {
	
	private static PassWay instance=new PassWay();
	
	private PassWay(){
		
	}
	
	public static PassWay getInstance(){
		return instance;
	}
	
	


	
	public enum PassWayEnum{
		/**
		 * Arguments are matchNumber, code, name, dan limit, freedom flag and subsets. The count
		 * after 串 equals the sum of C(matchNumber, k) over subsets, e.g. AI gives 6+4+1=11.
		 */
		A0(1,"A0","单关",0,true,new int[]{1}),AA(2,"AA","2串1",1,true,new int[]{2}),
		AB(3,"AB","3串1",2,true,new int[]{3}),AC(3,"AC","3串3",1,false,new int[]{2}),AD(3,"AD","3串4",1,false,new int[]{2,3}),
		AE(4,"AE","4串1",3,true,new int[]{4}),AF(4,"AF","4串4",2,false,new int[]{3}),AG(4,"AG","4串5",2,false,new int[]{3,4}),
		AH(4,"AH","4串6",1,false,new int[]{2}),AI(4,"AI","4串11",1,false,new int[]{2,3,4}),
		AJ(5,"AJ","5串1",4,true,new int[]{5}),AK(5,"AK","5串5",3,false,new int[]{4}),AL(5,"AL","5串6",3,false,new int[]{4,5}),
		AM(5,"AM","5串10",1,false,new int[]{2}),AN(5,"AN","5串16",2,false,new int[]{3,4,5}),AO(5,"AO","5串20",1,false,new int[]{2,3}),
		AP(5,"AP","5串26",1,false,new int[]{2,3,4,5}),
		AQ(6,"AQ","6串1",5,true,new int[]{6}),AR(6,"AR","6串6",4,false,new int[]{5}),AS(6,"AS","6串7",4,false,new int[]{5,6}),
		AT(6,"AT","6串15",1,false,new int[]{2}),AU(6,"AU","6串20",2,false,new int[]{3}),AV(6,"AV","6串22",3,false,new int[]{4,5,6}),
		AW(6,"AW","6串35",1,false,new int[]{2,3}),AX(6,"AX","6串42",2,false,new int[]{3,4,5,6}),AY(6,"AY","6串50",1,false,new int[]{2,3,4}),
		AZ(6,"AZ","6串57",1,false,new int[]{2,3,4,5,6}),
		BA(7,"BA","7串1",6,true,new int[]{7}),BB(7,"BB","7串7",5,false,new int[]{6}),BC(7,"BC","7串8",5,false,new int[]{6,7}),
		BD(7,"BD","7串21",4,false,new int[]{5}),BE(7,"BE","7串35",3,false,new int[]{4}),BF(7,"BF","7串120",1,false,new int[]{2,3,4,5,6,7}),
		BG(8,"BG","8串1",7,true,new int[]{8}),BH(8,"BH","8串8",6,false,new int[]{7}),BI(8,"BI","8串9",6,false,new int[]{7,8}),
		BJ(8,"BJ","8串28",5,false,new int[]{6}),BK(8,"BK","8串56",4,false,new int[]{5}),BL(8,"BL","8串70",3,false,new int[]{4}),
		BM(8,"BM","8串247",1,false,new int[]{2,3,4,5,6,7,8});
		
		private int matchNumber;
		private String code;
		private String name;
		/**
		 * Set from danMatchNumber; in the freedom entries it is matchNumber minus one, e.g. AE
		 * holds 3.
		 */
		private int maxDanTuoNumber;
		/**
		 * True only for the N串1 entries and A0, whose subsets hold just matchNumber.
		 */
		private boolean isFreedom;
		private int[] subsets;
		
		private PassWayEnum(int matchNumber,String code,String name,int danMatchNumber,
				boolean isFreedom,int[] subsets){
			
			this.matchNumber=matchNumber;
			this.code=code;
			this.name=name;
			this.maxDanTuoNumber=danMatchNumber;
			this.isFreedom=isFreedom;
			this.subsets=subsets;
		}
		
		/**
		 * Caps the count at maxDanMatchNumber unless that is NONE_LIMIT, then at 8, and returns
		 * the first freedom constant with that match count. For example, (10, 5) gives AJ and (10,
		 * NONE_LIMIT) gives BG. A count of zero or less finds nothing and returns null.
		 */
		public static PassWayEnum getFreedomPlayMethod(int selectedItemNumber,int maxDanMatchNumber){
			PassWayEnum defaultPassWayEnum=null;
			if(maxDanMatchNumber!=NONE_LIMIT && selectedItemNumber>maxDanMatchNumber){
				selectedItemNumber=maxDanMatchNumber;
			}
			if(selectedItemNumber>8){
				selectedItemNumber=8;
			}
			for(PassWayEnum item:EnumSet.allOf(PassWayEnum.class)){
				if(item.getMatchNumber()==selectedItemNumber && item.isFreedom()){
					defaultPassWayEnum=item;
					break;
				}
			}
			return defaultPassWayEnum;
		}
		
		/**
		 * Includes ways covering exactly betMatchCount matches and leaves out A0, e.g. 3 gives AA,
		 * AB, AC, AD.
		 */
		public static List<PassWayEnum> getAllByMatchNumberLessThan(int betMatchCount){
			List<PassWayEnum> passWayEnumList=new ArrayList<PassWayEnum>();
			for(PassWayEnum item:EnumSet.allOf(PassWayEnum.class)){
				if(item.getMatchNumber()<=betMatchCount && item.getMatchNumber()!=1){
					passWayEnumList.add(item);
				}
			}
			return passWayEnumList;
		}
		
		public static List<PassWayEnum> getAllByMatchNumberWithSingleLessThan(int betMatchCount){
			List<PassWayEnum> passWayEnumList=getAllByMatchNumberLessThan(betMatchCount);
			// The filter never adds A0, so inserting it at index 0 puts it at the head of the list
			// exactly once.
			passWayEnumList.add(0, PassWayEnum.A0);
			return passWayEnumList;
		}
		
		/**
		 * Keeps only the non-freedom ways, e.g. 4 gives AC, AD, AF, AG, AH, AI.
		 */
		public static List<PassWayEnum> getAllByMultipleMatchNumberLessThan(int betMatchCount){
			List<PassWayEnum> passWayEnumList=new ArrayList<PassWayEnum>();
			for(PassWayEnum item:EnumSet.allOf(PassWayEnum.class)){
				if(item.getMatchNumber()<=betMatchCount && !item.isFreedom && item.getMatchNumber()!=1){
					passWayEnumList.add(item);
				}
			}
			return passWayEnumList;
		}
		
		
		/**
		 * Keeps only the freedom ways from two matches up, e.g. 3 gives AA, AB.
		 */
		public static List<PassWayEnum> getAllByFreedomMatchNumberLessThan(int betMatchCount){
			List<PassWayEnum> passWayEnumList=new ArrayList<PassWayEnum>();
			for(PassWayEnum item:EnumSet.allOf(PassWayEnum.class)){
				if(item.getMatchNumber()<=betMatchCount && item.isFreedom() && item.getMatchNumber()!=1){
					passWayEnumList.add(item);
				}
			}
			return passWayEnumList;
		}
		
		public static List<PassWayEnum> getAllByFreedomMatchNumberWithSingleLessThan(int betMatchCount){
			List<PassWayEnum> passWayEnumList=getAllByFreedomMatchNumberLessThan(betMatchCount);
			passWayEnumList.add(0, PassWayEnum.A0);
			return passWayEnumList;
		}

		public int[] getSubsets() {
			return subsets;
		}
		public int getMatchNumber() {
			return matchNumber;
		}
		public String getCode() {
			return code;
		}
		public String getName() {
			return name;
		}
		public int getMaxDanTuoNumber() {
			return maxDanTuoNumber;
		}
		
		public boolean isFreedom() {
			return isFreedom;
		}
	}
	
	
	
	
	/**
	 * Passed as maxDanMatchNumber to mean no dan cap.
	 */
	public  static final int NONE_LIMIT=-1;
	
	public static final String A0="A0",AA="AA",AB="AB",AC="AC",AD="AD",AE="AE",AF="AF",AG="AG",AH="AH",AI="AI",AJ="AJ",
		AK="AK",AL="AL",AM="AM",AN="AN",AO="AO",AP="AP",AQ="AQ",AR="AR",AS="AS",AT="AT",AU="AU",AV="AV",AW="AW",AX="AX",
		AY="AY",AZ="AZ",BA="BA",BB="BB",BC="BC",BD="BD",BE="BE",BF="BF",BG="BG",BH="BH",BI="BI",BJ="BJ",BK="BK",BL="BL",
		BM="BM";
	
	
	
}
