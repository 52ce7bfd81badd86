/*
 * Builds request signatures from a parameter map. sign sorts the parameter names and concatenates
 * each name directly followed by its value, skipping any key equal to "sign" in any letter case.
 * For MD5 it wraps that string in the secret on both sides and uppercases the digest; for any
 * other type it computes an HMAC keyed by the secret. encryptHMAC returns the MAC as uppercase hex
 * through CipherUtils, and encryptHMACbase64 returns the same MAC Base64-encoded.
 */
package com.norvivex.mobile.common.mqtt;

import java.util.Arrays;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.eclipse.paho.client.mqttv3.internal.websocket.Base64;

public class SignUtil {
    public static String sign(Map<String, String> paramMap, String appsecret, String signType) {
        String[] keys = paramMap.keySet().toArray(new String[0]);
        // Sorting makes the result independent of the map's iteration order: {b=2, a=1} always
        // yields "a1b2".
        Arrays.sort(keys);

        StringBuilder query = new StringBuilder();

        for (String key : keys) {
            if (!"sign".equalsIgnoreCase(key)) {
                query.append(key).append(paramMap.get(key));
            }
        }
        if ("MD5".equalsIgnoreCase(signType)) {
            return Md5.getInstance().md5_32(appsecret + query.toString() + appsecret).toUpperCase();
        } else {
            // Any other signType is used as the JCA algorithm name, such as HmacSHA256; an unknown
            // name fails in Mac.getInstance and is rethrown unchecked.
            try {
                return encryptHMAC(signType, query.toString(), appsecret);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String encryptHMAC(String algorithmKey, String content, String appsecret) throws Exception {
        // The secret's UTF-8 bytes form the key, and the key's algorithm name selects the Mac.
        SecretKey secretKey = new SecretKeySpec(appsecret.getBytes("utf-8"), algorithmKey);

        Mac mac = Mac.getInstance(secretKey.getAlgorithm());

        mac.init(secretKey);

        byte[] textEncrypted = mac.doFinal(content.getBytes("utf-8"));
        return CipherUtils.bytesToHexString(textEncrypted);
    }

    public static String encryptHMACbase64(String algorithmKey, String content, String appsecret) throws Exception {
        SecretKey secretKey = new SecretKeySpec(appsecret.getBytes("utf-8"), algorithmKey);

        Mac mac = Mac.getInstance(secretKey.getAlgorithm());

        mac.init(secretKey);

        byte[] textEncrypted = mac.doFinal(content.getBytes("utf-8"));
        return Base64.encodeBytes(textEncrypted);
    }

}
