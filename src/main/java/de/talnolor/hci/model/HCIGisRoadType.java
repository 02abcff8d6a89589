/*
 * Maps fifteen wire strings to constants. The static block indexes each constant by its string,
 * fromValue looks one up, and toString returns that string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisRoadType {

   @SerializedName("B")
   B("B"),
   @SerializedName("C")
   C("C"),
   @SerializedName("CT")
   CT("CT"),
   @SerializedName("CW")
   CW("CW"),
   @SerializedName("F")
   F("F"),
   @SerializedName("H")
   H("H"),
   @SerializedName("M")
   M("M"),
   @SerializedName("NT")
   NT("NT"),
   @SerializedName("R")
   R("R"),
   @SerializedName("T")
   T("T"),
   /**
    * This constant's name differs from its wire string. T_2_L and T_4_L must be found with
    * fromValue("T2L") or fromValue("T4L"), not valueOf, which matches constant names.
    */
   @SerializedName("T2L")
   T_2_L("T2L"),
   @SerializedName("T4L")
   T_4_L("T4L"),
   @SerializedName("TR")
   TR("TR"),
   @SerializedName("U")
   U("U"),
   @SerializedName("W")
   W("W");
   private final String value;
   private static Map<String, HCIGisRoadType> constants = new HashMap<String, HCIGisRoadType>();

   static
   {
      for (HCIGisRoadType c : values())
         constants.put(c.value, c);
   }
   
   private HCIGisRoadType(String value)
   {
      this.value = value;
   }
   
   @Override
   public String toString()
   {
      return this.value;
   }
   
   public static HCIGisRoadType fromValue(String value)
   {
      HCIGisRoadType constant = constants.get(value);
      // Lookup is exact, so any other string, including null, throws IllegalArgumentException.
      if (constant == null)
         throw new IllegalArgumentException(value);
      else
         return constant;
   }
}
