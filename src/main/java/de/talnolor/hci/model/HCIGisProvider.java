/*
 * Maps four wire strings to constants. The static block indexes each constant by its string,
 * fromValue looks one up, and toString returns the same string, so fromValue(c.toString()) gives
 * back c.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisProvider {

   @SerializedName("E")
   E("E"),
   @SerializedName("H")
   H("H"),
   @SerializedName("M")
   M("M"),
   @SerializedName("U")
   U("U");
   private final String value;
   private static Map<String, HCIGisProvider> constants = new HashMap<String, HCIGisProvider>();

   static
   {
      for (HCIGisProvider c : values())
         constants.put(c.value, c);
   }
   
   private HCIGisProvider(String value)
   {
      this.value = value;
   }
   
   @Override
   public String toString()
   {
      return this.value;
   }
   
   public static HCIGisProvider fromValue(String value)
   {
      HCIGisProvider constant = constants.get(value);
      // An unknown string, or null, finds no entry and throws IllegalArgumentException with the
      // input as message.
      if (constant == null)
         throw new IllegalArgumentException(value);
      else
         return constant;
   }
}
