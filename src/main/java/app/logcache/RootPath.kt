/*
 * Four storage roots; FileManager maps each cache type onto one.
 */
package app.logcache

import java.io.File

data class RootPath(
    var inner_file: File,
    var inner_cache: File,
    var ext_file: File,
    var ext_cache: File
)
