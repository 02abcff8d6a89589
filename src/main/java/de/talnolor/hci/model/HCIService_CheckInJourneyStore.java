/*
 * Holds an HCIServiceRequest_CheckInJourneyStore and an HCIServiceResult_CheckInJourneyStore in
 * two @Expose fields, each read and written through its matching getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_CheckInJourneyStore
 **********************************************************************************************************************/
public class HCIService_CheckInJourneyStore {


  /**
   * A new instance has null in both fields, since neither has an initializer.
   */
  @Expose
  private HCIServiceRequest_CheckInJourneyStore   req;
  @Expose
  private HCIServiceResult_CheckInJourneyStore    res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_CheckInJourneyStore getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_CheckInJourneyStore req)
  {
    // Overwrites only the request reference; the result in res is kept as it was.
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_CheckInJourneyStore getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_CheckInJourneyStore res)
  {
    this.res = res;
  }
  
  
  
} //class HCIService_CheckInJourneyStore
