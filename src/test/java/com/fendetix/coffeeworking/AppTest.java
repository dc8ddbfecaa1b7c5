/*
 * Robolectric starts the App named in the manifest. The test checks that App.getInstance() returns
 * that same object, and that its database has exactly the six app tables. The bookkeeping tables
 * of Android, Room and SQLite autoincrement are excluded from the check.
 */
package com.fendetix.coffeeworking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.database.Cursor;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appFromManifestStartsAndOpensItsDatabase() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());

        List<String> tables = new ArrayList<>();
        try (Cursor c = app.getDatabase().query("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT IN ('android_metadata', 'room_master_table', 'sqlite_sequence')", null)) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        // The query does not fix the row order, so the names are sorted before the comparison.
        Collections.sort(tables);
        assertEquals("[Bookmark, LocationResult, Place, Ratings, User, UserRating]", tables.toString());
    }
}
