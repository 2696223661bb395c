/*
 * Drives the shared AudioPlayer singleton from a hybrid call. playStatus picks the action: -1
 * pauses or interrupts, 0 stops, 1 plays. Every report from the player becomes a Result holding
 * code, duration, errMsg and, under data, the url, which is then passed to the callback. If param
 * or activity is null, the method returns and the callback is never called.
 */
package com.syronix.action.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.base.Callback;
import com.syronix.action.model.HYCore_audioDisplayModel;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.syronix.page.utils.AudioPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CoreAudioDisplayPluginAction {

    public void onPluginAction(PluginCall pluginCall, HYCore_audioDisplayModel.Param param,
                               Callback<HYCore_audioDisplayModel.Result> callback) {
        final Activity activity = pluginCall.getActivity();
        if (param == null || activity == null) {
            return;
        }
        // One callback object serves every player action, so the page tells replies apart only by
        // code and the url in data.
        AudioPlayer.Callback audioCallback = new AudioPlayer.Callback() {

            @Override
            public void call(long code, long duration, String errMsg, String url)
                    throws JSONException {
                HYCore_audioDisplayModel.Result result = new HYCore_audioDisplayModel.Result();
                result.code = code;
                result.duration = duration;
                result.errMsg = errMsg;
                Map<String, String> map = new HashMap<>();
                map.put("url", url);
                result.data = map;
                callback.callback(result);
            }
        };
        try {
            // The long fields are cast to int. A value outside -1, 0 and 1 matches no branch and
            // does nothing, with no reply.
            int playStatus = (int) param.playStatus;
            String playUrl = param.url;
            int isLoop = (int) param.loop;
            int interrupt = (int) param.interrupt;
            if (-1 == playStatus) {
                if (TextUtils.isEmpty(playUrl)) {  //传空的url播放语音才会中断
                    AudioPlayer.getInstance().interrupt(audioCallback);
                } else {
                    AudioPlayer.getInstance().pause(playUrl, audioCallback);
                }
            } else if (0 == playStatus) {// 停止播放
                AudioPlayer.getInstance().stop(playUrl, audioCallback);
            } else if (1 == playStatus) {
                // With interrupt set to 1, any current playback is cut off before the new url
                // starts. For example, playStatus 1, interrupt 1 and loop 1 interrupt first and
                // then play on a loop.
                if (interrupt == 1) {// 需要中断
                    AudioPlayer.getInstance().interrupt(audioCallback);
                }
                AudioPlayer.getInstance().play(activity, playUrl, (isLoop == 1), audioCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
