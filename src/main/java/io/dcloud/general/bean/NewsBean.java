/*
 * Holds news items in two separate lists, newsInfoVOs and NewsInfoVO, each with its own accessors
 * and the same element type. Nothing links the two lists: setting one leaves the other untouched,
 * so a reader must know which one was filled.
 */
package io.dcloud.general.bean;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable{

  private static final long serialVersionUID = 4981804982010653643L;
  private List<NewsInfoBean> newsInfoVOs;

  public List<NewsInfoBean> getNewsInfoVOs() {
    return newsInfoVOs;
  }

  public void setNewsInfoVOs(List<NewsInfoBean> newsInfoVOs) {
    this.newsInfoVOs = newsInfoVOs;
  }

  /**
   * Differs from newsInfoVOs only in spelling and case; the two are stored separately, and
   * getNewsInfoVO never falls back to the other list.
   */
  private List<NewsInfoBean> NewsInfoVO;

  public List<NewsInfoBean> getNewsInfoVO() {
    return NewsInfoVO;
  }

  public void setNewsInfoVO(List<NewsInfoBean> newsInfoVO) {
    NewsInfoVO = newsInfoVO;
  }

  public static class NewsInfoBean implements Serializable {
    private static final long serialVersionUID = 7876015312798356257L;
    /**
     * A boxed Integer, so an unset id reads back as null rather than 0.
     */
    private Integer id;
    private String title;
    private String url;
    /**
     * newsTime is a Long here, whereas the detail bean keeps its news time as a String, so values
     * cannot move between the two without conversion.
     */
    private Long newsTime;
    private String newsStyle;
    private String newsContent;
    private String newsVerifyStatus;

    public Integer getId() {
      return id;
    }

    public void setId(Integer id) {
      this.id = id;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getUrl() {
      return url;
    }

    public void setUrl(String url) {
      this.url = url;
    }

    public Long getNewsTime() {
      return newsTime;
    }

    public void setNewsTime(Long newsTime) {
      this.newsTime = newsTime;
    }

    public String getNewsStyle() {
      return newsStyle;
    }

    public void setNewsStyle(String newsStyle) {
      this.newsStyle = newsStyle;
    }

    public String getNewsContent() {
      return newsContent;
    }

    public void setNewsContent(String newsContent) {
      this.newsContent = newsContent;
    }

    public String getNewsVerifyStatus() {
      return newsVerifyStatus;
    }

    public void setNewsVerifyStatus(String newsVerifyStatus) {
      this.newsVerifyStatus = newsVerifyStatus;
    }
  }
}
