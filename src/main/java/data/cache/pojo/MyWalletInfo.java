/*
 * Holds one account's wallet data as a Serializable bean: string identifiers and withdrawal
 * settings plus three Double amounts, each field with a plain getter and setter.
 */
package data.cache.pojo;

import java.io.Serializable;

public class MyWalletInfo implements Serializable {

    private String account;
    /**
     * The withdrawal type and way are free strings; no set of allowed values is checked here.
     */
    private String withdrawCashType;
    private String withdrawCashWay;
    /**
     * The amounts are boxed Double, so unset means null, not 0.0, and unboxing a null in
     * arithmetic throws NullPointerException. Double also carries binary rounding, so 0.1 + 0.2
     * gives 0.30000000000000004 and sums shown to users need rounding.
     */
    private Double accountBalance;
    private Double accumulatedIncome;
    private Double withdrawCash;
    /**
     * withdrawBankAccount and withdrawAlipayAccount are separate fields; nothing here requires
     * either one, or only one, to be set.
     */
    private String withdrawBankAccount;
    private String withdrawAlipayAccount;
    /**
     * companyName and companyNo are independent strings; nothing keeps them matched.
     */
    private String companyName;
    private String companyNo;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getWithdrawCashType() {
        return withdrawCashType;
    }

    public void setWithdrawCashType(String withdrawCashType) {
        this.withdrawCashType = withdrawCashType;
    }

    public String getWithdrawCashWay() {
        return withdrawCashWay;
    }

    public void setWithdrawCashWay(String withdrawCashWay) {
        this.withdrawCashWay = withdrawCashWay;
    }

    public String getWithdrawBankAccount() {
        return withdrawBankAccount;
    }

    public void setWithdrawBankAccount(String withdrawBankAccount) {
        this.withdrawBankAccount = withdrawBankAccount;
    }

    public String getWithdrawAlipayAccount() {
        return withdrawAlipayAccount;
    }

    public void setWithdrawAlipayAccount(String withdrawAlipayAccount) {
        this.withdrawAlipayAccount = withdrawAlipayAccount;
    }

    public Double getAccumulatedIncome() {
        return accumulatedIncome;
    }

    public void setAccumulatedIncome(Double accumulatedIncome) {
        this.accumulatedIncome = accumulatedIncome;
    }

    public Double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public Double getWithdrawCash() {
        return withdrawCash;
    }

    public void setWithdrawCash(Double withdrawCash) {
        this.withdrawCash = withdrawCash;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }
}
