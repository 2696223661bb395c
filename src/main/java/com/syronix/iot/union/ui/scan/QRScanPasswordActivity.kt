/*
 * Scans a QR code, fetches the current device's keys through the view model, and decrypts the
 * scanned text in two AES steps to hand the pad lock-screen password back to the caller. A scan
 * result goes to parseQrCodeSecretKey. The observed LiveData then delivers a GetSecretKeyModel,
 * holding the scanned text and the network result, to handleSecretKeyResult. fixSecret turns the
 * scanned text into underscore-separated parts, the middle part is checked against the device sn,
 * and the last part is decrypted with secret. Success ends with RESULT_OK, while each failure path
 * shows a toast and calls startScan.
 */
package com.syronix.iot.union.ui.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.device.config.DeviceLookup
import app.crypto.aes.AesDecryptor
import app.secretkey.model.GetSecretKeyModel
import app.common.log.Logger2
import app.net.model.ApiResult
import app.util.PadResultParser
import app.ui.util2.showToast
import com.baidu.homework.base.InitApplication
import com.syronix.iot.union.mid.app_api.bean.GetQrCodeSecretKeyResult
import com.syronix.iot.union.zoomimagelib2.R

/**
 *  扫码查看学习机锁屏密码
 */
class QRScanPasswordActivity : QRScanBaseActivity(), SurfaceHolder.Callback {

    /**
     * Nullable because they are looked up in initArguments rather than at construction, so every
     * use goes through ?.
     */
    private var electricTorchLayout: View? = null
    private var torchStatusImage: ImageView? = null
    private var torchStatusTips: TextView? = null

    override val layoutId: Int get() = R.layout.activity_qr_code_common

    /**
     * The getter runs findViewById on every access; nothing is cached.
     */
    override val scanLineView: ImageView get() =
        findViewById(R.id.iv_scanIndicatorLine)

    override val previewView: SurfaceView get() =
        findViewById(R.id.sv_cameraPreview)

    override fun initArguments() {
        electricTorchLayout = findViewById(R.id.cl_electricTorch)
        torchStatusImage = findViewById(R.id.iv_torchStatus)
        torchStatusTips = findViewById(R.id.tv_torchStatusTips)

        // Back goes through onBackPressed without setResult, so the caller gets no password extra.
        findViewById<View>(R.id.iv_back).setOnClickListener(::onBackButtonClicked)
    }

    override fun initListeners() {
        // The observer is tied to this activity's lifecycle and handles each model posted by
        // parseQrCodeSecretKey.
        scanCodeViewModel.getResultLiveData().observe(this, Observer { result ->
            handleSecretKeyResult(result)
        })
    }

    override fun onScanSuccess(scanResult: String) {
        Logger2.log(msg = "扫码模块 ： 查看学习机锁屏密码，扫描结果 =》 $scanResult")
        // An empty scan is rejected here, because the view model would otherwise return silently
        // and no toast or rescan would follow.
        if (TextUtils.isEmpty(scanResult)) {
            showDecryptError()
            return
        }

        scanCodeViewModel.parseQrCodeSecretKey(scanResult)
    }

    override fun onFlashOn() {
        torchStatusImage?.setImageResource(R.mipmap.scan_on_torch_on)
        torchStatusTips?.setText(R.string.app_qr_bind_scan_close_flush)
    }

    override fun onFlashOff() {
        torchStatusImage?.setImageResource(R.mipmap.scan_on_torch_off)
        torchStatusTips?.setText(R.string.app_qr_bind_scan_open_flush)
    }

    override fun initViews() {
        // If initArguments has not yet set electricTorchLayout, the ?. skips the listener without
        // any error.
        electricTorchLayout?.setOnClickListener(::onTorchLayoutClicked)
    }

