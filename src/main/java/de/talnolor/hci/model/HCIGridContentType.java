/*
 * Maps the wire strings G, OH and S to constants. The static block indexes each constant by its
 * string, fromValue reads that map, and toString returns the string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGridContentType {

   @SerializedName("G")
   G("G"),
   @SerializedName("OH")
   OH("OH"),
   @SerializedName("S")
   S("S");
   private final String value;
   private static Map<String, HCIGridContentType> constants = new HashMap<String, HCIGridContentType>();

   static
   {
      for (HCIGridContentType c : values())
         constants.put(c.value, c);
   }
   
   private HCIGridContentType(String value)
   {
      this.value = value;
   }
   
   @Override
   public String toString()
   {
      return this.value;
   }
   
   public static HCIGridContentType fromValue(String value)
   {
      // Any other string, including null, finds no entry and throws IllegalArgumentException.
      HCIGridContentType constant = constants.get(value);
      if (constant == null)
         throw new IllegalArgumentException(value);
      else
         return constant;
   }
}
