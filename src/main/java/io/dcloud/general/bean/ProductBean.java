/*
 * Holds one page of home page gifts: getProductVOLi gives the page, and its content list gives the
 * items.
 */
package io.dcloud.general.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页礼品列表：ProductVOLi 是一页礼品，列表在其 content 中。
 */
public class ProductBean implements Serializable {

    /**
     * Fixed serialVersionUID values here and in both nested classes keep Java-serialized copies
     * readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 5146829150375284713L;
    /**
     * 字段名首字母大写，与 ProdListBean 的 ProductVOLi 一致。
     */
    private ProductPageBean ProductVOLi;

    public ProductPageBean getProductVOLi() {
        return ProductVOLi;
    }

    public static class ProductPageBean implements Serializable {
        private static final long serialVersionUID = -2714580967433208215L;
        /**
         * content is returned by reference and is null when the page carries no list.
         */
        private List<ProDetailContentBean> content;

        public List<ProDetailContentBean> getContent() {
            return content;
        }
    }

    /**
     * 单个礼品。prodPoints 是字符串，直接交给 TextView.setText。
     */
    public static class ProDetailContentBean implements Serializable {
        private static final long serialVersionUID = 3380473226547761302L;
        /**
         * id and prod_stock_amt are Integer, not int, so either can be null; unboxing a missing
         * stock into an int throws NullPointerException.
         */
        private Integer id;
        private String prodName;
        private String prodPic;
        private String prodPoints;
        private Integer prod_stock_amt;

        public Integer getId() {
            return id;
        }

        public String getProdName() {
            return prodName;
        }

        public String getProdPic() {
            return prodPic;
        }

        public String getProdPoints() {
            return prodPoints;
        }

        public Integer getProd_stock_amt() {
            return prod_stock_amt;
        }
    }
}
