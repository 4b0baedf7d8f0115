/*
 * Wraps a serializable list of paste-code records, each holding a bar code string and two Long
 * timestamps that may be null.
 */
package io.dcloud.general.bean;

import java.io.Serializable;
import java.util.List;

public class MatchCodeBean implements Serializable {

  /**
   * Fixed version id; changing it makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 6607409040688217349L;
  private List<PasteCodeBean> PasteCodeVO;

  public List<PasteCodeBean> getPasteCodeVO() {
    return PasteCodeVO;
  }

  public void setPasteCodeVO(List<PasteCodeBean> pasteCodeVO) {
    PasteCodeVO = pasteCodeVO;
  }

  public static class PasteCodeBean implements Serializable {
    private static final long serialVersionUID = -6349745681310505467L;
    private String barCode;
    /**
     * createDate and matchDate are boxed Longs, so null means unset, and unboxing a null throws
     * NullPointerException.
     */
    private Long createDate;
    private Long matchDate;

    public String getBarCode() {
      return barCode;
    }

    public void setBarCode(String barCode) {
      this.barCode = barCode;
    }

    public Long getCreateDate() {
      return createDate;
    }

    public void setCreateDate(Long createDate) {
      this.createDate = createDate;
    }

    public Long getMatchDate() {
      return matchDate;
    }

    public void setMatchDate(Long matchDate) {
      this.matchDate = matchDate;
    }
  }
}
