/*
 * Serializable record for a single resource type, tied to a parent through parentId, with display
 * name, image, unit, number, category and the points one item can be exchanged for. It holds no
 * logic beyond plain getters and setters.
 */
package data.cache.pojo;

import java.io.Serializable;

public class ResourcesType implements Serializable {

    private String resourceName;// 资源名称
    private String id;// 资源ID
    /**
     * The parent's id is kept as plain text, and nothing in this class checks that it matches the
     * id of any other instance.
     */
    private String parentId;//资源父ID
    private String resourceImage;
    /**
     * The per-item points are kept as a String, not a number, so any arithmetic needs a parse by
     * the caller, and that parse throws on null or non-numeric text.
     */
    private String integralValue;// 单件可兑积分
    private String resourceNo;
    private String resourceUnit;
    private String regCategory;

    public String getResourceNo() {
        return resourceNo;
    }

    public void setResourceNo(String resourceNo) {
        this.resourceNo = resourceNo;
    }

    public String getResourceUnit() {
        return resourceUnit;
    }

    public void setResourceUnit(String resourceUnit) {
        this.resourceUnit = resourceUnit;
    }

    public String getRegCategory() {
        return regCategory;
    }

    public void setRegCategory(String regCategory) {
        this.regCategory = regCategory;
    }

    public String getResourceImage() {
        return resourceImage;
    }

    public void setResourceImage(String resourceImage) {
        this.resourceImage = resourceImage;
    }

    public String getIntegralValue() {
        return integralValue;
    }

    public void setIntegralValue(String integralValue) {
        this.integralValue = integralValue;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
