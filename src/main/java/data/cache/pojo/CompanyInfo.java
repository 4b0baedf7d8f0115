// One company of the resource chooser; redPointFlag marks it as having chosen resources.
package data.cache.pojo;

import java.io.Serializable;

public class CompanyInfo implements Serializable {

    private String companyNo;
    private String companyName;
    private boolean redPointFlag;

    public String getCompanyNo() {
        return companyNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isRedPointFlag() {
        return redPointFlag;
    }

    public void setRedPointFlag(boolean redPointFlag) {
        this.redPointFlag = redPointFlag;
    }
}
