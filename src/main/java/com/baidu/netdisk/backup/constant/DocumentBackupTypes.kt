/*
 * Maps file extensions to document backup categories and back, using one fixed extension set per
 * category. Extension lookup ignores case.
 */
package com.baidu.netdisk.backup.constant

import java.util.Locale

private val pdfExtensions = setOf("pdf")

private val wordExtensions = setOf("doc", "docx", "pages")

private val excelExtensions = setOf("xls", "xlsx", "numbers")

private val pptExtensions = setOf("ppt", "pptx", "key")

private val txtExtensions = setOf("txt")

fun fromExtension(extension: String): DocumentBackupType? {
    // Lowercased with the default locale because the sets hold only lowercase names, so "DOCX"
    // gives WORD and an unknown one such as "zip" gives null.
    val ext = extension.lowercase(Locale.getDefault())
    return when {
        pdfExtensions.contains(ext) -> DocumentBackupType.PDF
        wordExtensions.contains(ext) -> DocumentBackupType.WORD
        excelExtensions.contains(ext) -> DocumentBackupType.EXCEL
        pptExtensions.contains(ext) -> DocumentBackupType.PPT
        txtExtensions.contains(ext) -> DocumentBackupType.TXT
        else -> null
    }
}

fun getExtensions(type: DocumentBackupType): Set<String> {
    // Returns the same sets that fromExtension checks, so both directions agree; any other type
    // gets an empty set.
    return when(type) {
        DocumentBackupType.PDF -> pdfExtensions
        DocumentBackupType.WORD -> wordExtensions
        DocumentBackupType.EXCEL -> excelExtensions
        DocumentBackupType.PPT -> pptExtensions
        DocumentBackupType.TXT -> txtExtensions
        else -> setOf()
    }
}
