/*
 * Declares the preview and audio-to-document operations. Results come back through
 * ITransmitterCallBack instances, any of which may be null, and audioToText takes a second
 * callback that receives a list of UploadTaskModel entries, separate from the one that receives
 * the AudioToDocGetResult.
 */
package com.baidu.netdisk.preview

import android.net.Uri
import androidx.annotation.Keep
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.transmit.UploadTaskModel

@Keep
interface IFilePreview {
    fun previewDocument(request: PreviewDocumentRequest, callback: ITransmitterCallBack<*>?)
    fun previewImage(request: PreviewImageRequest)
    fun audioToText(uri: Uri, path: String?, callback: ITransmitterCallBack<AudioToDocGetResult?>?, processCallback: ITransmitterCallBack<MutableList<UploadTaskModel?>?>?)
    fun audioToDocCreate(request: AudioToDocRequest, callback: ITransmitterCallBack<AudioToDocCreateResult?>?)
    fun audioToDocGet(request: AudioToDocRequest, callback: ITransmitterCallBack<AudioToDocGetResult?>?)
}
