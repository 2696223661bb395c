/* STAND-IN of the vendor speech SDK (not served): the engine a request config starts. */
package com.baidu.homework.voice.api;

import java.io.IOException;

public interface IVoiceEngine {
    void start() throws IOException;
    void stop();
    void cancel();
    void destroy();
    void pause();
    void resume();
    boolean isStarted();
    void feed(int evaluatorType, byte[] bytes, int offset);
}
