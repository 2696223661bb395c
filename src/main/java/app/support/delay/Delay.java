/*
 * Runtime-visible class annotation carrying a delay in milliseconds, 3000 unless set otherwise.
 */
package app.support.delay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Delay {
    long delayMillis() default 3000;
}
