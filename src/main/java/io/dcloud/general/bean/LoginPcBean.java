/*
 * Holds a login URL and a uuId as two independent strings behind plain accessors.
 */
package io.dcloud.general.bean;

public class LoginPcBean {

  private String loginUrl;
  private String uuId;

  public String getLoginUrl() {
    return loginUrl;
  }

  public void setLoginUrl(String loginUrl) {
    this.loginUrl = loginUrl;
  }

  public String getUuId() {
    return uuId;
  }

  public void setUuId(String uuId) {
    this.uuId = uuId;
  }
}
