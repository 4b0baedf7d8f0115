/*
 * Serializable record of one withdrawal entry: date text, amount, type, way, account details and
 * state. It only stores strings through getters and setters, and no field is checked, converted or
 * defaulted, so each stays null until it is set.
 */
package data.cache.pojo;

import java.io.Serializable;

public class WithdrawRecordInfo implements Serializable {
    private String dateStr;
    /**
     * The amount is text, not a numeric type, so it carries whatever formatting its source gave
     * it.
     */
    private String withdrawCashMoney;
    private String withdrawCashType;
    private String withdrawCashWay;
    private String accountInfo;
    private String state;

    public String getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(String accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getWithdrawCashWay() {
        return withdrawCashWay;
    }

    public void setWithdrawCashWay(String withdrawCashWay) {
        this.withdrawCashWay = withdrawCashWay;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getWithdrawCashMoney() {
        return withdrawCashMoney;
    }

    public void setWithdrawCashMoney(String withdrawCashMoney) {
        this.withdrawCashMoney = withdrawCashMoney;
    }

    public String getWithdrawCashType() {
        return withdrawCashType;
    }

    public void setWithdrawCashType(String withdrawCashType) {
        this.withdrawCashType = withdrawCashType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
