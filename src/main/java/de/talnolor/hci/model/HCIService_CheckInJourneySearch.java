/*
 * Bundles an HCIServiceRequest_CheckInJourneySearch with its HCIServiceResult_CheckInJourneySearch
 * as two @Expose fields, each with its own getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_CheckInJourneySearch
 **********************************************************************************************************************/
public class HCIService_CheckInJourneySearch {


  /**
   * Both fields lack initializers and start as null, so callers of getReq or getRes must allow for
   * null.
   */
  @Expose
  private HCIServiceRequest_CheckInJourneySearch  req;
  @Expose
  private HCIServiceResult_CheckInJourneySearch   res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_CheckInJourneySearch getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_CheckInJourneySearch req)
  {
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_CheckInJourneySearch getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_CheckInJourneySearch res)
  {
    // Stores the result reference as given and leaves the request field alone.
    this.res = res;
  }
  
} //class HCIService_CheckInJourneySearch
