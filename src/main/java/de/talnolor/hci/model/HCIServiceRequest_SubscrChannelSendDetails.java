/*
 * Request holding a channel address and a channel type, both starting as null and set and read
 * through plain accessors with no checks.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrChannelSendDetails extends HCIServiceRequest
{
  @Expose
  private String address;

  @Expose
  private HCISubscrChannelType channelType;

  public String getAddress()
  {
    return address;
  }

  public void setAddress(String address)
  {
    this.address = address;
  }

  public HCISubscrChannelType getChannelType()
  {
    return channelType;
  }

  public void setChannelType(HCISubscrChannelType channelType)
  {
    this.channelType = channelType;
  }
}
