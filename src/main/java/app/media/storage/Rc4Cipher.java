/*
 * Byte-stream cipher following the RC4 scheme. initKey runs key scheduling into sbox, and crypt
 * XORs each input byte with the next keystream byte while advancing i, j and sbox. encrypt and
 * decrypt are the same operation, and each resets state first, so every call starts from the key
 * and gives repeatable output for the same input. Calling crypt directly continues from whatever
 * state earlier calls left.
 */
package app.media.storage;

public final class Rc4Cipher {

    public byte[] sbox = null;

    public int i = 0;

    public int j = 0;

    public byte[] key = null;

    public Rc4Cipher(@org.jetbrains.annotations.NotNull()
    java.lang.String key) {
        super();
        // getBytes uses the platform default charset; an empty key string gives an empty array,
        // and initKey then throws when it reads key[0].
        this.key = key.getBytes();
    }

    @org.jetbrains.annotations.NotNull()
    public byte[] encrypt(@org.jetbrains.annotations.NotNull()
    byte[] data) {
        resetState();
        byte[] result = new byte[data.length];
        crypt(data, 0, data.length, result, 0);
        return result;
    }

    @org.jetbrains.annotations.NotNull()
    public byte[] decrypt(@org.jetbrains.annotations.NotNull()
    byte[] data) {
        resetState();
        byte[] result = new byte[data.length];
        crypt(data, 0, data.length, result, 0);
        return result;
    }

    /**
     * Needs sbox filled by resetState or initKey first. Bounds are checked once up front: for
     * example, inPos 4 with inLen 8 needs an input length of at least 12.
     */
    public final void crypt(byte[] input, int inPos, int inLen, byte[] output, int outPos) {
        if (inPos + inLen > input.length) {
            throw new RuntimeException("input buffer too short");
        }
        if (outPos + inLen > output.length) {
            throw new RuntimeException("output buffer too short");
        }
        for (int n = 0; n < inLen; n++) {
            i = (i + 1) & 0xff;
            // sbox holds signed bytes, so masking with 0xff after the add keeps the index in 0 to
            // 255; for example, byte -1 plus j 3 gives 2.
            j = (sbox[i] + j) & 0xff;
            byte tmp = sbox[i];
            sbox[i] = sbox[j];
            sbox[j] = tmp;
            output[n + outPos] = (byte) (sbox[(sbox[i] + sbox[j]) & 0xff] ^ input[n + inPos]);
        }
    }

    public final void resetState() {
        initKey(this.key);
    }

    // RC4 key scheduling
    public final void initKey(byte[] key) {
        i = 0;
        j = 0;
        // The 256-byte box is allocated once and refilled on every reset.
        if (sbox == null) {
            sbox = new byte[256];
        }
        for (int n = 0; n < 256; n++) {
            sbox[n] = (byte) n;
        }
        int keyIndex = 0;
        int k = 0;
        for (int n = 0; n < 256; n++) {
            k = ((key[keyIndex] & 0xff) + sbox[n] + k) & 0xff;
            byte tmp = sbox[n];
            sbox[n] = sbox[k];
            sbox[k] = tmp;
            // The key repeats across the 256 steps; a 3-byte key uses indices 0, 1, 2 and then 0
            // again.
            keyIndex = (keyIndex + 1) % key.length;
        }
    }
}
