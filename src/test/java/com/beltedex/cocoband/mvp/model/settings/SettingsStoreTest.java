package com.beltedex.cocoband.mvp.model.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.beltedex.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void passwordIsStoredEncryptedAndReadBack() {
        assertNull(SettingsStore.getPassword());
        SettingsStore.setPassword("s3cret!");

        String stored = App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE)
                .getString(SettingsStore.PASSWORD_KEY, null);
        assertNotEquals("s3cret!", stored);
        assertEquals("s3cret!", SettingsStore.getPassword());
    }
}
