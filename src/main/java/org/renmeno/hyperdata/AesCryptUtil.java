package org.renmeno.hyperdata;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the data source passwords stored in DATASOURCE_SPARK_INFO.PASSWORD: the Base64 text of
 * an AES/ECB/PKCS5Padding ciphertext. The key is the UTF-8 bytes of the environment variable
 * VIRTUALIZATION_AES_KEY (16, 24 or 32 of them). Null gives null.
 */
public class AesCryptUtil {
    public static String decrypt(String encrypted) throws Exception {
        if (encrypted == null)
            return null;
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                System.getenv("VIRTUALIZATION_AES_KEY").getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }
}
