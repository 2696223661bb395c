/*
 * Declares an empty public class with no fields or methods.
 */
package h.a0.empty;

public class EmptyHolder {


}
