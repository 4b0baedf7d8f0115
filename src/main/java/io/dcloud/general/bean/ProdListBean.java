/*
 * Serializable wrapper around one list of ProductBean.ProDetailContentBean items; getProductVOLi
 * returns the stored list itself, or null before setProductVOLi runs.
 */
package io.dcloud.general.bean;

import java.io.Serializable;
import java.util.List;

public class ProdListBean implements Serializable {


    private static final long serialVersionUID = -3543557874522463744L;
    private List<ProductBean.ProDetailContentBean> ProductVOLi;


    public List<ProductBean.ProDetailContentBean> getProductVOLi() {
        return ProductVOLi;
    }

    public void setProductVOLi(List<ProductBean.ProDetailContentBean> productVOLi) {
        ProductVOLi = productVOLi;
    }


}
