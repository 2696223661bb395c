package com.syronix.iot.union.mod.player.viewmodel

import android.os.Looper
import app.audio.SearchDetailVideoPlayer
import com.syronix.iot.union.utils.VideoPlayerHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Video answer job: a page's answer video plays through the app's video player, and the player screen's play/pause reach it. */
@RunWith(RobolectricTestRunner::class)
class SearchDetailVideoPlayerViewModelTest {

    @Test
    fun anAnswerVideoPlaysAndPlayPauseAreNotSwapped() {
        val vm = SearchDetailVideoPlayerViewModel
        VideoPlayerHelper.play(RuntimeEnvironment.getApplication(), "Answer", mutableListOf("file:///video/answer.mp4"))
        val deadline = System.currentTimeMillis() + 5_000
        while (vm.mediaItemCountLiveData.value != 1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("file:///video/answer.mp4", SearchDetailVideoPlayer.currentMediaItem?.playbackProperties?.uri.toString())
        val player = SearchDetailVideoPlayer.getPlayer()!!
        assertTrue(player.playWhenReady)

        vm.pause()
        assertFalse(player.playWhenReady)
        vm.play()
        assertTrue(player.playWhenReady)
        vm.release()
        assertEquals(0, SearchDetailVideoPlayer.mediaItemCount)
    }
}
