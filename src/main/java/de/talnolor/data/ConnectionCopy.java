package de.talnolor.data;

/**
 * Copies the fields of another Place into a new instance. A null source leaves every field at
 * its default.
 */
public class ConnectionCopy extends Place {

   public ConnectionCopy(Place other) {
      if (other != null) {
         this.setPrimaryName(other.getPrimaryName());
         this.setSubIndex(other.getSubIndex());
         this.setType(other.getType());
         this.setCoordX(other.getCoordX());
         this.setCoordY(other.getCoordY());
         // The display name of the source becomes this copy's alternate name.
         this.setAlternateName(other.getDisplayName());
         this.setLabel(other.getLabel());
         this.setMatchScore(other.getMatchScore());
         this.setHidden(other.isHidden());
         this.setComment(other.getComment());
         this.setSubtitle(other.getSubtitle());
         // The products reference is shared with the source, not copied.
         this.products = other.getProducts();
      }
   }
}
