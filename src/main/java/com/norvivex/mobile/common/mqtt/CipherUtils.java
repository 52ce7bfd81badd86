/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte;
 * bytesToHexString formats the HMAC results in SignUtil.
 */
package com.norvivex.mobile.common.mqtt;

public class CipherUtils {
    private static byte toByte(char c) {
        // Only '0'-'9' and uppercase 'A'-'F' map to 0..15; any other character, lowercase
        // included, yields -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] hexStringToByte(String hex) {
        // An odd-length string drops its last character: "ABC" gives the single byte 0xAB.
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }


    public static final String bytesToHexString(byte[] bytes) {
        StringBuffer hex = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            if (digital < 0) {
                // Turns a signed byte such as -1 into 255, so it prints as FF.
                digital += 256;
            }
            // Pads 0..15 to two digits, so 0x0A prints as 0A.
            if (digital < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(digital).toUpperCase());
        }
        return hex.toString();
    }


}
