/*
 * Pairs a total with a list of IncomeRecordInfo entries; the list is stored and returned by
 * reference, so changes made through it show here.
 */
package data.cache.pojo;

import java.io.Serializable;
import java.util.List;

public class IncomeRecord implements Serializable {

    /**
     * A primitive, so it reads 0.0 until set.
     */
    private double total;
    private List<IncomeRecordInfo> incomeCashRecordVo;

    public List<IncomeRecordInfo> getIncomeCashRecordVo() {
        return incomeCashRecordVo;
    }

    public void setIncomeCashRecordVo(List<IncomeRecordInfo> incomeCashRecordVo) {
        this.incomeCashRecordVo = incomeCashRecordVo;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
