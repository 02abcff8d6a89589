/*
 * Pairs an HCIServiceRequest_BookingAssortment with its HCIServiceResult_BookingAssortment in two
 * @Expose fields, each with a getter and a setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_BookingAssortment
 **********************************************************************************************************************/
public class HCIService_BookingAssortment {


  /**
   * Neither field has an initializer, so both start as null, and getReq and getRes return null
   * until a value is stored.
   */
  @Expose
  private HCIServiceRequest_BookingAssortment req;
  @Expose
  private HCIServiceResult_BookingAssortment res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_BookingAssortment getReq()
  {
    return req;
  }
 
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_BookingAssortment req)
  {
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_BookingAssortment getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_BookingAssortment res)
  {
    // Replaces only the stored result reference and leaves the request field unchanged.
    this.res = res;
  }
  
} //class HCIService_BookingAssortment
