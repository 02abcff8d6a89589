/*
 * Pairs an HCIServiceRequest_CheckInLocationSearch with its HCIServiceResult_CheckInLocationSearch
 * as two @Expose fields, with a getter and a setter for each.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_CheckInLocationSearch
 **********************************************************************************************************************/
public class HCIService_CheckInLocationSearch {


  /**
   * Neither field is initialized, so getReq and getRes return null until a value has been stored.
   */
  @Expose
  private HCIServiceRequest_CheckInLocationSearch req;
  @Expose
  private HCIServiceResult_CheckInLocationSearch res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_CheckInLocationSearch getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_CheckInLocationSearch req)
  {
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_CheckInLocationSearch getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_CheckInLocationSearch res)
  {
    // Replaces the result reference as given, with no link to or check of the request in req.
    this.res = res;
  }
  
} //class HCIService_CheckInLocationSearch
