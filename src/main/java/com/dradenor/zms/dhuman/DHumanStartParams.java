/*
 * Start settings handed to DHuman.init and on to native code: model, avatar, alpha flag, recording
 * flag, TTS and voice.
 */
package com.dradenor.zms.dhuman;

public class DHumanStartParams {
    public String model;
    public String avatarId;
    public boolean hasAlpha = true;
    public boolean audioRecord = false;
    public String tts;
    public String voiceId;

    public DHumanStartParams() {
    }

    /**
     * This constructor leaves audioRecord at its false default.
     */
    public DHumanStartParams(String model, String avatarId, boolean hasAlpha, String tts, String voiceId) {
        this.model = model;
        this.avatarId = avatarId;
        this.hasAlpha = hasAlpha;
        this.tts = tts;
        this.voiceId = voiceId;
    }
}
