/*
 * Wraps a serializable list of product order records. Each record mixes string codes, boxed
 * Integer counts and ids, one Long timestamp and a free-text receive time, all set and read
 * through plain accessors with no validation. The nested class is static and Serializable with its
 * own version id, so it serializes on its own or inside the outer list.
 */
package io.dcloud.general.bean;

import java.io.Serializable;
import java.util.List;

public class MyOrderBean implements Serializable {

  private static final long serialVersionUID = -8696701977582948531L;
  /**
   * The field name starts with an upper-case letter while its accessors read getProductOrderVO, so
   * any name-based mapping sees the upper-case spelling.
   */
  private List<ProductOrderBean> ProductOrderVO;

  public List<ProductOrderBean> getProductOrderVO() {
    return ProductOrderVO;
  }

  public void setProductOrderVO(List<ProductOrderBean> productOrderVO) {
    ProductOrderVO = productOrderVO;
  }

  public static class ProductOrderBean implements Serializable {

    private static final long serialVersionUID = -8137262504078125663L;
    /**
     * A boxed Integer separate from orderId and prodId; all three can be null independently of one
     * another.
     */
    private Integer id;
    /**
     * Kept as a String while prodTotalPoint is an Integer, so comparing the two needs parsing, for
     * example Integer.parseInt(point), which throws NumberFormatException on null or non-numeric
     * text.
     */
    private String point;//		String	用于兑换所需积分
    private String goodCode;//		String	二维码编号
    private String prodCode;//		String	商品编码
    private String companyCode;//		String	所属公司编码
    private String orderCode;//	String	订单编号
    private String prodPicPath;//	String	商品图片路径
    private String prodInfo;//		String	商品信息
    private Integer prodTotalPoint;//		int	商品所需积分
    /**
     * The underscore name carries into the accessors getOrder_status and setOrder_status, so
     * renaming the field changes what callers and any name-based mapping see.
     */
    private String order_status;//		String	订单状态
    /**
     * A boxed Long, unlike receiveTime, which is text, so only this value can be compared
     * numerically, and it must be null-checked before unboxing.
     */
    private Long order_time;//	timestamp	订单创建时间
    private Integer prodId;//		int	商品id
    private Integer orderId;//		order表id
    private Integer prodNumber;//		int 商品兑换数量
    private String validFlag;//	String	有效标识
    private String receiveTime;//		String	领取时间
    private String prodExchgeAddress;//String	商品兑换地址
    private String prodReceiveWay;//	String	商品领取方式

    public String getProdCode() {
      return prodCode;
    }

    public void setProdCode(String prodCode) {
      this.prodCode = prodCode;
    }

    public String getOrderCode() {
      return orderCode;
    }

    public void setOrderCode(String orderCode) {
      this.orderCode = orderCode;
    }

    public String getProdPicPath() {
      return prodPicPath;
    }

    public void setProdPicPath(String prodPicPath) {
      this.prodPicPath = prodPicPath;
    }

    public String getProdInfo() {
      return prodInfo;
    }

    public void setProdInfo(String prodInfo) {
      this.prodInfo = prodInfo;
    }

    public Integer getProdTotalPoint() {
      return prodTotalPoint;
    }

    public void setProdTotalPoint(Integer prodTotalPoint) {
      this.prodTotalPoint = prodTotalPoint;
    }

    public String getOrder_status() {
      return order_status;
    }

    public void setOrder_status(String order_status) {
      this.order_status = order_status;
    }

    public Long getOrder_time() {
      return order_time;
    }

    public void setOrder_time(Long order_time) {
      this.order_time = order_time;
    }

    public Integer getProdId() {
      return prodId;
    }

    public void setProdId(Integer prodId) {
      this.prodId = prodId;
    }

    public Integer getOrderId() {
      return orderId;
    }

    public void setOrderId(Integer orderId) {
      this.orderId = orderId;
    }

    public Integer getProdNumber() {
      return prodNumber;
    }

    public void setProdNumber(Integer prodNumber) {
      this.prodNumber = prodNumber;
    }

    public String getPoint() {
      return point;
    }

    public void setPoint(String point) {
      this.point = point;
    }

    public String getGoodCode() {
      return goodCode;
    }

    public void setGoodCode(String goodCode) {
      this.goodCode = goodCode;
    }

    public String getCompanyCode() {
      return companyCode;
    }

    public void setCompanyCode(String companyCode) {
      this.companyCode = companyCode;
    }

    public String getValidFlag() {
      return validFlag;
    }

    public void setValidFlag(String validFlag) {
      this.validFlag = validFlag;
    }

    public String getReceiveTime() {
      return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
      this.receiveTime = receiveTime;
    }

    public String getProdExchgeAddress() {
      return prodExchgeAddress;
    }

    public void setProdExchgeAddress(String prodExchgeAddress) {
      this.prodExchgeAddress = prodExchgeAddress;
    }

    public String getProdReceiveWay() {
      return prodReceiveWay;
    }

    public void setProdReceiveWay(String prodReceiveWay) {
      this.prodReceiveWay = prodReceiveWay;
    }

    public Integer getId() {
      return id;
    }

    public void setId(Integer id) {
      this.id = id;
    }
  }
}
