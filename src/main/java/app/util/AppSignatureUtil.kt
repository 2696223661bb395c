/*
 * Computes hashes of this app's own signing certificates and can end the process when none matches
 * a fixed SHA-256 fingerprint. Control runs from verifyReleaseSignature or getSignatureMd5 through
 * getSignatureHashes to getSignatureBytes. That step asks PackageManagerAdapter for the package
 * info, and extractSignatures pulls out the raw certificate bytes. Each certificate is then parsed
 * and hashed by hashCertificate and turned into uppercase hex by toHexString. Failures collapse to
 * an empty list or an empty string instead of propagating, so callers only see whether a hash was
 * found.
 */
package app.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.util.Log
import com.syronix.iot.union.privacy.PackageManagerAdapter
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale

object AppSignatureUtil {

    /**
     * 获取签名md5
     */
    fun getSignatureMd5(context: Context): String {
        // Falls back to the empty string when no certificate could be read or hashed.
        val sing = getFirstSignatureHash(
            context,
            "MD5"
        ) ?: ""

        // Logs the package name and hash at error level on every call.
        Log.e("获取应用签名", context.packageName + ":" + sing)

        return sing
    }

    fun getFirstSignatureHash(context: Context, algorithm: String): String? {
        // Null when the list is empty; otherwise the hash of whichever signer extractSignatures
        // listed first.
        return getSignatureHashes(context, algorithm).firstOrNull()
    }

    fun getSignatureHashes(context: Context, algorithm: String): List<String> {
        return try {
            // Hashes each certificate on its own, so a bad entry drops only itself and the result
            // can be shorter than the signer list.
            getSignatureBytes(context).mapNotNull { signatureBytes ->
                try {
                    hashCertificate(signatureBytes, algorithm)
                } catch (e: CertificateException) {
                    // If one of the signatures is malformed, just ignore it.
                    null
                } catch (e: NoSuchAlgorithmException) {
                    // An unknown algorithm name fails for every entry, so the whole result becomes
                    // an empty list.
                    null
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Only the package lookup failure is caught here; per-certificate exceptions are
            // handled inside the loop.
            emptyList()
        }
    }

    @Throws(CertificateException::class, NoSuchAlgorithmException::class)
    fun hashCertificate(signatureBytes: ByteArray, algorithm: String): String {
        // The bytes are parsed as an X.509 certificate, and the digest is taken over the
        // certificate's encoded form.
        val hash = ByteArrayInputStream(signatureBytes).use { input ->
            val cert = CertificateFactory
                .getInstance("X.509")
                .generateCertificate(input) as X509Certificate

            MessageDigest
                .getInstance(algorithm)
                .digest(cert.encoded)
        }

        // MD5 yields 16 bytes and so 32 hex characters; SHA-256 yields 32 bytes and so 64
        // characters.
        return toHexString(hash)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatureBytes(context: Context): List<ByteArray> {
        // API 28 is where signingInfo and GET_SIGNING_CERTIFICATES exist; older releases only have
        // the deprecated GET_SIGNATURES.
        val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= 28) {
            // 由于 signatures 已经废弃，使用新的签名API获取签名信息，以便于签名校验
            val signingInfoFlag = PackageManager.GET_SIGNING_CERTIFICATES
            PackageManagerAdapter.getPackageInfo(
                context.packageManager,
                context.packageName,
                signingInfoFlag
            )
        } else {
            @Suppress("DEPRECATION")
            val signatureFlag = PackageManager.GET_SIGNATURES
            PackageManagerAdapter.getPackageInfo(
                context.packageManager,
                context.packageName,
                signatureFlag
            )
        }
        // signingInfo可能为空
        return extractSignatures(packageInfo)
    }

    /**
     * 提取签名字节，签名信息为空时返回空列表
     */
    fun extractSignatures(info: PackageInfo): List<ByteArray> {
        // Must branch on the same SDK level as getSignatureBytes, because signingInfo is only
        // filled when the package was queried with GET_SIGNING_CERTIFICATES.
        return if (Build.VERSION.SDK_INT >= 28) {
            val signingInfo = info.signingInfo ?: return emptyList()
            
            // 直接根据类型检查分支获取 signers
            // 如果是 multipleSigners，通常 apkContentsSigners 会被赋值
            // 如果是 singleSigner，通常 signingCertificateHistory 会被赋值
            val signers = if (signingInfo.hasMultipleSigners()) {
                // With several signers, all current ones are returned.
                signingInfo.apkContentsSigners
            } else {
                // With one signer, the signing history is used, which can hold more than one
                // certificate after key rotation.
                signingInfo.signingCertificateHistory
            }
            
            // A null signer array gives an empty list.
            signers?.mapNotNull { it.toByteArray() } ?: emptyList()
        } else {
            // 旧版本使用 signatures 字段
            // signatures 字段可能为空或者 null
            info.signatures?.mapNotNull { it.toByteArray() } ?: emptyList()
        }
    }

    fun toHexString(bytes: ByteArray): String {
        // Capacity is two characters per byte. "%02X" prints a negative Byte as its unsigned
        // value, so -1 becomes "FF" and 10 becomes "0A".
        return buildString(bytes.size * 2) {
            bytes.forEach { byte ->
                append(String.format(Locale.US, "%02X", byte))
            }
        }
    }

    /**
     * 验证正式证书签名，验证失败时结束进程
     */
    fun verifyReleaseSignature(context: Context) {
        // Every readable signer is hashed with SHA-256.
        val hashes: List<String?> = getSignatureHashes(context, "SHA-256")
        // Passes when any signer matches the fixed fingerprint, ignoring case. An empty list never
        // passes.
        val validSha256 =
            hashes.any { it?.equals("9920AE55A658FAACBAF07A216B26DFAD7A82F393C969EEAB661EB9521A3BE676", ignoreCase = true) == true }
        if (!validSha256) {
            Log.e("KeyStoreUtils", "Release signature verification failed")
            // Kills the own process and then exits the VM. The throw only runs if exit returns, so
            // execution never continues past a failed check.
            Process.killProcess(Process.myPid())
            System.exit(0)
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        }
    }
}
