package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of items. nCols and nRows are not checked against the size of itemL, and either may be
 * null.
 */
public class HCIGrid {

   /**
    * Starts empty. The getter returns this same list, and the setter stores the given reference
    * without copying it.
    */
   @Expose
   private List<HCIGridItem> itemL = new ArrayList<HCIGridItem>();
   @Expose
   private Integer nCols;
   @Expose
   private Integer nRows;
   @Expose
   private String title;
   @Expose
   private HCIGridContentType type;

   /**
    * 
    * @return
    *     The itemL
    */
   public List<HCIGridItem> getItemL() {
      return itemL;
   }

   /**
    * 
    * @param itemL
    *     The itemL
    */
   public void setItemL(List<HCIGridItem> itemL) {
      this.itemL = itemL;
   }

   /**
    * 
    * @return
    *     The nCols
    */
   public Integer getNCols() {
      return nCols;
   }

   /**
    * 
    * @param nCols
    *     The nCols
    */
   public void setNCols(Integer nCols) {
      this.nCols = nCols;
   }

   /**
    * 
    * @return
    *     The nRows
    */
   public Integer getNRows() {
      return nRows;
   }

   /**
    * 
    * @param nRows
    *     The nRows
    */
   public void setNRows(Integer nRows) {
      this.nRows = nRows;
   }

   /**
    * 
    * @return
    *     The title
    */
   public String getTitle() {
      return title;
   }

   /**
    * 
    * @param title
    *     The title
    */
   public void setTitle(String title) {
      this.title = title;
   }

   /**
    * 
    * @return
    *     The type
    */
   public HCIGridContentType getType() {
      return type;
   }

   /**
    * 
    * @param type
    *     The type
    */
   public void setType(HCIGridContentType type) {
      this.type = type;
   }

}
