/*
 * Holds one gift's detail under productVO, read through getters only.
 */
package io.dcloud.general.bean;

/**
 * 礼品详情：content.productVO。prodStatus 为 "02"/"03"/"04" 时不能兑换。
 */
public class ProductInfoBean {

    private ProdBean productVO;

    public ProdBean getProductVO() {
        return productVO;
    }

    public static class ProdBean {
        private String name;
        private String img;
        private String details;
        /**
         * score and stock are boxed Integers that may be null; unboxing them for arithmetic or
         * comparison throws NullPointerException.
         */
        private Integer score;
        private Integer stock;
        /**
         * prodStatus is text, so the blocking codes are matched with equals, and a null status
         * equals none of them.
         */
        private String prodStatus;
        private String districtCode;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getDetails() {
            return details;
        }

        public Integer getScore() {
            return score;
        }

        public Integer getStock() {
            return stock;
        }

        public String getProdStatus() {
            return prodStatus;
        }

        public String getDistrictCode() {
            return districtCode;
        }
    }
}
