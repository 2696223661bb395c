package app.speech;

import com.syronix.nativeso.Model;
import com.syronix.nativeso.Recognizer;

import org.json.JSONObject;

/**
 * Status codes used in the returned ints and JSON: 0 success, 10 when the needed model or
 * recognizer is absent, 1 for a busy feed or an unsupported model type, 5 for record timeout.
 */
public class RecognitionSession {

    public Model model = null;
    public int modelType = -1;
    public Recognizer recognizer = null;
    public String sessionId = "";
    /**
     * Seconds; compared as recordTimeout * 1000 ms, so the default 300 gives 300000 ms.
     */
    public int recordTimeout = 300;
    /**
     * 0 means no recognizer has started, and the timeout check in feedAudio is skipped until
     * startRecognizer sets it.
     */
    public long startTime = 0L;

    //recognition status
    public String lastSenList = "";
    /**
     * Volatile because the wait loops in stop, release and finish poll these flags while feedAudio
     * runs on another thread.
     */
    public volatile boolean feeding = false;        // feed audio flag
    public volatile boolean timeoutNotified = false; // timeout had been notified
    public volatile boolean finishing = false;      // finishing recognition
    public volatile boolean releasing = false;      // releasing session

    /**
     * stop recognizer
     *
     * @return int status
     **/
    public int stopRecognizer() throws InterruptedException {
        if (this.recognizer == null) {
            return 10;
        }

        if (releasing || finishing) {
            return 0;
        }

        finishing = true;

        // Wait for a possible feedAudio call to complete
        Thread.sleep(50);
        // The first sleep gives a feedAudio that passed its flag checks just before finishing was
        // set time to raise feeding; then poll every 50 ms until it clears.
        while (feeding) {
            Thread.sleep(50);
        }

        if (this.recognizer != null) {
            this.recognizer.d();
            this.recognizer = null;
        }
        finishing = false;
        timeoutNotified = false;

        return 0;
    }


    /**
     * release session
     */
    public int release() throws InterruptedException {
        if (releasing) {
            return 0;
        }

        releasing = true;

        // Wait for possible feedAudio, finishRecognition calls to complete
        Thread.sleep(50);
        while (feeding) {
            Thread.sleep(50);
        }
        // Waiting for finishing lets finishRecognition read its final result before the recognizer
        // and model are torn down.
        while (finishing) {
            Thread.sleep(50);
        }

        if (this.recognizer != null) {
            this.recognizer.d();
            this.recognizer = null;
        }

        // Clearing the model lets a later initModel load one again, since initModel returns 10
        // while a model exists.
        if (this.model != null) {
            this.model.release();
            this.model = null;
            this.modelType = -1;
        }

        releasing = false;
        timeoutNotified = false;

        return 0;
    }

    /**
     * feed audio data
     *
     * @param data   audio buffer
     * @param length audio length
     * @return recognition result
     */
    public String feedAudio(byte[] data, int length) throws Exception {
        if (this.recognizer == null) {
            return "{\n   \"status\": 10,\n   \"id\": \"" + sessionId + "\",\n   \"result\": {},\n   \"is_final\": 0\n}";
        }

        String result = "";
        synchronized (this) {
        // If the previous feedAudio call is yet to complete, return status code 1
        if (feeding) {
            // The buffer is not fed; the caller gets status 1 while another feed is in progress.
            return "{\n   \"status\": 1,\n   \"id\": \"" + sessionId + "\",\n   \"result\": {},\n   \"is_final\": 0\n}";
        }

        // While finishing recognition or releasing, return an empty result
        if (finishing || releasing) {
            return "";
        }

        // record timeout, return status code 5
        if (startTime > 0 && System.currentTimeMillis() - startTime >= recordTimeout * 1000) {
            // only notify once
            if (timeoutNotified) {
                return "";
            }
            // After one status 5, later calls return "" until stop, finish or release clears the
            // flag.
            timeoutNotified = true;
            return "{\n   \"status\": 5,\n   \"id\": \"" + sessionId + "\",\n   \"result\": {},\n   \"is_final\": 0\n}";
        }

        feeding = true;
        }
        try {
        // make sure not exceeds audio buffer length
        int dataLen = length > data.length ? data.length : length;

        // feed data
        this.recognizer.a(data, dataLen);

        // get partial result
        String intermediaResult = this.recognizer.c();
        if (!intermediaResult.equals("")) {
            JSONObject jsonObject = new JSONObject(intermediaResult);
            String curSenList = jsonObject.getString("senList");
            // An unchanged senList yields an empty result, so callers only receive changed partial
            // results.
            if (!curSenList.equals(lastSenList)) {
                // different with latest partial result
                lastSenList = curSenList;

                // get intermediate result
                intermediaResult = this.recognizer.c();
                if (intermediaResult.equals("")) {
                    intermediaResult = "{\n   \"status\": 0,\n   \"id\": \"" + this.sessionId + "\",\n   \"result\": {},\n   \"is_final\": 0\n}";
                } else {
                    intermediaResult = "{\n   \"status\": 0,\n   \"id\": \"" + this.sessionId + "\",\n   \"result\":" + intermediaResult + ",\n   \"is_final\": 0\n}";
                }
                result = intermediaResult;
            }
        }
        return result;
        } finally {
            feeding = false;
        }
    }

