/*
 * Gives one player instance its own handle onto the shared ZybPlayerManager singleton. The
 * constructor initialises the manager's native SDK (no further setup if that is already done) and
 * obtains a native player id, and every method then forwards to the manager with that id. Control
 * calls such as play, pause, seekTo and release are queued on the manager's single worker thread
 * and return before they take effect, while getters and takeCapture call into native code
 * directly.
 */
package com.brivolix.zybplayer;

import android.content.Context;
import android.view.Surface;

public class ZybPlayerCore {
    /**
     * -1 only until the constructor stores the id returned by the manager; it is not changed
     * afterwards.
     */
    private int playerId = -1;

    /**
     * init must come before distributePlayer so the native SDK exists when the player id is
     * allocated.
     */
    public ZybPlayerCore(Context context) {
        ZybPlayerManager.getInstance().init(context);
        playerId = ZybPlayerManager.getInstance().distributePlayer();
    }

    public int getCurrentPosition() {
        return ZybPlayerManager.getInstance().getCurrentPosition(playerId);
    }

    public int getDuration() {
        return ZybPlayerManager.getInstance().getDuration(playerId);
    }

    public float getPlaySpeed() {
        return ZybPlayerManager.getInstance().getPlaySpeed(playerId);
    }

    public void getPlayerStatistics(PlayerStatistics playerStatistics) {
        ZybPlayerManager.getInstance().getPlayerStatistics(playerId, playerStatistics);
    }

    /**
     * Maps the native status codes 0 to 6 onto the enum in order; any other code, for example -1
     * or 7, is reported as ZybPlayerStateClose.
     */
    public PlayerState.ZybPlayerState getStatus() {

        int state = ZybPlayerManager.getInstance().getStatus(playerId);

        if (state == 0) return PlayerState.ZybPlayerState.ZybPlayerStateClose;
        if (state == 1) return PlayerState.ZybPlayerState.ZybPlayerStateInited;
        if (state == 2) return PlayerState.ZybPlayerState.ZybPlayerStateOpenning;
        if (state == 3) return PlayerState.ZybPlayerState.ZybPlayerStatePlaying;
        if (state == 4) return PlayerState.ZybPlayerState.ZybPlayerStatePause;
        if (state == 5) return PlayerState.ZybPlayerState.ZybPlayerStateBuffering;
        if (state == 6) return PlayerState.ZybPlayerState.ZybPlayerStatePrepare;

        return PlayerState.ZybPlayerState.ZybPlayerStateClose;
    }

    public void muteAudio(boolean bMute) {
        ZybPlayerManager.getInstance().muteAudio(playerId, bMute);
    }

    public void pause() {
        ZybPlayerManager.getInstance().pause(playerId);
    }

    /**
     * Queued, not immediate: a getStatus right after play may still report the previous state.
     */
    public void play() {
        ZybPlayerManager.getInstance().play(playerId);
    }

    public void prepareAndPlay(final String url, final Surface surface, final String signalFile, final PlayerOptions options) {
        ZybPlayerManager.getInstance().PrepareAndPlay(playerId, url, surface, signalFile, options);
    }

    /**
     * The manager forgets the id at once; if no other player is registered it also schedules SDK
     * cleanup, and a later ZybPlayerCore sets the SDK up again.
     */
    public void release() {
        ZybPlayerManager.getInstance().release(playerId);
    }

    public void resume() {
        ZybPlayerManager.getInstance().resume(playerId);
    }

    public void seekTo(int second) {
        ZybPlayerManager.getInstance().seekTo(playerId, second);
    }

    public void setPlaySpeed(float playSpeed) {
        ZybPlayerManager.getInstance().setPlaySpeed(playerId, playSpeed);
    }

    public void setPlayerListener(ZybPlayerEventListener playerEventListener) {
        ZybPlayerManager.getInstance().setPlayerListener(playerId, playerEventListener);
    }

    public void stop() {
        ZybPlayerManager.getInstance().stop(playerId);
    }

    /**
     * Only attempts a capture while playing; true means the request was handed to native code, not
     * that the file exists, and completion is reported through the listener's onCaptureComplete.
     */
    public boolean takeCapture(String fileName) {
        if (getStatus() == PlayerState.ZybPlayerState.ZybPlayerStatePlaying) {
            ZybPlayerManager.getInstance().takeCapture(playerId, fileName);
            return true;
        }

        return false;
    }
}
