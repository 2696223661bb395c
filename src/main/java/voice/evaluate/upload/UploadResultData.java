/*
 * Carries one server response to the upload callbacks: the raw text, a type code (createText gives
 * 1, createBinary 2) and a final-response flag that the constructor leaves false.
 */
package voice.evaluate.upload;

public class UploadResultData {

    public String rawMsg; // 服务端的响应原文
    public int dataType; // 响应类型，二进制响应或文本响应
    public boolean isFinal; // 该条响应是否是本次语音请求的最后一条响应

    public UploadResultData(String rawMsg, int dataType){
        this.rawMsg = rawMsg;
        this.dataType = dataType;
    }

    public static UploadResultData createText(String rawMsg){
        return new UploadResultData(rawMsg, 1);
    }

    public static UploadResultData createBinary(String rawMsg){
        return new UploadResultData(rawMsg, 2);
    }

    @Override
    public String toString() {
        return "UploadResultData{" +
                "rawMsg='" + rawMsg + '\'' +
                ", dataType=" + dataType +
                ", isFinal=" + isFinal +
                '}';
    }

}
