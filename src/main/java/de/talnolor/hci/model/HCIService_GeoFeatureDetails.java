/*
 * Pairs an HCIServiceRequest_GeoFeatureDetails with an HCIServiceResult_GeoFeatureDetails in two
 * fields that carry both @Expose and @Extension, each with a getter and a setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

/***********************************************************************************************************************
 * HCIService_GeoFeatureDetails
 **********************************************************************************************************************/
public class HCIService_GeoFeatureDetails {


  @Expose
  @Extension({"VAO.10"})
  private HCIServiceRequest_GeoFeatureDetails  req;
  /**
   * Like req, starts as null, since neither field has an initializer.
   */
  @Expose
  @Extension({"VAO.10"})
  private HCIServiceResult_GeoFeatureDetails   res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_GeoFeatureDetails getReq() 
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_GeoFeatureDetails req)
  {
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_GeoFeatureDetails getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_GeoFeatureDetails res)
  {
    // Stores the result reference as given and leaves the request field unchanged.
    this.res = res;
  }
  
} //class HCIService_GeoFeatureDetails
