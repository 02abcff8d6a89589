/*
 * Request naming a subscription by numeric id and a user by string id. Both fields start null, and
 * the accessors store and return them unchanged.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrDelete extends HCIServiceRequest
{
  @Expose
  private Integer subscrId;

  @Expose
  private String userId;

  public Integer getSubscrId()
  {
    return subscrId;
  }

  public void setSubscrId(Integer subscrId)
  {
    this.subscrId = subscrId;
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
