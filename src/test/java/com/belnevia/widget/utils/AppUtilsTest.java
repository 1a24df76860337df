/*
 * Robolectric test of AppUtils.getMetaString on the application's manifest meta-data, covering a
 * string entry, an int entry put into the shadow package info, and a key that is absent.
 */
package com.belnevia.widget.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void readsManifestMetaDataAsText() {
        Application app = RuntimeEnvironment.getApplication();
        // Puts an int straight into the live meta-data bundle, so the second assert expects the
        // number back as its decimal text, 12345 becoming "12345".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("numeric", 12345);
        assertEquals("mi2882303761517", AppUtils.getMetaString(app, "miAppId"));
        assertEquals("12345", AppUtils.getMetaString(app, "numeric"));
        // A missing key is expected to give null rather than an empty string.
        assertNull(AppUtils.getMetaString(app, "absent"));
    }
}
