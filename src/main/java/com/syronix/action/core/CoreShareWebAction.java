package com.syronix.action.core;

/** The share a page asks for, handed to the app's share implementation. */
public class CoreShareWebAction {
    public static class CommonShareBean {
    }
}
