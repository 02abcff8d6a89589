/*
 * Keeps an HCIServiceRequest_FeedbackSearch together with its HCIServiceResult_FeedbackSearch in
 * two @Expose fields, each read and written through a getter and a setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_FeedbackSearch
 **********************************************************************************************************************/
public class HCIService_FeedbackSearch {


  /**
   * No initializers, so getReq and getRes return null on a fresh instance until values are set.
   */
  @Expose
  private HCIServiceRequest_FeedbackSearch  req;
  @Expose
  private HCIServiceResult_FeedbackSearch   res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_FeedbackSearch getReq() 
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_FeedbackSearch req)
  {
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_FeedbackSearch getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_FeedbackSearch res)
  {
    // Replaces only the result reference; the request stays as it was.
    this.res = res;
  }
  
} //class HCIService_FeedbackSearch
