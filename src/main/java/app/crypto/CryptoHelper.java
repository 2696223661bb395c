/*
 * Lazily creates one shared helper and turns an encrypted string into plain text by passing its
 * bytes to ByteDecryptor, keeping the original text when that yields nothing.
 */
package app.crypto;

import android.text.TextUtils;

public class CryptoHelper {
    public static CryptoHelper instance;

    public static CryptoHelper getInstance() {
        if (instance == null) {
            synchronized (CryptoHelper.class) {
                instance = new CryptoHelper();
            }
        }
        return instance;
    }

    // Falls back to the original input when it is empty or cannot be decrypted
    public String decrypt(String input) {
        if (!TextUtils.isEmpty(input)) {
            try {
                // getBytes here and new String below both use the platform default charset to
                // convert between text and bytes.
                byte[] data = input.getBytes();
                byte[] outData = ByteDecryptor.getInstance().decrypt(data);
                if(null != outData)
                {
                    return new String(outData);
                }
		    } catch (Exception e) {
			    e.printStackTrace();
		    }
        }
        return input;
    }
}
