/*
 * Describes one income entry as five string fields with plain getters and setters, and is
 * Serializable so it can be written as an element of IncomeRecord's list.
 */
package data.cache.pojo;

import java.io.Serializable;

public class IncomeRecordInfo implements Serializable {
    private String accountInfo;
    /**
     * The value and its time are kept as raw text; nothing here parses or checks them, so format
     * rules belong to whoever fills or reads them.
     */
    private String incomeValue;
    private String incomeTime;
    private String orderType;
    private String companyName;

    public String getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(String accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getIncomeValue() {
        return incomeValue;
    }

    public void setIncomeValue(String incomeValue) {
        this.incomeValue = incomeValue;
    }

    public String getIncomeTime() {
        return incomeTime;
    }

    public void setIncomeTime(String incomeTime) {
        this.incomeTime = incomeTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
