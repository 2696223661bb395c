/*
 * Defines the line separator as a single newline character.
 */
package com.syronix.rlog.storage;

public interface Constant {
    String lineSeperator = "\n";
}
