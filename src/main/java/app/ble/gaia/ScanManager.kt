package app.ble.gaia

/**
 * Counts the scan results since the scan state was reset; a scan failure is shown to the user
 * only while none has come.
 */
internal object ScanManager {
    private var results = 0

    fun init() = resetScanState()

    fun recordScanResult() {
        results++
    }

    fun shouldShowUser() = results == 0

    fun releaseAllScanClients() {
        results = 0
    }

    fun resetScanState() {
        results = 0
    }
}
