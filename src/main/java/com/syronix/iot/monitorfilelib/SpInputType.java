/*
 * Seven string constants, each the simple name of a Java value type.
 */
package com.syronix.iot.monitorfilelib;

public interface SpInputType {
  String INTEGER = "Integer";
  String DOUBLE = "Double";
  String STRING = "String";
  String BOOLEAN = "Boolean";
  String FLOAT = "Float";
  String LONG = "Long";
  String HASHSET = "HashSet";
}
