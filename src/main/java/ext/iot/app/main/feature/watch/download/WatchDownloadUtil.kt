package ext.iot.app.main.feature.watch.download

/** The device's SN as its Wi-Fi authorization code is read out: groups of four characters. */
object WatchDownloadUtil {
    fun addSpaceToSN(sn: String): String = sn.chunked(4).joinToString(" ")
}
