/*
 * Holds an HCIServiceRequest_BookingValidation and its HCIServiceResult_BookingValidation in two
 * @Expose fields, each read and written by a matching getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_BookingValidation
 **********************************************************************************************************************/
public class HCIService_BookingValidation {


  /**
   * Both fields start as null, so getReq and getRes return null until something stores a value.
   */
  @Expose
  private HCIServiceRequest_BookingValidation req;
  @Expose
  private HCIServiceResult_BookingValidation res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_BookingValidation getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_BookingValidation req)
  {
    // Overwrites the request reference only; the result stored in res stays as it was.
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_BookingValidation getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_BookingValidation res)
  {
    this.res = res;
  }
  
} //class HCIService_BookingValidation
