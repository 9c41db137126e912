/*
 * Mutable holder of four public fields with no behaviour.
 */
package com.umeng.pro;

public class PlainDataRecord {
  public long timestamp;
  public int level;
  public String label;
  public int count; 
}
