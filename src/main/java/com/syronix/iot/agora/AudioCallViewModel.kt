/*
 * Runs one audio call through an RTC engine. joinChannel creates the engine when none is
 * published, joins, and on success starts a once-per-second duration counter. leaveChannel stops
 * the counter, leaves, and destroys the engine. The joining and leaving flags turn each request
 * into a no-op while either one is running. Outcomes are published from IO coroutines with
 * postValue, and the clear methods set the one-shot join and leave results back to null.
 */
package com.syronix.iot.agora

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import agora.rtc.AgoraRtcFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import kotlinx.coroutines.delay

class AudioCallViewModel(private val agoraRepo: AgoraRtcFacade) : ViewModel() {

  val rtcEngineLiveData by lazy { MutableLiveData<RtcEngine>() }
  val isAudioCallingLiveData by lazy { MutableLiveData<Boolean>() }
  val audioCallDurationLiveData by lazy { MutableLiveData<Long>() }

  val joinChannelResultLiveData by lazy { MutableLiveData<Boolean>() }
  val leaveChannelResultLiveData by lazy { MutableLiveData<Boolean>() }

  private var joining = false
  private var leaving = false
  @Volatile private var durationTimerJob: Job? = null

  fun joinChannel(token: String, channelName: String) {
    // Returns with no effect while a join or leave is in progress, so repeated calls cannot start
    // a second engine or join.
    if (joining || leaving) return
    joining = true
    viewModelScope.launch(Dispatchers.IO) {
      var engine: RtcEngine? = rtcEngineLiveData.value
      if (engine == null) {
        engine = agoraRepo.createEngine("YOUR_AGORA_APP_ID", handler)
        rtcEngineLiveData.postValue(engine)
      }
      // createEngine can return null; in that case the failure is posted and the flag is reset
      // before returning, otherwise every later join would be refused.
      if (engine == null) {
        joinChannelResultLiveData.postValue(false)
        joining = false
        return@launch
      }

      engine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
      // Only the first element of the pair returned by joinChannel is used as the success flag.
      val result = agoraRepo.joinChannel(engine, token, channelName).first
      joinChannelResultLiveData.postValue(result)
      if (result) {
        isAudioCallingLiveData.postValue(true)
        audioCallDurationLiveData.postValue(0)
        startDurationTimer()
      } else {
        // A failed join destroys the engine and clears its LiveData, so the next join builds a
        // fresh one.
        agoraRepo.destroyEngine()
        rtcEngineLiveData.postValue(null)
      }
      joining = false
    }
  }

  fun clearJoinResult() {
    joinChannelResultLiveData.postValue(null)
  }

  fun leaveChannel() {
    val engine = rtcEngineLiveData.value
    if (joining || leaving || engine == null) return
    leaving = true
    // The timer is cancelled before the leave starts, so no tick lands after the duration is reset
    // to 0.
    durationTimerJob?.cancel()
    viewModelScope.launch(Dispatchers.IO) {
      val result = agoraRepo.leaveChannel(engine).first
      leaveChannelResultLiveData.postValue(result)
      isAudioCallingLiveData.postValue(false)
      audioCallDurationLiveData.postValue(0)
      agoraRepo.destroyEngine()
      rtcEngineLiveData.postValue(null)
      leaving = false
    }
  }

  fun clearLeaveResult() {
    leaveChannelResultLiveData.postValue(null)
  }

  override fun onCleared() {
    super.onCleared()
    durationTimerJob?.cancel()
    // viewModelScope is already cancelled here, so the engine is left and destroyed directly
    // rather than in a coroutine.
    val engine = rtcEngineLiveData.value ?: return
    engine.leaveChannel()
    RtcEngine.destroy()
  }

  // Ticks the call duration once per second while the call is active.
  private fun startDurationTimer() {
    durationTimerJob?.cancel()
    durationTimerJob = viewModelScope.launch(Dispatchers.IO) {
      delay(1000)
      // Adds one to the current value and treats an unset value as 0. For example, three ticks
      // after a join has posted 0 give 3.
      audioCallDurationLiveData.postValue((audioCallDurationLiveData.value ?: 0L) + 1)
      val isAudioCalling = isAudioCallingLiveData.value ?: false
      // The timer reschedules itself only while the calling flag is true; leave and a new start
      // cancel the running one.
      if (isAudioCalling) startDurationTimer()
    }
  }

  /**
   * Created on the first createEngine call and shared by every engine this view model creates.
   */
  private val handler: IRtcEngineEventHandler by lazy { RtcEventHandler() }

  /**
   * Passes each engine callback on to the base handler; none of these callbacks changes any
   * view-model state.
   */
  private class RtcEventHandler : IRtcEngineEventHandler() {
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
      super.onJoinChannelSuccess(channel, uid, elapsed)
      "$this: onJoinChannelSuccess"
    }

    override fun onLeaveChannel(stats: RtcStats?) {
      super.onLeaveChannel(stats)
      "$this: onLeaveChannel"
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
      super.onUserJoined(uid, elapsed)
      "$this: onUserJoined"
    }

    override fun onUserOffline(uid: Int, reason: Int) {
      super.onUserOffline(uid, reason)
      "$this: onUserOffline"
    }
  }
}
