package com.syronix.iot.union.mod.player.viewmodel

import android.os.Looper
import app.audio.MallAudioPlayer
import com.syronix.iot.union.mid.app_api.bean.MallAudioVoice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The album player's queue: next, previous, pause, stop and the sleep timer, as the player screen drives them. */
@RunWith(RobolectricTestRunner::class)
class MallAudioPlayerViewModelTest {
    private val vm = MallAudioPlayerViewModel

    private fun voice(id: Int, url: String?) = MallAudioVoice(id = id, name = "voice $id", voiceUrl = url)

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun currentVoice() = MallAudioPlayer.currentMediaItem?.playbackProperties?.tag as MallAudioVoice

    @Test
    fun nextPreviousAndStopMoveThroughTheAlbum() {
        val voices = (1..3).map { voice(it, "file:///album/$it.mp3") }
        MallAudioPlayer.loadVoices(RuntimeEnvironment.getApplication(), voices, defaultIndex = 1)
        idleUntil { vm.mediaItemCountLiveData.value == 3 }
        assertEquals(2, currentVoice().id)
        assertTrue(vm.hasNextLiveData.value!! && vm.hasPreviousLiveData.value!!)

        vm.skipToNext()
        idleUntil { vm.currentWindowIndexLiveData.value == 2 }
        assertEquals(3, currentVoice().id)
        assertFalse(MallAudioPlayer.hasNext())
        vm.skipToNext()
        assertEquals(2, MallAudioPlayer.currentWindowIndex)

        vm.skipToPrevious()
        vm.skipToPrevious()
        assertEquals(1, currentVoice().id)
        vm.pause()
        assertEquals(false, MallAudioPlayer.isPlaying)

        vm.seekToWindow(2)
        assertEquals(3, currentVoice().id)
        vm.stopPlayback()
        idleUntil { vm.mediaItemCountLiveData.value == 0 }
        assertEquals(0, MallAudioPlayer.mediaItemCount)
        assertEquals(Int.MAX_VALUE, vm.clearMediaItemsSecondsInFutureLiveData.value)
    }

    @Test
    fun onlyTheLastSleepTimerStandsAndCancellingClearsIt() {
        MallAudioPlayer.loadVoices(RuntimeEnvironment.getApplication(), listOf(voice(8, "file:///album/8.mp3")))
        vm.startSleepTimer(600)
        vm.startSleepTimer(1200)
        idleUntil { (vm.clearMediaItemsSecondsUntilFinishedLiveData.value ?: 0L) in 601L..1199L }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(vm.clearMediaItemsSecondsUntilFinishedLiveData.value!! > 600)
        assertEquals(1200, vm.clearMediaItemsSecondsInFutureLiveData.value)
        vm.cancelCountdown()
        idleUntil { vm.clearMediaItemsSecondsInFutureLiveData.value == Int.MAX_VALUE }
        assertEquals(Int.MAX_VALUE.toLong(), vm.clearMediaItemsSecondsUntilFinishedLiveData.value)
        assertEquals(1, MallAudioPlayer.mediaItemCount)
        vm.stopPlayback()
    }
}
