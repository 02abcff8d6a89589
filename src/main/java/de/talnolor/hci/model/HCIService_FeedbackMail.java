/*
 * Pairs an HCIServiceRequest_FeedbackMail with an HCIServiceResult_FeedbackMail as two @Expose
 * fields, with a getter and a setter for each.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_FeedbackMail
 **********************************************************************************************************************/
public class HCIService_FeedbackMail {


  /**
   * Both fields start as null, since neither is initialized at declaration.
   */
  @Expose
  private HCIServiceRequest_FeedbackMail  req;
  @Expose
  private HCIServiceResult_FeedbackMail   res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_FeedbackMail getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_FeedbackMail req)
  {
    // Stores the request reference as given, without looking at the result held in res.
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_FeedbackMail getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_FeedbackMail res)
  {
    this.res = res;
  }
  
  
  
} //class HCIService_FeedbackMail
