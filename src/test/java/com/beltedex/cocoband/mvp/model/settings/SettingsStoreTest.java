/*
 * Checks SettingsStore under Robolectric. The password must be kept in the app's shared
 * preferences in a form other than the plain text, yet come back exactly as it was set. Muted
 * peers and muted notifications must match only the exact name that was added.
 */
package com.beltedex.cocoband.mvp.model.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltedex.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void passwordIsStoredEncryptedAndReadBack() {
        // Expects no password before one is set, so a value already in the preferences would fail
        // this test.
        assertNull(SettingsStore.getPassword());
        SettingsStore.setPassword("s3cret!");

        String stored = App.getInstance().getSharedPreferences("watch_assistant", Context.MODE_PRIVATE)
                .getString(SettingsStore.PASSWORD_KEY, null);
        assertNotEquals("s3cret!", stored);
        assertEquals("s3cret!", SettingsStore.getPassword());
    }

    @Test
    public void aMutedNameMutesThatNameOnly() {
        SettingsStore.appendMutePeer("bobby");
        SettingsStore.appendMuteNotification("conv-12");
        assertTrue(SettingsStore.isMutePeer("bobby"));
        // bob is a prefix of bobby, so this shows the match is on the whole name; conv-1 and
        // conv-12 below show the same.
        assertFalse(SettingsStore.isMutePeer("bob"));
        assertTrue(SettingsStore.isMuteNotification("conv-12"));
        assertFalse(SettingsStore.isMuteNotification("conv-1"));
    }
}
