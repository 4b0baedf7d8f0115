/*
 * Holds a token and auth code set by setters, and a redirect URI preset to a fixed string.
 */
package io.dcloud.general.bean;

public class DataParamsBean {

  private String token;
  private String redirectUri = "23213";
  private String authCode;

  public void setToken(String token) {
    this.token = token;
  }

  public void setAuthCode(String authCode) {
    this.authCode = authCode;
  }
}
