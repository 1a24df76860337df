/*
 * Checks that Favorites.getContentUri appends the row id to either the notifying or the
 * non-notifying table URI according to its flag, and that Favorites shares an authority with
 * POSTERS.
 */
package com.belnevia.wisedu.provider;

import static org.junit.Assert.assertEquals;

import com.belnevia.wisedu.provider.PlatformSettings.Favorites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformSettingsTest {

    @Test
    public void rowUriSitsInTheTableWithItsNotifyFlag() {
        assertEquals(Favorites.CONTENT_URI.buildUpon().appendPath("7").build(), Favorites.getContentUri("7", true));
        assertEquals(Favorites.CONTENT_URI_NO_NOTIFICATION.buildUpon().appendPath("7").build(),
                Favorites.getContentUri("7", false));
        assertEquals(PlatformSettings.POSTERS.CONTENT_URI.getAuthority(), Favorites.CONTENT_URI.getAuthority());
    }
}
