/*
 * Declares an empty package-private final class with no members.
 */
package app.logcache;

final class CacheTypeMapping {
}
