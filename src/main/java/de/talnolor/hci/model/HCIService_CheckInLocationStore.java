/*
 * Keeps an HCIServiceRequest_CheckInLocationStore beside its HCIServiceResult_CheckInLocationStore
 * in two @Expose fields, each read and written by a plain getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_CheckInLocationStore
 **********************************************************************************************************************/
public class HCIService_CheckInLocationStore {


  /**
   * Both fields start as null because they have no initializers, and the getters pass that null
   * on.
   */
  @Expose
  private HCIServiceRequest_CheckInLocationStore  req;
  @Expose
  private HCIServiceResult_CheckInLocationStore   res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_CheckInLocationStore getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_CheckInLocationStore req)
  {
    // Stores the request reference only; the result field stays unchanged.
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_CheckInLocationStore getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_CheckInLocationStore res)
  {
    this.res = res;
  }
  
  
  
} //class HCIService_CheckInLocationStore
