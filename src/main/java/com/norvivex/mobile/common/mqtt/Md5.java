package com.norvivex.mobile.common.mqtt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Eager singleton that hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as
 * lowercase hex.
 */
public class Md5 {
    private static final Md5 INSTANCE = new Md5();

    private Md5() {
    }

    public static Md5 getInstance() {
        return INSTANCE;
    }

    /**
     * UTF-8 内容的 MD5，32 位小写十六进制
     */
    public String md5_32(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed ff, and
                // %02x pads 10 to 0a, so the result is always 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }
}
