/*
 * Annotation kept at runtime and allowed only on Kotlin properties, since the empty Java target
 * admits no Java declaration. It carries a key and a float defValue that defaults to 0.
 */
package app.pref.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Target({})
@Retention(RetentionPolicy.RUNTIME)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.PROPERTY})
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)

public @interface FloatPref {
    String key();
    float defValue() default 0F;
}
