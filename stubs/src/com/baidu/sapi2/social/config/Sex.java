/* STAND-IN for the account SDK's sex enum (not served): the register inputs carry it; no caller names a constant. */
package com.baidu.sapi2.social.config;

public enum Sex {
}