    /**
     * Only Success and Failure are handled; any other result type is ignored without calling
     * startScan.
     */
    private fun handleSecretKeyResult(secretKeyModel: GetSecretKeyModel) {
        val netResult = secretKeyModel.secretKeyResp
        if (netResult is ApiResult.Success) {
            val result = netResult.value
            // A Success carrying null data, which the view model produces from a body with null
            // data, also ends here.
            if (result == null || TextUtils.isEmpty(result.result)) {
                showKeyNullError()
                Logger2.log("扫码模块：查看学习机锁屏密码，获取密钥失败 =》转发请求返回的 result 为空")
                return
            }
            Logger2.log("扫码模块：查看学习机锁屏密码 =》")
            // 解析学习机返回
            val secretData = PadResultParser.parseData(
                GetQrCodeSecretKeyResult::class.java,
                result
            )
            if (secretData == null || TextUtils.isEmpty(secretData.secret) || TextUtils.isEmpty(secretData.fixSecret)) {
                // Secret values are logged only as *** or an empty string, never in clear.
                Logger2.log(msg = "扫码模块：查看学习机锁屏密码，获取密钥失败 =》secret: ${if (secretData?.secret.isNullOrEmpty()) "" else "***"} fixSecret: ${if (secretData?.fixSecret.isNullOrEmpty()) "" else "***"}")
                showKeyNullError()
                return
            }
            // 第一次解密，得到sn
            val decryptQrCode =
                AesDecryptor.decrypt(secretData.fixSecret, secretKeyModel.qrCode)
            // The ciphertext is the qrCode carried inside the model, so it always pairs with the
            // keys fetched for that same scan.
            if (TextUtils.isEmpty(decryptQrCode)) {
                showDecryptError()
                return
            }
            Logger2.log(msg = "扫码模块：查看学习机锁屏密码，第一次解密结果:  $decryptQrCode")
            // 获取sn校验
            val sn = extractSnFromSecret(decryptQrCode)
            val currentDevice = DeviceLookup.getCurrentDevice()
            val devSNCode = currentDevice?.sn
            // The sn check rejects only when both values are non-empty and differ. For example,
            // decrypted text "zybpad_SN1_ENC" with device sn "SN2" fails here. Text that does not
            // split into exactly three parts, or a device with no sn, skips the check.
            if (sn.isNotEmpty()) {
                if (!devSNCode.isNullOrEmpty()) {
                    if (devSNCode != sn) {
                        Logger2.log(msg = "扫码模块：查看学习机锁屏密码，SN不匹配 $sn $devSNCode")
                        showSnMismatchError()
                        return
                    }
                }
            }
            // 取出使用key加密的密码
            val encryptedPwd = extractEncryptedPassword(decryptQrCode)
            // The password is extracted independently of the sn step, so "zybpad_ENC" (two parts)
            // still yields "ENC".
            if (TextUtils.isEmpty(encryptedPwd)) {
                Logger2.log(msg = "扫码模块：查看学习机锁屏密码，从第一次解密结果中获取加密的密码为空")
                showDecryptError()
                return
            }
            // 第二次解密，得到密码
            val pwdDecryptResult =
                AesDecryptor.decrypt(secretData.secret, encryptedPwd)
            // An empty result from the second decryption is shown as a missing-key error, not as a
            // decrypt error.
            if (TextUtils.isEmpty(pwdDecryptResult)) {
                Logger2.log(msg = "扫码模块：查看学习机锁屏密码，从第二次解密结果为空")
                showKeyNullError()
                return
            }
            returnPasswordResult(pwdDecryptResult)
        } else if (netResult is ApiResult.Failure) {
            Logger2.log(msg = "扫码模块：查看学习机锁屏密码，获取密钥失败 =》errMsg ${netResult.errorMessage} statusMsg ${netResult.errorMessage}")
            // The toast shows netResult.toString() rather than a localized string.
            showToast(this, netResult.toString(), 0)
            startScan()
        }
    }

    private fun returnPasswordResult(decrypted: String?) {
        val intent = Intent()
        val bundle = Bundle()
        // The caller must read the password with this exact extra key.
        bundle.putString("key_pad_password", decrypted)
        intent.putExtras(bundle)
        this.setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    private fun showKeyNullError() {
        showToast(
            this,
            InitApplication.getApplication()
                .getString(R.string.dialog_pad_password_qr_code_key_is_null),
            0
        )
        startScan()
    }

    private fun showSnMismatchError() {
        showToast(
            this,
            InitApplication.getApplication()
                .getString(R.string.dialog_pad_password_qr_code_key_not_match),
            0
        )
        startScan()
    }

    private fun showDecryptError() {
        showToast(
            this,
            InitApplication.getApplication()
                .getString(R.string.dialog_pad_password_qr_code_error),
            0
        )
        startScan()
    }

    private fun onBackButtonClicked(view: View) {
        onBackPressed()
    }

    private fun onTorchLayoutClicked(view: View) {
        // Toggles by inverting isCameraOpened; the torch icon and text change only through
        // onFlashOn and onFlashOff.
        setCameraOpen(!isCameraOpened())
    }

    /**
     * 按 "_" 分割，正好三段时取第二段作为 sn，否则返回空串
     */
    private fun extractSnFromSecret(secret: String?): String {
        val splitList = secret?.split("_")
        // For example, "a_b_c" gives "b", while "a_b" or "a_b_c_d" give "".
        if (splitList.isNullOrEmpty() || splitList.size != 3) {
            return ""
        }
        return splitList[1]
    }

    /**
     * 以 "zybpad" 开头时取最后一段作为加密的密码，否则返回空串
     */
    private fun extractEncryptedPassword(decryptQrCode: String?): String {
        val splitList = decryptQrCode?.split("_")
        if (splitList.isNullOrEmpty() || splitList.size < 2) {
            return ""
        }
        // The first part must equal "zybpad" exactly; case and surrounding spaces are not
        // normalized.
        if ("zybpad" != splitList[0]) {
            return ""
        }
        // The last part is used whatever the count, so "zybpad_x_y_z" gives "z", and "zybpad_"
        // gives "", which is rejected below.
        val passwordString = splitList[splitList.size - 1]
        if (TextUtils.isEmpty(passwordString)) {
            return ""
        }
        return passwordString
    }
}
