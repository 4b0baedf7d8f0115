/*
 * Wraps a serializable list of goods records, each combining string identifiers with boxed numeric
 * quantities, points and a Double value. Every numeric field is a boxed Integer or Double, so any
 * of them may be null when never set. Both classes carry their own serialVersionUID, and the
 * nested class must stay Serializable for the outer list to serialize.
 */
package io.dcloud.general.bean;

import java.io.Serializable;
import java.util.List;

public class MyActivityBean implements Serializable {

  private static final long serialVersionUID = -4472740356129778708L;
  /**
   * The field name begins with an upper-case letter, and its setter assigns it without this; any
   * mapping keyed on field names sees this exact spelling.
   */
  private List<GoodsBean> MyActivityGoodsForAppVO;

  public List<GoodsBean> getMyActivityGoodsForAppVO() {
    return MyActivityGoodsForAppVO;
  }

  public void setMyActivityGoodsForAppVO(List<GoodsBean> myActivityGoodsForAppVO) {
    MyActivityGoodsForAppVO = myActivityGoodsForAppVO;
  }

  public static class GoodsBean implements Serializable {
    private static final long serialVersionUID = -5760280976805731623L;
    private Integer id;
    private String actCode;
    private String flowId;
    private String goodsId;
    /**
     * Boxed Integer: arithmetic such as exchangeQuantity * goodPoint unboxes both values and
     * throws NullPointerException if either was never set.
     */
    private Integer exchangeQuantity;
    private String userCode;
    private Integer goodPoint;
    private String goodsCategory;
    private Integer goodsAmt;
    /**
     * The only Double among the fields, so mixing it with the Integer amounts gives a double
     * result; for example, 3 * 1.5 gives 4.5.
     */
    private Double goodsValues;
    private String goodsName;
    private Integer goodsTotalAmt;

    public Integer getId() {
      return id;
    }

    public void setId(Integer id) {
      this.id = id;
    }

    public String getGoodsId() {
      return goodsId;
    }

    public void setGoodsId(String goodsId) {
      this.goodsId = goodsId;
    }

    public String getActCode() {
      return actCode;
    }

    public void setActCode(String actCode) {
      this.actCode = actCode;
    }

    public String getFlowId() {
      return flowId;
    }

    public void setFlowId(String flowId) {
      this.flowId = flowId;
    }

    public String getUserCode() {
      return userCode;
    }

    public void setUserCode(String userCode) {
      this.userCode = userCode;
    }

    public Integer getExchangeQuantity() {
      return exchangeQuantity;
    }

    public void setExchangeQuantity(Integer exchangeQuantity) {
      this.exchangeQuantity = exchangeQuantity;
    }

    public String getGoodsCategory() {
      return goodsCategory;
    }

    public void setGoodsCategory(String goodsCategory) {
      this.goodsCategory = goodsCategory;
    }

    public String getGoodsName() {
      return goodsName;
    }

    public void setGoodsName(String goodsName) {
      this.goodsName = goodsName;
    }

    public Integer getGoodPoint() {
      return goodPoint;
    }

    public void setGoodPoint(Integer goodPoint) {
      this.goodPoint = goodPoint;
    }

    public Double getGoodsValues() {
      return goodsValues;
    }

    public void setGoodsValues(Double goodsValues) {
      this.goodsValues = goodsValues;
    }

    public Integer getGoodsAmt() {
      return goodsAmt;
    }

    public void setGoodsAmt(Integer goodsAmt) {
      this.goodsAmt = goodsAmt;
    }

    public Integer getGoodsTotalAmt() {
      return goodsTotalAmt;
    }

    public void setGoodsTotalAmt(Integer goodsTotalAmt) {
      this.goodsTotalAmt = goodsTotalAmt;
    }
  }
}
