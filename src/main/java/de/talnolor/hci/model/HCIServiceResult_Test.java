/*
 * Holds the output values of a result that extends HCIServiceResult: eight boxed scalar fields and
 * five String fields, each marked @Expose and read or written through its own getter and setter.
 * The constructor gives the eight boxed fields the values their @DefaultValue annotations name. A
 * fresh instance therefore reports false, 0.0 or 0 for those fields and null for the five strings.
 * Setters store whatever they receive, including null, so a caller can replace any default with
 * null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

/***********************************************************************************************************************
 * HCIServiceResult_Test
 **********************************************************************************************************************/
public class HCIServiceResult_Test extends HCIServiceResult {


  /**
   * Starts as false through the constructor, which matches the annotation text "false".
   */
  @Expose
  @DefaultValue("false")
  private Boolean outBool;
  @Expose
  private String  outDate;
  @Expose
  private String  outDateTime;
  /**
   * The annotation text "0.000000" and the constructor's 0.0 denote the same Double value, so both
   * give zero.
   */
  @Expose
  @DefaultValue("0.000000")
  private Double  outFloat;
  @Expose
  @DefaultValue("0") 
  private Integer outInt;
  /**
   * Typed Integer, so it holds values only within the int range, from -2147483648 to 2147483647.
   */
  @Expose
  @DefaultValue("0")
  private Integer outLong;  
  @Expose
  private String  outStr;
  @Expose
  private String  outTime;
  @Expose
  private String  output;  
  @Expose
  @DefaultValue("false")
  private Boolean outputBool;  
  @Expose
  @DefaultValue("0.000000")
  private Double  outputFloat; 
  @Expose
  @DefaultValue("0")
  private Integer outputInt;
  @Expose
  @DefaultValue("0")
  private Integer outputLong;


  /**********
   * getOutBool
   */
  public Boolean getOutBool() 
  {
    // Returns the boxed value itself, so a caller that unboxes it must allow for null if a setter
    // stored null.
    return outBool;
  }
  
  
  /**********
   * setOutBool
   */
  public void setOutBool(Boolean outBool)
  {
    this.outBool = outBool;
  }  

  
  /**********
   * getOutDate
   */
  public String getOutDate() 
  {
    return outDate;
  }
  
  
  /**********
   * setOutDate
   */
  public void setOutDate(String outDate)
  {
    this.outDate = outDate;
  }
  
  
  /**********
   * getOutDateTime
   */
  public String getOutDateTime()
  {
    return outDateTime;
  }

  
  /**********
   * setOutDateTime
   */
  public void setOutDateTime(String outDateTime)
  {
    this.outDateTime = outDateTime;
  }
  
  
  /**********
   * getOutFloat
   */
  public Double getOutFloat() 
  {
    return outFloat;
  }
  
  
  /**********
   * setOutFloat
   */
  public void setOutFloat(Double outFloat)
  {
    this.outFloat = outFloat;
  }
  
  
  /**********
   * getOutInt
   */
  public Integer getOutInt() 
  {
    return outInt;
  }
  
  
  /**********
   * setOutInt
   */
  public void setOutInt(Integer outInt)
  {
    this.outInt = outInt;
  }  
  
  
  /**********
   * getOutLong
   */
  public Integer getOutLong() 
  {
    return outLong;
  }
  
  
  /**********
   * setOutLong
   */
  public void setOutLong(Integer outLong)
  {
    this.outLong = outLong;
  }
  
  
  /**********
   * getOutStr
   */
  public String getOutStr() 
  {
    return outStr;
  }
  
  
  /**********
   * setOutStr
   */
  public void setOutStr(String outStr)
  {
    this.outStr = outStr;
  }
  
  
  /**********
   * getOutTime
   */
  public String getOutTime() 
  {
    return outTime;
  }
  
  
  /**********
   * setOutTime
   */
  public void setOutTime(String outTime)
  {
    this.outTime = outTime;
  }

  
  /**********
   * getOutput
   */
  public String getOutput() 
  {
    return output;
  }
  
  
  /**********
   * setOutput
   */
  public void setOutput(String output)
  {
    this.output = output;
  }

  
  /**********
   * getOutputBool
   */
  public Boolean getOutputBool() 
  {
    return outputBool;
  }
  
  
  /**********
   * setOutputBool
   */
  public void setOutputBool(Boolean outputBool)
  {
    this.outputBool = outputBool;
  }
  
  
  /**********
   * getOutputFloat
   */
  public Double getOutputFloat() 
  {
    return outputFloat;
  }  
  
  
  /**********
   * setOutputFloat
   */
  public void setOutputFloat(Double outputFloat)
  {
    this.outputFloat = outputFloat;
  }
  
  
  /**********
   * getOutputInt
   */
  public Integer getOutputInt() 
  {
    return outputInt;
  }
  
  
  /**********
   * setOutputInt
   */
  public void setOutputInt(Integer outputInt)
  {
    this.outputInt = outputInt;
  }  
  
  
  /**********
   * getOutputLong
   */
  public Integer getOutputLong() 
  {
    return outputLong;
  }
  
  
  /**********
   * setOutputLong
   */
  public void setOutputLong(Integer outputLong)
  {
    this.outputLong = outputLong;
  }
  
  
  /**********
   * set defaults
   */
  public HCIServiceResult_Test() 
  {
    // super() runs first, so the HCIServiceResult part is built before the defaults below are
    // written.
    super();
    
    // These values match the @DefaultValue annotations on the fields; changing one side without
    // the other would let the two disagree.
    outBool = false;
    outFloat = 0.0;
    outInt = 0;
    outLong = 0;
    
    // The output* group repeats the out* defaults one field at a time: false, 0.0, 0 and 0.
    outputBool = false;
    outputFloat = 0.0;
    outputInt = 0;
    outputLong = 0;   
  } //constructor

} //class HCIServiceResult_Test
