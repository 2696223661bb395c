package com.dradenor.zms.dhuman;

public interface DHumanCallback {


    /**
     * @param type    事件类型
     * @param message 事件消息
     * @param cmd     指令类型
     * @param extra   附加字段
     */
    void onEvent(DHumanEventType type, String message,int cmd, String extra);
     /**
      * Native event codes are positions in this list, so inserting or reordering entries changes
      * what each code means.
      */
     enum DHumanEventType {
        Connected,              //连接
        DisConnected,           //断开
        FirstFrame,             //第一帧画面
        SendText,               //提交文字消息（结果）
        SendAudio,              //提交音频分片消息（结果）
        Subtitles,              //字幕
        SubtitlesProcessing,    //实时字幕
        Interrupt,              //打断
        Error,                  //错误
        QosStats                // qos 业务表现
        ;

        /**
         * Out-of-range codes map to Error, indistinguishable from a real error event.
         */
        public static DHumanEventType fromNative(int index) {
            DHumanEventType[] values = DHumanEventType.values();
            if (index < 0 || index >= values.length) {
                return Error;
            }
            return values[index];
        }
    }
}
