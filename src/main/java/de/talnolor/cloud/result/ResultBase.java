/*
 * Abstract result carrying an integer code fixed at construction; subclasses may override getCode.
 */
package de.talnolor.cloud.result;

public abstract class ResultBase
{
  private int code;

  public ResultBase(int code)
  {
    this.code = code;
  }

  public int getCode()
  {
    return code;
  }
}
