/*
 * Keeps an HCIServiceRequest_ChatMessageSearch next to its HCIServiceResult_ChatMessageSearch as
 * two @Expose fields, with a getter and a setter for each.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_ChatMessageSearch
 **********************************************************************************************************************/
public class HCIService_ChatMessageSearch {


  /**
   * No initializer on either field, so a new instance returns null from both getters until values
   * are set.
   */
  @Expose
  private HCIServiceRequest_ChatMessageSearch req;
  @Expose
  private HCIServiceResult_ChatMessageSearch res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_ChatMessageSearch getReq() 
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_ChatMessageSearch req)
  {
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_ChatMessageSearch getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_ChatMessageSearch res)
  {
    // Replaces the stored result reference and does not touch the request field.
    this.res = res;
  }
  
} //class HCIService_ChatMessageSearch
