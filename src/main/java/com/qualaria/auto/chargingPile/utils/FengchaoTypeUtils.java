/*
 * Formats charging-session data as Chinese text. It converts minute or second counts into hour,
 * minute and second strings, maps gun numbers to letters and back, and names charge modes and
 * current types. Most converters floor the value, format it with StringUtil, and parse the result
 * back with Integer.valueOf before splitting it by 60 or 3600. A number that does not parse as an
 * integer therefore throws, except in getSeccondsToHours, which catches it and returns "".
 */
package com.qualaria.auto.chargingPile.utils;

public class FengchaoTypeUtils {

	static boolean isSeocond = false;
	public static String getMinutesToHours(double num) {// 分钟转换为小时分钟
		// Worked example: 125.7 floors to 125, giving "2小时5分钟". Exactly 120 gives "2小时".
		String df = StringUtil.decimalFormat0LeftZero(Math.floor(num));
		if (Integer.valueOf(df) >= 60) {
			int i = Integer.valueOf(df) / 60;
			int j = Integer.valueOf(df) % 60;
			if (j != 0) {
				return i + "小时" + j + "分钟";
			} else {
				return i + "小时";
			}
		} else {
			return df + "分钟";
		}

	}
	public static String getSecondToHMS(double num) {// 时间秒转换时分秒
		if(num < 0 ){
			return "0秒";
		}
		if(num < 60 ){
			return StringUtil.decimalFormat0Left0(num)+"秒";
		}
		String df = StringUtil.decimalFormat0Left0(Math.floor(num));
		System.out.println(df);
		// Worked example: 3725 s gives 1 hour, 2 minutes and 5 seconds, printed "1时2分5秒". 3605 s
		// skips the zero minutes, giving "1时5秒".
		if (Integer.valueOf(df) >= 3600) {
			int i = Integer.valueOf(df) / 3600;// 时
			int i1 = (Integer.valueOf(df)/60)%60;// 分
			int j1 = Integer.valueOf(df) % 60;//秒
			System.out.println("xxxxxx===="+i+"-----i1="+i1);
			if (i != 0) {
				
				if(i1 != 0){
					return i + "时" + i1 + "分" + j1 + "秒";
				}else{
					return i + "时" + j1 + "秒";
				}
				
			} else {
				return i + "时";
			}
		}else{
			// Below one hour: 125 s gives "2分5秒" and 120 s gives "2分".
			int i = Integer.valueOf(df) / 60;
			int j = Integer.valueOf(df) % 60;
			if (i != 0) {
				if(j != 0){
					return i + "分" + j + "秒";
				}else{
					return i + "分";
				}
			} else {
				return i + "分";
			}
		}
		
		
	}
	//秒转时分
	public static String getSeccondsToSeconds(double num) {

		if(num<0){
			return "0秒";
		}
		if(num<60){
			return StringUtil.decimalFormat0LeftZero(num)+ "秒";
		}
		// Seconds are dropped after flooring to minutes, e.g. 3725 s is 62 min, printed "1时2分".
		String df = StringUtil.decimalFormat0LeftZero(Math.floor(num/60));
		if (Integer.valueOf(df) >= 60) {
			int i = Integer.valueOf(df) / 60;
			int j = Integer.valueOf(df) % 60;
			if (j != 0) {
				return i + "时" + j + "分";
			} else {
				return i + "时" ;
			}
		} else {
			return df + "分";
		}

	}
	/**
	 * 秒转时分；isSeocond 为 true 时不足一分钟的按秒显示
	 */
	public static String getSeccondsToHours(double num) {

		if(isSeocond){
			if(num<0){
				return "0秒";
			}
				
			// Here the raw double is printed, so 30 s shows as "30.0秒". When isSeocond is false,
			// values under 60 fall through and print the floored zero minutes.
			if(num<60){
				return num+ "秒";
			}
		}else{
			if(num<0){
				return "0分";
			}
				
		}
		
		double floor = Math.floor(num/60);
		System.out.println("--------------------------floor"+floor);
		try{
			String df = StringUtil.decimalFormat0Left0(floor);
			System.out.println("--------------------------minutes="+df);
			if (Integer.valueOf(df) >= 60) {
				int i = Integer.valueOf(df) / 60;
				int j = Integer.valueOf(df) % 60;
				if (j != 0) {
					return i + "时" + j + "分";
				} else {
					return i + "时" ;
				}
			} else {
				return df + "分";
			}
		}catch(Exception e){
			System.out.println("------------------------------- Exception");
		}
		
		return "";
	}

	public static String getGunTypeString(String from){
		
		String msg = from;
		if(msg == null || msg.isEmpty()){
			return msg;
		}
		// Only the leading digit is mapped: 0 and 1 become A, 2 to 4 become B to D. Since the
		// string starts with that digit, replaceFirst hits the first character.
		if(msg.startsWith("0")){
			msg = msg.replaceFirst("0", "A");
		}else if(msg.startsWith("1")){
			msg = msg.replaceFirst("1", "A");
		}else if(msg.startsWith("2")){
			msg = msg.replaceFirst("2", "B");
		}else if(msg.startsWith("3")){
			msg = msg.replaceFirst("3", "C");
		}else if(msg.startsWith("4")){
			msg = msg.replaceFirst("4", "D");
		}
		return msg;
	}
	public static String decodeGunTypeString(String pileType, String from){
		String msg = from;
		try {
			
			if(pileType == null || pileType.isEmpty()){
				return msg;
			}
			if(msg == null || msg.isEmpty()){
				return msg;
			}
			// Only when pileType is 2 does a leading A turn back into 0. A non-numeric pileType is
			// caught and from is returned unchanged.
			if (Integer.valueOf(pileType) == 2) {
				if(msg.startsWith("A")){
					msg = msg.replaceFirst("A", "0");
				}
			}
		} catch (Exception e) {
			System.out.println("------catchException");
			e.printStackTrace();
		}
		return msg;
	}
	
	
	
	
	/**
	 * @param ChargeType 充电方式
	 */
	public static String getChargeType(int ChargeType) {
		String type1 = "";
		// Codes outside 0 to 3 yield "".
		switch (ChargeType) {
		case 0:// 充满为止
			type1 = "充满为止";
			break;
		case 1:// 按时间充电
			type1 = "计时间充电";
			break;
		case 2:// 按电量充电
			type1 = "计电量充电";
			break;
		case 3:// 按电费充电
			type1 = "计金额充电";
			break;
		}
		return type1;
	}
	
	
	
	
	/**
	 * @param pileType 直流类型
	 */
	public static String getPileCurrentType(int pileType) {
		String gunType = "";
		// Codes 0 and any unlisted value yield "".
		switch (pileType) {
		case 0:
			gunType = "";
			break;
		case 1:
			gunType = "直流";
			break;
		case 2:
			gunType = "交流";
			break;
		}
		return gunType;
	}

}
