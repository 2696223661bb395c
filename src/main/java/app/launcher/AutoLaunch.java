/*
 * Runtime-visible class marker; when LaunchTracker is disabled, only activities carrying it
 * trigger OAID launch reporting.
 */
package app.launcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoLaunch {
}
