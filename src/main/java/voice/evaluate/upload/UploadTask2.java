/*
 * Runs one evaluation upload on its own looper thread: after start(), callers post connect, end,
 * cancel, destroy or retry requests, and audio arrives as message 1 carrying a byte array;
 * dispatchMessage executes all of them in order against a single IDataUploader chosen from the
 * config. Uploader events pass through internalCallBack, which forwards them to the caller's
 * listener and manages the delayed messages 3 and 6. A set stopped flag or a missing handler makes
 * the send methods ignore requests, and quitLooper sets stopped once the thread is told to end.
 */
package voice.evaluate.upload;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradenor.voice.v1.evaluate.upload.IDataUploader;
import com.dradenor.voice.v1.evaluate.upload.IUploadResultCallBack;

import app.support.ErrorReporter;
import speech.evaluate.util.NlogEvents;
import voice.evaluate.zyb.config.RequestConfig;

@SuppressLint("NewApi")
public class UploadTask2 extends HandlerThread {

    private IUploadResultCallBack externalCallBack; // 用户传进来的Listener

    // 仅仅内部使用
    private IUploadResultCallBack internalCallBack;

    private RequestConfig config;

    /**
     * Created on the looper thread in onLooperPrepared; volatile because the send methods read it
     * from caller threads.
     */
    private volatile Handler handler;

    private IDataUploader uploader;

    private volatile boolean stopped;

    /**
     * Zero or below means no connection-check message is pending; onSendData stores the send time
     * when it schedules message 6, and message 6 resets this to -1.
     */
    private long lastSendTime;

    public boolean isStopped() {
        return stopped;
    }

    // 设置Listener
    public void setResultCallBack(IUploadResultCallBack externalCallBack){
        this.externalCallBack = externalCallBack;
    }

    public UploadTask2(RequestConfig config){
        super("UploadTask");
        this.config = config;
        // Operation type 1 gets WsDataUploader with WebSocket, otherwise HttpAudioUploader; any
        // other type gets WsDataUploader or HttpDataUploader.
        if(config.getOperationType() == 1){
            if(config.zybRequestConfig.isUseWebSocket()){
                if(config.zybRequestConfig.useAdapterUploader()){
                    uploader = new WsDataUploader(config);
                }else{
                    uploader = new WsDataUploader(config);
                }
            }else{
                if(config.zybRequestConfig.useAdapterUploader()){
                    uploader = new HttpAudioUploader(this.config);
                }else{
                    uploader = new HttpAudioUploader(this.config);
                }
            }
        }else{
            if(config.zybRequestConfig.isUseWebSocket()) {
                if(config.zybRequestConfig.useAdapterUploader()){
                    uploader = new WsDataUploader(config);
                }else{
                    uploader = new WsDataUploader(config);
                }
            }else{
                if(config.zybRequestConfig.useAdapterUploader()){
                    uploader = new HttpDataUploader(config);
                }else{
                    uploader = new HttpDataUploader(config);
                }
            }
        }
        // Every event goes to the external listener if one is set; some events also drive this
        // thread's timers or end it.
        internalCallBack = new IUploadResultCallBack(){

            @Override
            public void onReady(int code, String msg) {
                if(externalCallBack != null){
                    externalCallBack.onReady(code, msg);
                }
            }

            @Override
            public void onOpen() {
                if(externalCallBack != null){
                    externalCallBack.onOpen();
                }
            }

            @Override
            public void onConnecting()  {
                if(externalCallBack != null){
                    externalCallBack.onConnecting();
                }
            }

            @Override
            public void onReceiveData(UploadResultData data) {
                if(externalCallBack != null){
                    externalCallBack.onReceiveData(data);
                }
                // A received response cancels any pending response-timeout message 3.
                if(!isUnavailable("onReceiveData")){
                    if(handler.hasMessages(3)){
                        handler.removeMessages(3);
                        boolean logEnable = config.logEnable;
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                if(!isUnavailable("onError")){
                    handler.removeMessages(3);
                }
                if(externalCallBack != null){
                    externalCallBack.onError(code, msg);
                }
                // For operation type 0, an error before any data was sent still reports the ref
                // text, without recording a send time.
                if(config.getOperationType() == 0){
                    recordStartTime(false);
                }
            }

            @Override
            public void onSendData() {
                if(externalCallBack != null){
                    externalCallBack.onSendData();
                }
                // Example: the first send at time T schedules message 6 for T+5000 ms; sends
                // before then do nothing more, and the first send after message 6 ran schedules
                // the next check.
                if(lastSendTime <= 0){
                    lastSendTime = System.currentTimeMillis();
                    if(!isUnavailable("onSendData")){
                        int delayTime = 5000;
                        handler.sendEmptyMessageDelayed(6, delayTime);
                    }
                }
                // Only the first send sets config.firstSendDataTime; after that, recordStartTime
                // does nothing.
                recordStartTime(true);
            }

            @Override
            public void onEnd(int code, String msg) {
                if(!isUnavailable("onEnd")){
                    handler.removeMessages(3);
                }
                if(externalCallBack != null){
                    externalCallBack.onEnd(code, msg);
                }
                // onEnd ends the thread, so every request sent afterwards is ignored.
                quitLooper();
            }

            @Override
            public void onClosed(int code, String msg) {
                if(externalCallBack != null){
                    externalCallBack.onClosed(code, msg);
                }
            }

            @Override
            public void onClosing(int code, String msg) {
                if(externalCallBack != null){
                    externalCallBack.onClosing(code, msg);
                }
            }

        };
        uploader.setResultCallBack(internalCallBack);
    }

    public void sendRetry(){
        if(isUnavailable("sendRetryUploadMsg")){
            return;
        }
        handler.sendEmptyMessage(5);
    }

    public void sendConnect(){
        // Blocks the caller, polling every 500 ms, until onLooperPrepared has created the handler;
        // start() must be called first or this loop never ends.
        Handler tmp = getHandler();
        while(tmp == null){
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                ErrorReporter.report(e);
            }
            tmp = getHandler();
        }
        if(isUnavailable("sendConnectMsg")){
            return;
        }
        handler.sendEmptyMessage(4);
    }

    public void sendCancel() {
        if(isUnavailable("cancel")){
            return;
        }
        handler.sendEmptyMessage(7);
    }

    public void sendEnd() {
        if(isUnavailable("sendEndMsg")){
            return;
        }
        handler.sendEmptyMessage(2);
    }

    public void sendDestroy(){
        if(isUnavailable("destroyVoice")){
            return;
        }
        handler.sendEmptyMessage(8);
    }

    private void handleAction(int action){
        // Without a live connection, end, cancel and destroy all report onEnd with code 102 and
        // stop the thread instead of touching the uploader.
        if(uploader.isConnected()){
            if(action == 2){
                uploader.end();
            }else if(action == 7){
                uploader.cancel();
            }else if(action == 8){
                uploader.destroy();
            }
        }else{
            if(externalCallBack != null){
                externalCallBack.onEnd(102, "UploadTask" +"no connected");
            }
            quitLooper();
        }
    }

    private boolean isUnavailable(String action){
        // Requests are refused once stopped is set or before onLooperPrepared has created the
        // handler.
        return isStopped() || getHandler() == null;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // Every message is passed to dispatchMessage, which overriding classes can change.
        handler = new Handler(getLooper()){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                UploadTask2.this.dispatchMessage(msg);
            }

        };
        // onReady fires only once the handler exists, so sendConnect can post without waiting.
        internalCallBack.onReady(0, "");
    }

