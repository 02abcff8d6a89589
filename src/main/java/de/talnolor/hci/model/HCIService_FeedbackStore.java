/*
 * Holds an HCIServiceRequest_FeedbackStore and its HCIServiceResult_FeedbackStore as two @Expose
 * fields, with a matching getter and setter for each.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_FeedbackStore
 **********************************************************************************************************************/
public class HCIService_FeedbackStore {


  /**
   * Both fields lack initializers and are null until a setter or another writer fills them.
   */
  @Expose
  private HCIServiceRequest_FeedbackStore   req;
  @Expose
  private HCIServiceResult_FeedbackStore    res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_FeedbackStore getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_FeedbackStore req)
  {
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_FeedbackStore getRes()
  {
    // Returns the stored result reference directly, which is null before anything is stored.
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_FeedbackStore res)
  {
    this.res = res;
  }
  
  
  
} //class HCIService_FeedbackStore
