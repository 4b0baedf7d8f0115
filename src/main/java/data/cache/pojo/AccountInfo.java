/*
 * Carries one account's withdrawal data as a Serializable bean: seven string fields, each with a
 * getter and setter that store and return the value unchanged. No serialVersionUID is declared, so
 * a serialized copy depends on the class shape staying the same.
 */
package data.cache.pojo;

import java.io.Serializable;

public class AccountInfo implements Serializable {

    private String account;
    private String withdrawType;
    private String withdrawWay;
    private String accountInfo;
    /**
     * money, accountBalance and usableMoney are held as text, so any arithmetic or comparison
     * needs a parse first, and a null or non-numeric value is not rejected here.
     */
    private String money;
    private String accountBalance;
    private String usableMoney;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getWithdrawWay() {
        return withdrawWay;
    }

    public void setWithdrawWay(String withdrawWay) {
        this.withdrawWay = withdrawWay;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(String accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getUsableMoney() {
        return usableMoney;
    }

    public void setUsableMoney(String usableMoney) {
        this.usableMoney = usableMoney;
    }
}
