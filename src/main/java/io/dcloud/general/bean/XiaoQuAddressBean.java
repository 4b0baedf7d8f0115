/*
 * Unlike the int-coded replies, code is text here and is compared with equals; branchList is null
 * when absent.
 */
package io.dcloud.general.bean;

import java.util.List;

/**
 * 小区地址列表返回：code 和 msg 是字符串，branchList 是地址文字列表。
 */
public class XiaoQuAddressBean {

    private String code;
    private String msg;
    private List<String> branchList;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getBranchList() {
        return branchList;
    }
}
