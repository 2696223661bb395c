/* STAND-IN of the vendor service router's marker annotation (not served): marks a service implementation. */
package com.dradenor.router.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ServiceImpl {}
