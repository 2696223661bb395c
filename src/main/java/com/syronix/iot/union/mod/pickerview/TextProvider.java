package com.syronix.iot.union.mod.pickerview;

/** An item of a wheel that gives its own display text. */
public interface TextProvider {
    String provideText();
}
