/*
 * Holds an HCIServiceRequest_GisRoute and an HCIServiceResult_GisRoute in two @Expose fields, with
 * a getter and a setter for each.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_GisRoute
 **********************************************************************************************************************/
public class HCIService_GisRoute {


  /**
   * Neither field is initialized, so getReq and getRes return null until values are stored.
   */
  @Expose
  private HCIServiceRequest_GisRoute  req;
  @Expose
  private HCIServiceResult_GisRoute   res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_GisRoute getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_GisRoute req)
  {
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_GisRoute getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_GisRoute res)
  {
    // Replaces the result reference as given, with no check of the request in req.
    this.res = res;
  }
  
} //class HCIService_GisRoute
