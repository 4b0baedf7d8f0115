/*
 * Holds one activity's gift list, returned by reference and null when absent.
 */
package io.dcloud.general.bean;

import java.util.List;

/**
 * 线下活动详情：活动的礼品列表 activityDetail。
 */
public class LineDetailBean {

    private List<ActivityDetailBean> activityDetail;

    public List<ActivityDetailBean> getActivityDetail() {
        return activityDetail;
    }

    /**
     * goodsAmt 礼品数量，goodsPoint 所需积分，totalAmt 剩余数量。
     */
    public static class ActivityDetailBean {
        private String goodsName;
        /**
         * The three numbers are primitive ints, so a missing value reads as 0 rather than null.
         */
        private int goodsPoint;
        private int goodsAmt;
        private int totalAmt;

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsPoint() {
            return goodsPoint;
        }

        public int getGoodsAmt() {
            return goodsAmt;
        }

        public int getTotalAmt() {
            return totalAmt;
        }
    }
}
