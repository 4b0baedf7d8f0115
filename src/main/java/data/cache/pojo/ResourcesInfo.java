/*
 * Serializable holder for one top-level resource catalog entry: its name, number, image and
 * weight, plus the ResourcesDetailInfo entries under it. It has no logic, and each field is read
 * and written only through its plain getter and setter.
 */
package data.cache.pojo;

import java.io.Serializable;
import java.util.List;

/*
* 一级资源目录信息
* */
public class ResourcesInfo implements Serializable {
    private String parentName;
    private String parentNo;
    private String parentImage;
    private double parentWeight;
    /**
     * Child entries of this catalog entry; the list stays null until set, so readers must check
     * for null before iterating it.
     */
    private List<ResourcesDetailInfo> resourceCatalogVoList;

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentNo() {
        return parentNo;
    }

    public void setParentNo(String parentNo) {
        this.parentNo = parentNo;
    }

    public String getParentImage() {
        return parentImage;
    }

    public void setParentImage(String parentImage) {
        this.parentImage = parentImage;
    }

    public double getParentWeight() {
        return parentWeight;
    }

    public void setParentWeight(double parentWeight) {
        this.parentWeight = parentWeight;
    }

    public List<ResourcesDetailInfo> getResourceCatalogVoList() {
        return resourceCatalogVoList;
    }

    public void setResourceCatalogVoList(List<ResourcesDetailInfo> resourceCatalogVoList) {
        this.resourceCatalogVoList = resourceCatalogVoList;
    }
}
