/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.briletix.sdpc.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，用于接口签名
 */
public class MD5 {

    /**
     * @return UTF-8 字节的 MD5，32 位小写十六进制
     */
    public String md5s(String plainText) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff".
                // %02x keeps leading zeros, so 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 与 UTF-8 在所有平台上都有
            throw new RuntimeException(e);
        }
    }
}
