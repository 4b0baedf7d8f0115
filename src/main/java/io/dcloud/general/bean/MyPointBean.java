/*
 * Wraps a single point summary object, not a list, that holds a ranking date string and three
 * boxed Long counters.
 */
package io.dcloud.general.bean;

import java.io.Serializable;

public class MyPointBean implements Serializable{

  private static final long serialVersionUID = 2551043671285358956L;
  /**
   * Null until setPointForAppVO is called, so callers must check it before reading any inner
   * counter.
   */
  private PointInfoBean PointForAppVO;

  public PointInfoBean getPointForAppVO() {
    return PointForAppVO;
  }

  public void setPointForAppVO(PointInfoBean pointForAppVO) {
    PointForAppVO = pointForAppVO;
  }

  public static class PointInfoBean implements Serializable {
    private static final long serialVersionUID = 4506179863765652320L;
    private String rankingDate;
    /**
     * Boxed Longs: each may be null, and unboxing a null, as in total - valid, throws
     * NullPointerException.
     */
    private Long ranking;
    private Long total;
    private Long valid;

    public String getRankingDate() {
      return rankingDate;
    }

    public void setRankingDate(String rankingDate) {
      this.rankingDate = rankingDate;
    }

    public Long getRanking() {
      return ranking;
    }

    public void setRanking(Long ranking) {
      this.ranking = ranking;
    }

    public Long getTotal() {
      return total;
    }

    public void setTotal(Long total) {
      this.total = total;
    }

    public Long getValid() {
      return valid;
    }

    public void setValid(Long valid) {
      this.valid = valid;
    }
  }
}
