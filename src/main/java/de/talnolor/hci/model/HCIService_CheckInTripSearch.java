/*
 * Holds an HCIServiceRequest_CheckInTripSearch and an HCIServiceResult_CheckInTripSearch as two
 * @Expose fields, with a getter and a setter for each.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_CheckInTripSearch
 **********************************************************************************************************************/
public class HCIService_CheckInTripSearch {


  /**
   * Without initializers, both fields are null on a new instance until something stores a value.
   */
  @Expose
  private HCIServiceRequest_CheckInTripSearch req;
  @Expose
  private HCIServiceResult_CheckInTripSearch  res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_CheckInTripSearch getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_CheckInTripSearch req)
  {
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_CheckInTripSearch getRes()
  {
    // Returns the stored result reference itself, or null if none has been set.
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_CheckInTripSearch res)
  {
    this.res = res;
  }
  
} //class HCIService_CheckInTripSearch
