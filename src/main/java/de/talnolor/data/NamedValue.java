/*
 * Exposes a name string and a value string through read-only getters.
 */
package de.talnolor.data;

public class NamedValue {
   private String name;
   private String value;

   public String getName() {
      return this.name;
   }

   public String getValue() {
      return this.value;
   }
}