    private void quitLooper(){
        try{
            // quitSafely still runs messages already due but drops later delayed ones such as a
            // pending message 6; quit drops all pending messages.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                quitSafely();
            }else{
                quit();
            }
        }catch(Throwable e){
            ErrorReporter.report(e);
            quit();
        }
        // Set after quitting, so send methods called from here on return without posting.
        stopped = true;
    }

    protected void dispatchMessage(Message msg){
        switch(msg.what){
            // send audio data
            case 1:
                byte[] data = (byte[])msg.obj;
                uploader.addDataWrapper(data);
                break;
            // end
            case 2:
                handleAction(2);
                break;
            // response timeout
            case 3:
                if(externalCallBack != null){
                    externalCallBack.onError(104, "UploadTask" + "wait response time out");
                }
                quitLooper();
                break;
            // start connect
            case 4:
                // A repeated connect request is ignored while the uploader is connected; the
                // current config is pushed first so the connection uses it.
                if(!uploader.isConnected()){
                    uploader.setConfig(config);
                    uploader.connect();
                }
                break;
            // retry upload
            case 5:
                uploader.errorRetryUpload();
                break;
            // connection check after the first sent data
            case 6:
                // Clearing the send time lets the next onSendData schedule another check.
                lastSendTime = -1;
                uploader.connectCheck();
                break;
            // cancel
            case 7:
                handleAction(7);
                break;
            // destroy
            case 8:
                handleAction(8);
                break;
        }
    }

    private void recordStartTime(boolean isFirstRefText){
        // Acts only until firstSendDataTime is positive: a send stores the time and reports once,
        // while an error call (false) reports without setting it, so it can report again later.
        if(config.firstSendDataTime <= 0){
            if(isFirstRefText){
                config.firstSendDataTime = System.currentTimeMillis();
            }
            NlogEvents.reportRefText(config);
        }
    }

}
