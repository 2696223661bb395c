/*
 * Sets mutableLocalMic to true with setValue, which must run on the main thread.
 */
package com.syronix.iot.union.ui.videocall

fun PadVideoCallViewModel.markLocalMicReady() = mutableLocalMic.setValue(true)
