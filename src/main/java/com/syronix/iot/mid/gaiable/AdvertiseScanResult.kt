package com.syronix.iot.mid.gaiable

import android.os.Parcelable

/**
 * What a BLE scan reports: a found device (ScanSuccessResult) or a failed scan (ScanFailedResult).
 */
abstract class AdvertiseScanResult : Parcelable
