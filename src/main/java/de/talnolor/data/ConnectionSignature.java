/*
 * Adds a pair of stops, a line and an operator to the change counts. Static helpers compare and
 * hash signatures field by field.
 */
package de.talnolor.data;

import java.util.Objects;

public interface ConnectionSignature extends ChangeCounts {

   /**
    * Two non-null signatures are equal when all three counts and all four strings match, with the
    * strings compared null-safely; otherwise only the same reference, including two nulls, counts
    * as equal.
    */
   static boolean equalsSignature(ConnectionSignature sigA, ConnectionSignature sigB) {
      if (sigA != null && sigB != null) {
         return sigA.getAddedCount() != sigB.getAddedCount()
               || sigA.getRemovedCount() != sigB.getRemovedCount()
               || sigA.getModifiedCount() != sigB.getModifiedCount()
               ? false
               : Objects.equals(sigA.getStopFrom(), sigB.getStopFrom())
                  && Objects.equals(sigA.getStopTo(), sigB.getStopTo())
                  && Objects.equals(sigA.getLine(), sigB.getLine())
                  && Objects.equals(
                     sigA.getOperator(), sigB.getOperator()
                  );
      } else {
         return sigA == sigB;
      }
   }

   /**
    * Sums the three counts and the hash codes of the non-null strings, so signatures that are
    * equal under equalsSignature always hash the same; null hashes to 0.
    */
   static int hashSignature(ConnectionSignature sig) {
      if (sig == null) {
         return 0;
      } else {
         int hash = sig.getAddedCount() + sig.getRemovedCount() + sig.getModifiedCount();
         if (sig.getStopFrom() != null) {
            hash += sig.getStopFrom().hashCode();
         }

         if (sig.getStopTo() != null) {
            hash += sig.getStopTo().hashCode();
         }

         if (sig.getLine() != null) {
            hash += sig.getLine().hashCode();
         }

         if (sig.getOperator() != null) {
            hash += sig.getOperator().hashCode();
         }

         return hash;
      }
   }

   String getStopFrom();

   String getStopTo();

   String getLine();

   String getOperator();
}
