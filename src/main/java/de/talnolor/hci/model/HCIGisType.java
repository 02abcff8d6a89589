/*
 * Maps seven wire strings to constants. The static block indexes each constant by its string so
 * fromValue can look one up, and toString returns that string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisType {

   @SerializedName("B")
   B("B"),
   @SerializedName("F")
   F("F"),
   @SerializedName("K")
   K("K"),
   @SerializedName("P")
   P("P"),
   @SerializedName("T")
   T("T"),
   @SerializedName("TE")
   TE("TE"),
   @SerializedName("U")
   U("U");
   private final String value;
   private static Map<String, HCIGisType> constants = new HashMap<String, HCIGisType>();

   static
   {
      for (HCIGisType c : values())
         constants.put(c.value, c);
   }
   
   private HCIGisType(String value)
   {
      this.value = value;
   }
   
   @Override
   public String toString()
   {
      return this.value;
   }
   
   public static HCIGisType fromValue(String value)
   {
      // Lookup is exact and case-sensitive: "te" or null finds no entry and throws
      // IllegalArgumentException carrying the input.
      HCIGisType constant = constants.get(value);
      if (constant == null)
         throw new IllegalArgumentException(value);
      else
         return constant;
   }
}
