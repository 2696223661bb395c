/*
 * Callback reporting play progress as current and total positions.
 */
package com.dradenor.voice.v1.evaluate;

public interface PlayController$OnPlayStatusChangeListener {

    void onProgressChange(int curPosition, int totalPosition);
}
