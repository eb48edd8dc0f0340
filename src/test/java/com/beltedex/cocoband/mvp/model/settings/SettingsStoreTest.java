package com.beltedex.cocoband.mvp.model.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltedex.App;
import com.beltedex.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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

    @Test
    public void valuesAreKeptAcrossANewRead() {
        SettingsStore.setUsername("ann");
        SettingsStore.setSecondAlarmHour(6);
        SettingsStore.setDndStartTime(22 * 60);
        SettingsStore.saveStepSummary(4200, 180, 3.1f);

        assertEquals("ann", SettingsStore.getUsername());
        assertEquals(6, SettingsStore.getSecondAlarmHour());
        assertEquals(22 * 60, SettingsStore.getDndStartTime());
        assertEquals(4200, SettingsStore.getTodaySteps());
        assertEquals(3.1f, SettingsStore.getTodayDistance(), 0f);
        assertEquals(DateUtils.getCurrentDay(), SettingsStore.getStepSavedDay());
        assertEquals("ann", SettingsStore.getStepUser());
    }

    @Test
    public void mutedSendersAreAddedAndRemoved() {
        SettingsStore.appendMuteNotification("com.chat");
        SettingsStore.appendMuteNotification("com.mail");
        SettingsStore.appendMutePeer("bob");
        assertEquals(Arrays.asList("com.chat", "com.mail"), SettingsStore.getMuteNotificationList());
        assertTrue(SettingsStore.isMutePeer("bob"));

        SettingsStore.removeMuteNotification("com.chat");
        SettingsStore.removeMutePeer("bob");
        assertFalse(SettingsStore.isMuteNotification("com.chat"));
        assertTrue(SettingsStore.isMuteNotification("com.mail"));
        assertFalse(SettingsStore.isMutePeer("bob"));
    }
}
