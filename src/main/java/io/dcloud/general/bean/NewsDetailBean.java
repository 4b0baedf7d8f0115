/*
 * Wraps one news article's full detail as a single serializable object rather than a list. The
 * nested record keeps every field except the id as a String, including the three time values, so
 * ordering by time compares text unless the caller parses it first. Both classes have their own
 * serialVersionUID, and the nested class must stay Serializable for the outer object to serialize.
 */
package io.dcloud.general.bean;

import java.io.Serializable;

public class NewsDetailBean implements Serializable{

  private static final long serialVersionUID = -7190256757824551146L;
  /**
   * Null until setNewsInfo is called; getNewsInfo then returns the same instance that was passed
   * in.
   */
  private DetailContentBean newsInfo;

  public DetailContentBean getNewsInfo() {
    return newsInfo;
  }

  public void setNewsInfo(DetailContentBean newsInfo) {
    this.newsInfo = newsInfo;
  }

  public static class DetailContentBean implements Serializable{
    private static final long serialVersionUID = -5774692353154865932L;
    /**
     * A primitive int, unlike the boxed Integer id in the news list items, so an unset id reads as
     * 0 and cannot be told apart from a real 0.
     */
    private int id;
    private String newsId;
    private String newsTitle;
    private String newsLabel;
    private String newsSource;
    private String newsProvideUnit;
    /**
     * newsTime, newsPublishTime and newsNearestUpdateTime are strings, so compareTo orders them
     * correctly only when all share one fixed-width format; for example, "9" sorts after "10".
     */
    private String newsTime;
    private String newsPublishTime;
    private String newsNearestUpdateTime;
    private String newsContent;
    private String newsStyle;
    /**
     * Kept as a String, so checks against an expected status must use equals, and null means it
     * was never set.
     */
    private String newsVerifyStatus;
    private String newsStickType;
    private String newsCreateUserCode;
    private String url;

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public String getNewsId() {
      return newsId;
    }

    public void setNewsId(String newsId) {
      this.newsId = newsId;
    }

    public String getNewsTitle() {
      return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
      this.newsTitle = newsTitle;
    }

    public String getNewsLabel() {
      return newsLabel;
    }

    public void setNewsLabel(String newsLabel) {
      this.newsLabel = newsLabel;
    }

    public String getNewsSource() {
      return newsSource;
    }

    public void setNewsSource(String newsSource) {
      this.newsSource = newsSource;
    }

    public String getNewsProvideUnit() {
      return newsProvideUnit;
    }

    public void setNewsProvideUnit(String newsProvideUnit) {
      this.newsProvideUnit = newsProvideUnit;
    }

    public String getNewsTime() {
      return newsTime;
    }

    public void setNewsTime(String newsTime) {
      this.newsTime = newsTime;
    }

    public String getNewsPublishTime() {
      return newsPublishTime;
    }

    public void setNewsPublishTime(String newsPublishTime) {
      this.newsPublishTime = newsPublishTime;
    }

    public String getNewsNearestUpdateTime() {
      return newsNearestUpdateTime;
    }

    public void setNewsNearestUpdateTime(String newsNearestUpdateTime) {
      this.newsNearestUpdateTime = newsNearestUpdateTime;
    }

    public String getNewsContent() {
      return newsContent;
    }

    public void setNewsContent(String newsContent) {
      this.newsContent = newsContent;
    }

    public String getNewsStyle() {
      return newsStyle;
    }

    public void setNewsStyle(String newsStyle) {
      this.newsStyle = newsStyle;
    }

    public String getNewsVerifyStatus() {
      return newsVerifyStatus;
    }

    public void setNewsVerifyStatus(String newsVerifyStatus) {
      this.newsVerifyStatus = newsVerifyStatus;
    }

    public String getNewsStickType() {
      return newsStickType;
    }

    public void setNewsStickType(String newsStickType) {
      this.newsStickType = newsStickType;
    }

    public String getNewsCreateUserCode() {
      return newsCreateUserCode;
    }

    public void setNewsCreateUserCode(String newsCreateUserCode) {
      this.newsCreateUserCode = newsCreateUserCode;
    }

    public String getUrl() {
      return url;
    }

    public void setUrl(String url) {
      this.url = url;
    }
  }
}
