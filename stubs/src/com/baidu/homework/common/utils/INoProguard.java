/* STAND-IN of the vendor base library (not served): marker of classes kept by the shrinker. */
package com.baidu.homework.common.utils;

public interface INoProguard {
}
