/*
 * Checks how DeviceUtils.getOaid combines the advertising-id service with the two stored id
 * histories. Each test starts with the cached oaid cleared and the service bound to a stub that
 * returns oaid-3. getOaid idles the main looper so that the callback has run before the
 * assertions. The cases cover a first fetch, merging two histories, leaving equal histories alone
 * and a refused bind.
 */
package com.meltara.speech.voicereadsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adid.AdvertisingIdServiceStub;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsOaidTest {

    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Application app;
    /**
     * Collects every value the callback delivers, so the tests can assert it fired exactly once.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // DeviceUtils keeps the oaid in a static field; clearing it stops one test's result from
        // answering the next.
        DeviceUtils.oaid = null;
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"),
                new AdvertisingIdServiceStub("oaid-3"));
    }

    private void getOaid() {
        DeviceUtils.getOaid(app, received::add);
        // The service connection is posted to the main looper; without idling, received would
        // still be empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves the external history and the local one as given, with both storage permissions granted. */
    private void seedHistories(String external, String local) {
        // With write granted, the first save puts the external argument in both files. With write
        // denied, the second save replaces only the private file, so the two copies end up
        // different.
        shadowOf(app).grantPermissions(WRITE);
        OaidHistoryStore.saveHistory(app, external);
        shadowOf(app).denyPermissions(WRITE);
        OaidHistoryStore.saveHistory(app, local);
        shadowOf(app).grantPermissions(READ, WRITE);
    }

    @Test
    public void oaidFromServiceIsKeptLocallyWithoutStoragePermission() {
        getOaid();
        assertEquals(List.of("oaid-3"), received);
        assertEquals("oaid-3", OaidHistoryStore.readLocalHistory(app));
        // No storage permission is granted in this test, so the external copy is never written and
        // reading it gives null.
        assertNull(OaidHistoryStore.readExternalHistory());
    }

    @Test
    public void newOaidJoinsUnionOfBothHistories() {
        seedHistories("oaid-1", "oaid-2");

        getOaid();
        assertEquals(List.of("oaid-3"), received);
        // The merged list puts the external history first, the local one next and the new id last,
        // and both files are rewritten with it.
        assertEquals("oaid-1,oaid-2,oaid-3", OaidHistoryStore.readLocalHistory(app));
        assertEquals("oaid-1,oaid-2,oaid-3", OaidHistoryStore.readExternalHistory());
    }

    @Test
    public void equalHistoriesHoldingTheOaidAreNotRewritten() {
        seedHistories("oaid-3,oaid-1", "oaid-1,oaid-3");

        getOaid();
        assertEquals(List.of("oaid-3"), received);
        // Both histories already hold oaid-3 and the same set of ids, so each file keeps its own
        // order untouched.
        assertEquals("oaid-1,oaid-3", OaidHistoryStore.readLocalHistory(app));
        assertEquals("oaid-3,oaid-1", OaidHistoryStore.readExternalHistory());
    }

    @Test
    public void refusedBindGivesEmptyOaid() {
        shadowOf(app).declareActionUnbindable(ACTION);
        getOaid();
        // A refused bind still calls back once, with an empty string rather than an error.
        assertEquals(List.of(""), received);
    }
}
