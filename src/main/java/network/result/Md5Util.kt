/*
 * Computes MD5 hex digests of files and strings. File hashing reuses one shared MessageDigest made
 * when the object loads, so that method is synchronized and resets the digest before each use.
 * String hashing creates its own instance on every call. Both print errors and return a fallback
 * value instead of throwing.
 */
package network.result

import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object Md5Util {

    private val TAG = Md5Util::class.java.getName()

    /**
     * Null when MD5 is unavailable; fileMd5 then throws NullPointerException at its !! step,
     * because only IO exceptions are caught there.
     */
    private var digest: MessageDigest? = null

    init {
        try {
            digest = MessageDigest.getInstance("MD5")
        } catch (e1: NoSuchAlgorithmException) {
            Log.e(TAG, "初始化失败，MessageDigest不支持MD5Util。")
            e1.printStackTrace()
        }
    }

    /**
     * 对文件进行MD5加密
     */
    @Synchronized
    fun fileMd5(file: File?): String {
        // A null or missing file gives an empty string, the same value returned when reading
        // fails.
        if (null == file) return ""
        if (!file.exists()) return ""
        var inputStream: FileInputStream? = null
        var md5 = ""
        try {
            inputStream = FileInputStream(file)
            val buffer = ByteArray(1024 * 512)
            var len: Int
            val digest = digest!!
            // Reset clears any state left on the shared digest by an earlier call that did not
            // finish.
            digest.reset()
            while (inputStream.read(buffer).also { len = it } != -1) {
                digest.update(buffer, 0, len)
            }
            val bigInt = BigInteger(1, digest.digest())
            var md5Str = bigInt.toString(16)
            // BigInteger drops leading zero digits, so the hex is left-padded to 32; e.g. a digest
            // whose first byte is 0x0A yields 31 digits before padding.
            while (md5Str.length < 32) {
                md5Str = "0$md5Str"
            }
            md5 = md5Str
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return md5
    }

    /**
     * 提供一个md5加密方法： encryption标识是否转换为全大写，默认小写，false
     * 参数bytetemp:32位，16位；默认32位加密，
     *
     * @param encryStr     要加密的字符串
     * @param encryption   是否要进行大写转换
     * @param bytetemp     支持32位、16位加密
     */
    fun encryptMd5(encryStr: String, encryption: Boolean, bytetemp: Int): String {

        var str = encryStr
        try {
            val instance: MessageDigest = MessageDigest.getInstance("md5")
            // Any length other than 64 hashes the input; 64 skips hashing and returns the input
            // itself, upper-cased if requested.
            if (bytetemp != 64) {
                instance.update(str.toByteArray())
                val digest = instance.digest()
                val stringBuffer = StringBuffer("")
                for (offset in digest) {
                    // Bytes are signed, so negatives shift into 0..255; e.g. -1 becomes 255 and
                    // prints "ff", while 5 is padded to "05".
                    var i = offset.toInt()
                    if (i < 0) {
                        i += 256
                    }
                    if (i < 16) {
                        stringBuffer.append("0")
                    }
                    stringBuffer.append(Integer.toHexString(i))
                }
                str = stringBuffer.toString()
                if (bytetemp == 16) {
                    // The 16-character form is the middle of the 32-character hex, characters 8
                    // through 23.
                    str = str.substring(8, 24)
                    if (encryption) {
                        str = str.uppercase(Locale.getDefault())
                    }
                    return str
                }
            }
            if (encryption) {
                str = str.uppercase(Locale.getDefault())
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            println("md5加密抛出异常！")
        }
        return str
    }
}
