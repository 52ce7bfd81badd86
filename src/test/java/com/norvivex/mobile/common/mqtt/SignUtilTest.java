/*
 * Checks SignUtil.sign over four fields with the key "0123abcd" under two algorithm names,
 * expecting an upper-case hex digest of 40 digits for one and 32 for the other.
 */
package com.norvivex.mobile.common.mqtt;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class SignUtilTest {

    @Test
    public void signsTheSortedFieldsKeyedByTheSecret() {
        // Signed text: clientIdA1deviceNameuser1productKeynorvivextimestamp1700000000000
        Map<String, String> fields = new HashMap<>();
        // The fields go into a HashMap out of key order, so the expected digests hold only if sign
        // sorts the keys itself.
        fields.put("timestamp", "1700000000000");
        fields.put("productKey", "norvivex");
        fields.put("deviceName", "user1");
        fields.put("clientId", "A1");
        assertEquals("FE29B3DCC1363EB157CC0C11E299B4907340BA64", SignUtil.sign(fields, "0123abcd", "hmacsha1"));
        assertEquals("1FD23C10DD662133F8FBD68D9D584FC6", SignUtil.sign(fields, "0123abcd", "MD5"));
    }
}
