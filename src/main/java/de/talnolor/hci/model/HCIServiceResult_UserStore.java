/*
 * Extends HCIServiceResult with one @Expose HCIUser field, read and written through getUser and
 * setUser.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIServiceResult_UserStore
 **********************************************************************************************************************/
public class HCIServiceResult_UserStore extends HCIServiceResult {

  
  @Expose
  private HCIUser user;


  /**********
   * getUser
   */
  public HCIUser getUser()
  {
    // Returns null until a user has been stored, since the field has no initializer.
    return user;
  }

  
  /**********
   * setUser
   */
  public void setUser(HCIUser user)
  {
    this.user = user;
  }
  
} //class HCIServiceResult_UserStore
