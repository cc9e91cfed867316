package com.garvalio.baseframe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurePrefsUtilTest {

    @Test
    public void storedValueIsEncryptedAndReadsBack() {
        Context context = RuntimeEnvironment.getApplication();
        SecurePrefsUtil.saveSecureValue(context, "userId", "42");
        assertNotEquals("42", context.getSharedPreferences("prefs_name", Context.MODE_PRIVATE).getString("userId", ""));
        assertEquals("42", SecurePrefsUtil.loadSecureValue(context, "userId"));
        assertEquals("", SecurePrefsUtil.loadSecureValue(context, "phone"));
    }
}
