// One community of the community chooser.
package data.cache.pojo;

import java.io.Serializable;

/**
 * Getters only. Each entry pairs a code with its display name.
 */
public class CommunityInfo implements Serializable {

    private String communityNo;
    private String communityName;

    public String getCommunityNo() {
        return communityNo;
    }

    public String getCommunityName() {
        return communityName;
    }
}
