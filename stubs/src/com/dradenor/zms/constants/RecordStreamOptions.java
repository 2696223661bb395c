/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): record stream options. */
package com.dradenor.zms.constants;

public class RecordStreamOptions {}
