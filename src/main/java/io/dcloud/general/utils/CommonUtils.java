/*
 * Static helpers for reading typed values out of loosely typed maps, Base64-encoding user data
 * with a fixed suffix, building random digit strings and formatting timestamps. encodeUserInfo and
 * decryptionUserInfo work as a pair: the decoder strips exactly as many trailing characters as the
 * encoder appended.
 */
package io.dcloud.general.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用工具类
 */
public class CommonUtils {
	
	/**
	 * A missing key and a null value both yield the empty string. The list and map variants below
	 * return a fresh empty collection instead, and cast the stored value directly.
	 */
	public static String mapStringValueEmptyDeal(Map<String,Object> param, String key) {
		return param.containsKey(key) && (param.get(key) != null) ? param.get(key).toString() : "";
	}
	
	public static List mapArrayValueEmptyDeal(Map<String,Object> param, String key){
		return param.containsKey(key) && (param.get(key) != null) ? (ArrayList)param.get(key) : new ArrayList();
	}
	
	@SuppressWarnings("unchecked")
	public static Map<String,Object> mapMapValueEmptyDeal(Map<String,Object> param, String key){
		return param.containsKey(key) && (param.get(key) != null) ? (Map<String,Object>)param.get(key) : new HashMap<String,Object>();
	}
	
	public static final String USERINFO_ENCODE_MIX_SUFFIX = "8ja7";
	
	/**
	 * 编码用户数据（追加混淆后缀后Base64编码）
	 * @param userData
	 * @return
	 */
	public static String encodeUserInfo(String userData) {
		String encodeDt = "";
		if (!TextUtils.isEmpty(userData)) {
			String unEncodeDt = userData + CommonUtils.USERINFO_ENCODE_MIX_SUFFIX;
			// Base64.DEFAULT wraps long lines and ends the output with a newline. Empty or null
			// input returns an empty string.
			encodeDt = Base64.encodeToString(unEncodeDt.getBytes(), Base64.DEFAULT);
		}
		return encodeDt;
	}
	
	/**
	 * 解码用户数据
	 * @param encodeUserData 编码后的用户数据
	 * @return 解码并去掉混淆后缀后的明文
	 */
	public static String decryptionUserInfo(String encodeUserData) {
		String userData = "";
		if(!TextUtils.isEmpty(encodeUserData)) {
			userData = new String(Base64.decode(encodeUserData, Base64.DEFAULT));
			int index = userData.length() - CommonUtils.USERINFO_ENCODE_MIX_SUFFIX.length();
			userData = userData.substring(0, index);
		}
		return userData;
	} 
	
	/**
	 * 产生随机数，取值范围为[10^digitsNum, 10^(digitsNum+1))
	 * @param digitsNum 10的幂次
	 * @return String
	 */
	public static String getRandomNumString(int digitsNum){
		int scale = (int) Math.pow(10, digitsNum);
		// The factor lies in [1, 10). With digitsNum 3 and a random value of 0.5, the result is
		// (4.5 + 1) * 1000 = 5500.
		int randomInt = (int)((Math.random() * 9 + 1) * scale);
		return String.valueOf(randomInt);
	}
	
	public static String getTimestamp_10() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
	
	public static String getTimestamp_13() {
		return String.valueOf(System.currentTimeMillis());
	}
	
	public static String getStrForTimestamp(long timestamp, String pattern) {
		String str = "-";
		if(TextUtils.isEmpty(pattern)) pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// The digit count picks the unit. 13 digits are read as milliseconds, 10 digits as seconds
		// and scaled by 1000, and any other length returns "-".
		if(String.valueOf(timestamp).length() == 13) {
			str = sdf.format(new Date(timestamp));
		} else if(String.valueOf(timestamp).length() == 10) {
			str = sdf.format(new Date(timestamp*1000));
		}
		return str;
	}
	
}