    /**
     * init session model
     *
     * @param requestBody model parameters
     * @return int status
     */
    public int initModel(JSONObject requestBody) throws Exception {
        String params = "";
        String modelDir = requestBody.getString("dir");
        // The timeout is stored before the type check, so a rejected or repeated call still
        // overwrites it; the model type is stored only when a model is loaded.
        int modelType = requestBody.getInt("model_type");
        this.recordTimeout = requestBody.getInt("record_timeout");


        if (modelType != 5) {
            return 1;
        }

        if (modelType == 5) {
            // The file name is appended to dir as is, so dir needs a trailing separator:
            // "/models/" gives "/models/zh_cn_model_offline.ini".
            params = "zh_cn_model_offline.ini";
        }
        if (this.model == null) {
            this.model = new Model(modelDir + params, modelType);
            this.modelType = modelType;
        } else {
            return 10;
        }
        return 0;
    }

    /**
     * start recognizer
     *
     * @param requestBody recognizer initialization parameters
     * @return int status
     */
    public int startRecognizer(JSONObject requestBody) throws Exception {
        if (this.model == null) {
            return 10;
        }
        // The record timeout clock starts here.
        this.startTime = System.currentTimeMillis();
        float sampleRate = (float) requestBody.getDouble("sample_rate");
        String sessionParams = requestBody.getString("params");
        this.sessionId = requestBody.getString("session_id");

        if (this.recognizer != null) {
            this.recognizer.d();
        }
        if (this.modelType == 2) {
            this.recognizer = new Recognizer(this.model, sessionParams, sampleRate, 2);
        } else if (this.modelType == 5) {
            this.recognizer = new Recognizer(this.model, sessionParams, sampleRate, 1);
        } else if (this.modelType == 3) {
            this.recognizer = new Recognizer(this.model, sampleRate);
        } else {
            return 1;
        }

        if (this.recognizer == null) {
            return 1;
        }

        return 0;
    }

    /**
     * finish recognition, release recognizer
     *
     * @return recognition result
     */
    public String finishRecognition() throws InterruptedException {
        if (this.recognizer == null) {
            return "{\n   \"status\": 10,\n   \"online_audio_url\": \"\",\n   \"result\": {},\n   \"msg\": \"OK\",\n   \"id\": \"" + sessionId + "\",\n   \"is_final\": 1\n}";
        }

        // Returns "" rather than JSON when another finish or a release is already running.
        if (releasing || finishing) {
            return "";
        }

        finishing = true;

        // Wait for possible feedAudio calls to complete
        Thread.sleep(50);
        while (feeding) {
            Thread.sleep(50);
        }

        String result = "";
        if (this.recognizer != null) {
            result = this.recognizer.b();
            if (result.equals("")) {
                result = "{\n   \"status\": 0,\n   \"online_audio_url\": \"\",\n   \"result\":{},\n   \"msg\": \"OK\",\n   \"id\": \"" + sessionId + "\",\n   \"is_final\": 1\n}";
            } else {
                result = "{\n   \"status\": 0,\n   \"online_audio_url\": \"\",\n   \"result\":" + result + ",\n   \"msg\": \"OK\",\n   \"id\": \"" + sessionId + "\",\n   \"is_final\": 1\n}";
            }
            this.recognizer.d();
            this.recognizer = null;
        }

        // Resetting timeoutNotified lets the next recognizer report its own timeout.
        finishing = false;
        timeoutNotified = false;

        return result;
    }
}
