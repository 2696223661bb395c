package com.syronix.action.core;

/** The window options a page sets (its right-hand custom text button). */
public class CoreWindowConfigAction {
    public static class WindowConfigBean {
        public String customText = "";
        public String customTextColor = "";
    }
}
