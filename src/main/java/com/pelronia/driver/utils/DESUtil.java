/*
 * Decrypts DES ciphertext with a key derived from a text key. Each call builds a fresh key and
 * cipher, so no state is kept between calls.
 */
package com.pelronia.driver.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES解密（DES/ECB/PKCS5Padding，密钥取key的UTF-8字节前8位）
 */
public class DESUtil {

    public static byte[] decrypt(byte[] data, String key) throws Exception {
        // DESKeySpec needs at least 8 key bytes and throws InvalidKeyException for a shorter key.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        // The input must be a multiple of 8 bytes with valid padding, or doFinal throws.
        return cipher.doFinal(data);
    }
}
