/*
 * Both fields start as empty strings rather than null. There are no setters, so a default instance
 * reads as two empty values.
 */
package android.flygbra.com.amadeus.model;

/**
 * The token answer of the login call, kept as JSON by AccessTokenStore. access_token goes into
 * the Authorization header; sub is the user's id. A new token is empty (not logged in).
 */
public class AccessToken {
  private String access_token = "";
  private String sub = "";

  public String getAccess_token() {
    return access_token;
  }

  public String getSub() {
    return sub;
  }
}
