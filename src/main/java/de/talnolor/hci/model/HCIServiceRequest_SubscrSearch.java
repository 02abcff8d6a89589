/*
 * Request listing subscriptions for a user id. onlySubIds starts as false in both its initializer
 * and @DefaultValue, and the accessors store values as given.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrSearch extends HCIServiceRequest
{
  @DefaultValue("false")
  @Expose
  private Boolean onlySubIds = false;

  @Expose
  private String userId;

  public Boolean getOnlySubIds()
  {
    return onlySubIds;
  }

  public void setOnlySubIds(Boolean onlySubIds)
  {
    this.onlySubIds = onlySubIds;
  }

  public String getUserId()
  {
    return userId;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }
}
