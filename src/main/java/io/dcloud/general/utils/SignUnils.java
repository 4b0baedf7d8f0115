package io.dcloud.general.utils;

import io.dcloud.general.utils.image.MD5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 签名相关
 */
public class SignUnils {
	
	/**
     * 将字典中的键值对按照键从小到大的顺序进行排列<br>
     * The key-value pairs in the dictionary are arranged by key in ascending order<br>
     * eg:[1:"hao", 2:"qi"]-->"1=hao&2=qi"<br>
     * eg:[2:"qi", 1:"hao"]-->"1=hao&2=qi"<br>
     * 
     * @param dictionary The dictionary which will be used to sort //字典
     * @return String After formatting //格式化之后的字符
	 */
	@SuppressWarnings("unchecked")
	public static String joinKeyValueByDictionary (Map<String,String> dictionary) {
		Set<String> keySet = dictionary.keySet();
        List<String> keyList = new ArrayList<String>(keySet);
        
        // Sorts the list<br>
        // 对列表进行排位的操作
        Collections.sort(keyList);
        
        // Stitching key-value pairs<br>
        // 拼接键值对
        StringBuffer sb = new StringBuffer();
        for (String key : keyList) {
            sb.append(key + "=" + dictionary.get(key));
            sb.append("&");
        }
        
        // Checks the last character<br>
        // 检测最后一个字符
        if (sb.length() > 0 && sb.charAt(sb.length()-1) == '&') {
        	sb.deleteCharAt(sb.length()-1);
        }
        
        return sb.toString();
	}
	
	/**
     * 获取签名字符串
     * 字典中的键值对按照键从小到大的排列并拼接
     * 末尾加"key"对应的值
     * 进行MD5加密
     * 
     * @param dictionary 字典
     * @param key
     * @return String
     */
	public static String getSignString (Map<String,String> dictionary, String key) {
		String joinedKeyValueByDictionary = SignUnils.joinKeyValueByDictionary(dictionary);
		return MD5Utils.md5(joinedKeyValueByDictionary + key);
	}
	
	
}
