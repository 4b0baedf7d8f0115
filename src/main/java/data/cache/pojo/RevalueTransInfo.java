/*
 * Serializable data holder for one points transaction: its description text, data source, the
 * company involved (name and number), unit, value and time. Every field is a String with plain
 * accessors, so values arrive and leave exactly as text, with no parsing or validation.
 */
package data.cache.pojo;

import java.io.Serializable;

public class RevalueTransInfo implements Serializable {
    private String  transStr;
    private String  dataSource;
    private String  companyName;
    private String  companyNo;
    private String  unit;
    /**
     * The value and the time both stay as text, so any sorting or summing by a caller needs its
     * own parse of these strings.
     */
    private String  transValue;
    private String transTimes;

    public String getTransStr() {
        return transStr;
    }

    public void setTransStr(String transStr) {
        this.transStr = transStr;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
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

    public String getTransTimes() {
        return transTimes;
    }

    public void setTransTimes(String transTimes) {
        this.transTimes = transTimes;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTransValue() {
        return transValue;
    }

    public void setTransValue(String transValue) {
        this.transValue = transValue;
    }
}
