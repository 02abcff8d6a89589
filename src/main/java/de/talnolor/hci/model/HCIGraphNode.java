/*
 * Holds a list of sub-graph nodes and an integer graphX, both exposed to the de.talnolor.gson
 * mapper and marked with the RMV.3 extension.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIGraphNode {

   /**
    * Starts as an empty list, so a fresh node returns a list rather than null. The setter can
    * still store null, and graphX stays null until it is set.
    */
   @Extension("RMV.3")
   @Expose
   private List<HCISubGraphNode> subGraphNodes = new ArrayList<HCISubGraphNode>();
   
   @Extension("RMV.3")
   @Expose
   private Integer graphX;
   
   /**
    * 
    * @return
    *     The subGraphNodes
    */
   public List<HCISubGraphNode> getSubGraphNodes() {
       return subGraphNodes;
   }

   /**
    * 
    * @param subGraphNodes
    *     The subGraphNodes
    */
   public void setSubGraphNodes(List<HCISubGraphNode> subGraphNodes) {
       this.subGraphNodes = subGraphNodes;
   }

   /**
    * 
    * @return
    *     The graphX
    */
   public Integer getGraphX() {
       return graphX;
   }

   /**
    * 
    * @param graphX
    *     The graphX
    */
   public void setGraphX(Integer graphX) {
       this.graphX = graphX;
   }
}
