// One service site (branch) of the service info list.
package data.cache.pojo;

import java.io.Serializable;

/**
 * Getters only, and every value is display text. distanceDesc is text, not a number, so it cannot
 * be used for sorting as it is.
 */
public class FwModel implements Serializable {

    private String branchName;
    private String workDateDesc;
    private String distanceDesc;
    private String branchAddress;

    public String getBranchName() {
        return branchName;
    }

    public String getWorkDateDesc() {
        return workDateDesc;
    }

    public String getDistanceDesc() {
        return distanceDesc;
    }

    public String getBranchAddress() {
        return branchAddress;
    }
}
