// Stand-in for the nlog statistics SDK (not served): its uploader, called by its shrunk name k(url,
// content). It keeps what it is handed instead of sending it.
package com.dradenor.nlog.core

open class Uploader {
    val sent: MutableList<Pair<String, String>> = mutableListOf()

    open fun k(url: String, content: String) {
        synchronized(sent) { sent.add(url to content) }
    }
}
