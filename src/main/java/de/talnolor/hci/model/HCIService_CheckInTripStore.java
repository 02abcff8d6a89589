/*
 * Bundles an HCIServiceRequest_CheckInTripStore with its HCIServiceResult_CheckInTripStore in two
 * @Expose fields, each reached through its own getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_CheckInTripStore
 **********************************************************************************************************************/
public class HCIService_CheckInTripStore {


  /**
   * Neither req nor res has an initializer, so both start as null and the getters return null
   * until set.
   */
  @Expose
  private HCIServiceRequest_CheckInTripStore req;
  @Expose
  private HCIServiceResult_CheckInTripStore  res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_CheckInTripStore getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_CheckInTripStore req)
  {
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_CheckInTripStore getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_CheckInTripStore res)
  {
    // Overwrites the result reference and leaves the request field untouched.
    this.res = res;
  }
  
} //class HCIService_CheckInTripStore
