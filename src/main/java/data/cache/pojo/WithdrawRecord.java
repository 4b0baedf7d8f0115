// One page of withdrawal records.
package data.cache.pojo;

import java.io.Serializable;
import java.util.List;

public class WithdrawRecord implements Serializable {

    /**
     * getList returns this same list reference, which is null when no list was set.
     */
    private List<WithdrawRecordInfo> list;

    public List<WithdrawRecordInfo> getList() {
        return list;
    }
}
