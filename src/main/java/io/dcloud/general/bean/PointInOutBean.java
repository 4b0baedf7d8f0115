/*
 * Wraps a serializable list of point transactions, each with a Long time, a string type and a Long
 * point amount.
 */
package io.dcloud.general.bean;

import java.io.Serializable;
import java.util.List;

public class PointInOutBean implements Serializable{

  private static final long serialVersionUID = 7589320348822929L;
  private List<PointInOutDetailBean> PointListVO;

  public List<PointInOutDetailBean> getPointListVO() {
    return PointListVO;
  }

  public void setPointListVO(List<PointInOutDetailBean> pointListVO) {
    PointListVO = pointListVO;
  }

  public static class PointInOutDetailBean implements Serializable {

    private static final long serialVersionUID = -143395432578103998L;
    private Long tranTime;
    private String tranType;
    /**
     * A boxed Long, so it may be null; summing a list into a primitive long accumulator throws
     * NullPointerException on any unset entry.
     */
    private Long operatePoint;

    public Long getTranTime() {
      return tranTime;
    }

    public void setTranTime(Long tranTime) {
      this.tranTime = tranTime;
    }

    public Long getOperatePoint() {
      return operatePoint;
    }

    public void setOperatePoint(Long operatePoint) {
      this.operatePoint = operatePoint;
    }

    public String getTranType() {
      return tranType;
    }

    public void setTranType(String tranType) {
      this.tranType = tranType;
    }
  }
}
