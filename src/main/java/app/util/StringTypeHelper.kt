package app.util

/**
 * One process-wide MmkvLiveDataStore instance typed to String.
 */
object StringTypeHelper : MmkvLiveDataStore<String>()
