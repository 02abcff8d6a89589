/*
 * Extends HCIServiceResult with one @Expose list of HCIUser entries that starts empty, so getUserL
 * returns an empty list rather than null on a fresh instance.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/***********************************************************************************************************************
 * HCIServiceResult_UserSearch
 **********************************************************************************************************************/
public class HCIServiceResult_UserSearch extends HCIServiceResult {


  @Expose
  private List<HCIUser> userL = new ArrayList<HCIUser>();


  /**********
   * getUserL
   */
  public List<HCIUser> getUserL() 
  {
    return userL;
  }
  
  
  /**********
   * setUserL
   */
  public void setUserL(List<HCIUser> userL)
  {
    // Keeps the given list reference; passing null replaces the empty default.
    this.userL = userL;
  }

} //class HCIServiceResult_UserSearch
