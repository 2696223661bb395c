/*
 * Runtime-retained method annotation that gives a handler's action name, plus a flag that defaults
 * to false.
 */
package plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionHandler {
    String name();

    boolean requestOnActivityResult() default false;
}
