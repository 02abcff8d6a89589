/*
 * Pairs an HCIServiceRequest_ChatMessageStore with an HCIServiceResult_ChatMessageStore in two
 * @Expose fields, reached through their getters and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIService_ChatMessageStore
 **********************************************************************************************************************/
public class HCIService_ChatMessageStore {


  /**
   * Neither req nor res is initialized, so both stay null until a setter or another writer fills
   * them.
   */
  @Expose
  private HCIServiceRequest_ChatMessageStore  req;
  @Expose
  private HCIServiceResult_ChatMessageStore   res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_ChatMessageStore getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_ChatMessageStore req)
  {
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_ChatMessageStore getRes()
  {
    // Returns the stored result reference directly, or null if nothing has been stored yet.
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_ChatMessageStore res)
  {
    this.res = res;
  }
  
} //class HCIService_ChatMessageStore
