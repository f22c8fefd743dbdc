/*
 * Encrypts strings to Base64 text with AES under one fixed 16-byte key held in the class; decrypt
 * reverses encrypt.
 */
package app.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String ALGO = "AES";
    private static final byte[] keyValue =
            new byte[]{'P','L','A','C','E','H','O','L','D','E','R','_','K','E','Y','_'};

    public static String decrypt(String encryptedData) throws Exception {
        Key key = buildKey();
        // The bare "AES" name leaves mode and padding to the provider's default, and both methods
        // ask for the same name.
        Cipher c = Cipher.getInstance(ALGO);
        c.init(Cipher.DECRYPT_MODE, key);
        byte[] bytes = com.badlogic.gdx.utils.Base64Coder.decodeLines(encryptedData);
        // Input that decodes to no bytes gives an empty string without reaching the cipher.
        if (bytes.length == 0) {
            return "";
        }
        byte[] decodedValue = c.doFinal(bytes);
        // Both directions convert text with the platform's default charset.
        return new String(decodedValue);
    }

    public static String encrypt(String valueToEnc) throws Exception {
        Key key = buildKey();
        Cipher key_ = Cipher.getInstance(ALGO);
        key_.init(Cipher.ENCRYPT_MODE, key);
        final byte[] encValue = key_.doFinal(valueToEnc.getBytes());
        return com.badlogic.gdx.utils.Base64Coder.encodeLines(encValue);
    }

    private static Key buildKey() throws Exception {
        return new SecretKeySpec(keyValue, ALGO);
    }

}
