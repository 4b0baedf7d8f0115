// One recycling company with its contact and head image.
package data.cache.pojo;

import java.io.Serializable;

/**
 * Getters only, all text. headImage is an image address.
 */
public class CompanyDetailInfo implements Serializable {

    private String companyNo;
    private String companyName;
    private String contactName;
    /**
     * The contact name and phone are plain strings, with no format enforced.
     */
    private String contactPhone;
    private String headImage;

    public String getCompanyNo() {
        return companyNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getHeadImage() {
        return headImage;
    }
}
