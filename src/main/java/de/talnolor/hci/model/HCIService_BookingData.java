/*
 * Bundles an HCIServiceRequest_BookingData and an HCIServiceResult_BookingData as two @Expose
 * fields with a getter and a setter for each.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_BookingData
 **********************************************************************************************************************/
public class HCIService_BookingData {


  /**
   * Starts as null, like res, because neither field is initialized.
   */
  @Expose
  private HCIServiceRequest_BookingData req;
  @Expose
  private HCIServiceResult_BookingData res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_BookingData getReq()
  {
    return req;
  }
 
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_BookingData req)
  {
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_BookingData getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_BookingData res)
  {
    // Stores the result reference as given, with no check against the request held in req.
    this.res = res;
  }
  
} //class HCIService_BookingData
