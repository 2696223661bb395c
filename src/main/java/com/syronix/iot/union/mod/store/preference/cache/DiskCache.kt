package com.syronix.iot.union.mod.store.preference.cache

import java.io.File
import java.util.Properties

/**
 * A [Cacheable] kept in one properties file per name under the directory given to [initialize].
 * Values are stored as text and read back as the type asked for. Before [initialize] runs it keeps
 * its values in memory only.
 */
class DiskCache private constructor(private val name: String) : Cacheable {

    companion object {
        @Volatile
        private var directory: File? = null

        fun initialize(path: String) {
            directory = File(path).apply { mkdirs() }
        }
    }

    class Builder {
        private var name = "DiskCache"

        fun setName(name: String): Builder {
            this.name = name
            return this
        }

        fun build(): DiskCache = DiskCache(name)
    }

    private val file: File? = directory?.let { File(it, "$name.properties") }

    private val values = Properties().apply {
        file?.takeIf { it.exists() }?.inputStream()?.use { load(it) }
    }

    @Synchronized
    private fun read(key: String): String? = values.getProperty(key)

    @Synchronized
    private fun write(key: String, value: String?) {
        if (value == null) values.remove(key) else values.setProperty(key, value)
        file?.outputStream()?.use { values.store(it, null) }
    }

    override fun readBoolean(key: String, defValue: Boolean) = read(key)?.toBooleanStrictOrNull() ?: defValue
    override fun readFloat(key: String, defValue: Float) = read(key)?.toFloatOrNull() ?: defValue
    override fun readInt(key: String, defValue: Int) = read(key)?.toIntOrNull() ?: defValue
    override fun readLong(key: String, defValue: Long) = read(key)?.toLongOrNull() ?: defValue
    override fun readString(key: String, default: String) = read(key) ?: default
    override fun saveBoolean(key: String, value: Boolean) = write(key, value.toString())
    override fun saveFloat(key: String, value: Float) = write(key, value.toString())
    override fun saveInt(key: String, value: Int) = write(key, value.toString())
    override fun saveLong(key: String, value: Long) = write(key, value.toString())
    override fun saveString(key: String, value: String) = write(key, value)
    override fun removeKey(key: String) = write(key, null)

    @Synchronized
    override fun clearData() {
        values.clear()
        file?.delete()
    }

    override fun totalSize(): Long = file?.length() ?: 0L
}
