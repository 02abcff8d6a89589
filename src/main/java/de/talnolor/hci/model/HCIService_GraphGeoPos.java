/*
 * Pairs an HCIServiceRequest_GraphGeoPos with its HCIServiceResult_GraphGeoPos as two @Expose
 * fields, each read and written through a plain getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_GraphGeoPos
 **********************************************************************************************************************/
public class HCIService_GraphGeoPos {


  /**
   * Both fields start as null since they have no initializers, and the getters hand that null
   * back.
   */
  @Expose
  private HCIServiceRequest_GraphGeoPos req;
  @Expose
  private HCIServiceResult_GraphGeoPos  res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_GraphGeoPos getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_GraphGeoPos req)
  {
    // Stores the request reference only and leaves res unchanged.
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_GraphGeoPos getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_GraphGeoPos res)
  {
    this.res = res;
  }
  
} //class HCIService_GraphGeoPos
