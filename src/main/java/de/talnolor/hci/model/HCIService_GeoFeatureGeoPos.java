/*
 * Bundles an HCIServiceRequest_GeoFeatureGeoPos with its HCIServiceResult_GeoFeatureGeoPos as two
 * @Expose fields, each with an @Extension annotation and its own getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

/***********************************************************************************************************************
 * HCIService_GeoFeatureGeoPos
 **********************************************************************************************************************/
public class HCIService_GeoFeatureGeoPos {


  @Expose
  @Extension({"VAO.10"})
  private HCIServiceRequest_GeoFeatureGeoPos req;
  /**
   * Starts as null, as req does, because no initializer is given.
   */
  @Expose
  @Extension({"VAO.10"})
  private HCIServiceResult_GeoFeatureGeoPos  res;

  
  /**********
   * getReq
   */
  public HCIServiceRequest_GeoFeatureGeoPos getReq()
  {
    return req;
  }
  
  
  /**********
   * setReq
   */
  public void setReq(HCIServiceRequest_GeoFeatureGeoPos req)
  {
    // Overwrites only the request reference; the result in res is kept.
    this.req = req;
  }
  
  
  /**********
   * getRes
   */
  public HCIServiceResult_GeoFeatureGeoPos getRes()
  {
    return res;
  }
  
  
  /**********
   * setRes
   */
  public void setRes(HCIServiceResult_GeoFeatureGeoPos res)
  {
    this.res = res;
  }
  
} //class HCIService_GeoFeatureGeoPos
