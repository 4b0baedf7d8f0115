/*
 * Carries a list of activity records between Android components through Parcelable. The outer bean
 * writes its list with writeTypedList, which hands each element to ActivityListBean.writeToParcel,
 * and rebuilds it with createTypedArrayList using the nested CREATOR. The nested bean writes its
 * six strings in a fixed order, and its Parcel constructor reads them back in that same order.
 */
package io.dcloud.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LineActivityBean implements Parcelable {

  private List<ActivityListBean> activityList;

  /**
   * The only constructor, so instances come from CREATOR or a subclass; a list written as null is
   * read back as null rather than as an empty list.
   */
  protected LineActivityBean(Parcel in) {
    activityList = in.createTypedArrayList(ActivityListBean.CREATOR);
  }

  /**
   * Android looks up this public static field by the name CREATOR to unparcel the class, so its
   * name and modifiers must stay as they are.
   */
  public static final Creator<LineActivityBean> CREATOR = new Creator<LineActivityBean>() {
    @Override
    public LineActivityBean createFromParcel(Parcel in) {
      return new LineActivityBean(in);
    }

    @Override
    public LineActivityBean[] newArray(int size) {
      return new LineActivityBean[size];
    }
  };

  public List<ActivityListBean> getActivityList() {
    return activityList;
  }

  public void setActivityList(List<ActivityListBean> activityList) {
    this.activityList = activityList;
  }

  @Override
  public int describeContents() {
    // Returns 0 because neither class writes file descriptors into the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(activityList);
  }

  public static class ActivityListBean implements Parcelable {

    private String activityArea;
    private String beginDate;
    private String code;
    private String endDate;
    private String name;
    private String status;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field in
     * only one of the two shifts every later value, so that, for example, beginDate would receive
     * code.
     */
    protected ActivityListBean(Parcel in) {
      activityArea = in.readString();
      beginDate = in.readString();
      code = in.readString();
      endDate = in.readString();
      name = in.readString();
      status = in.readString();
    }

    public static final Creator<ActivityListBean> CREATOR = new Creator<ActivityListBean>() {
      @Override
      public ActivityListBean createFromParcel(Parcel in) {
        return new ActivityListBean(in);
      }

      @Override
      public ActivityListBean[] newArray(int size) {
        return new ActivityListBean[size];
      }
    };

    public String getActivityArea() {
      return activityArea;
    }

    public void setActivityArea(String activityArea) {
      this.activityArea = activityArea;
    }

    public String getBeginDate() {
      return beginDate;
    }

    public void setBeginDate(String beginDate) {
      this.beginDate = beginDate;
    }

    public String getCode() {
      return code;
    }

    public void setCode(String code) {
      this.code = code;
    }

    public String getEndDate() {
      return endDate;
    }

    public void setEndDate(String endDate) {
      this.endDate = endDate;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(activityArea);
      dest.writeString(beginDate);
      dest.writeString(code);
      dest.writeString(endDate);
      dest.writeString(name);
      dest.writeString(status);
    }
  }
}
