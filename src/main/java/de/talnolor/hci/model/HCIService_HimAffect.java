/*
 * Keeps an HCIServiceRequest_HimAffect beside its HCIServiceResult_HimAffect in two @Expose
 * fields, with a getter and a setter for each.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_HimAffect
 **********************************************************************************************************************/
public class HCIService_HimAffect {


  /**
   * Without initializers, both fields are null on a new instance until something stores a value.
   */
  @Expose
  private HCIServiceRequest_HimAffect req;
  @Expose
  private HCIServiceResult_HimAffect  res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_HimAffect getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_HimAffect req)
  {
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_HimAffect getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_HimAffect res)
  {
    // Overwrites the result reference and does not touch the request field.
    this.res = res;
  }
  
} //class HCIService_HimAffect
