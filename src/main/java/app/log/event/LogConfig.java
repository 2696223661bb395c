/*
 * An empty abstract class with no fields or methods, usable only through subclasses.
 */
package app.log.event;

public abstract class LogConfig {

}
