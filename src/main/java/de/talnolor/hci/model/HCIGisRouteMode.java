/*
 * Maps the wire strings B, F, T and U to constants through a map built once in the static block.
 * toString and fromValue convert in opposite directions.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisRouteMode {

   @SerializedName("B")
   B("B"),
   @SerializedName("F")
   F("F"),
   @SerializedName("T")
   T("T"),
   @SerializedName("U")
   U("U");
   private final String value;
   private static Map<String, HCIGisRouteMode> constants = new HashMap<String, HCIGisRouteMode>();

   static
   {
      // Enum constants are built before the other static members, so values() already holds all
      // four here.
      for (HCIGisRouteMode c : values())
         constants.put(c.value, c);
   }
   
   private HCIGisRouteMode(String value)
   {
      this.value = value;
   }
   
   @Override
   public String toString()
   {
      return this.value;
   }
   
   public static HCIGisRouteMode fromValue(String value)
   {
      HCIGisRouteMode constant = constants.get(value);
      if (constant == null)
         throw new IllegalArgumentException(value);
      else
         return constant;
   }
}
