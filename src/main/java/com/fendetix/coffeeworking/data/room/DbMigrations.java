package com.fendetix.coffeeworking.data.room;

import android.a.c.a.b_2;
import android.util.Log;

public class DbMigrations {

    private static String TAG = "d";

    public static final android.a.c.b.a.a_2 MIGRATION_1_2 = new android.a.c.b.a.a_2(1, 2) {
        @Override
        public void a(b_2 database) {
            Log.d(TAG, "Migrating db version 1 to 2..");

            // One bookmark row per place, since placeId is the primary key. IF NOT EXISTS keeps a
            // repeated run from failing.
            database.c("CREATE TABLE IF NOT EXISTS bookmark (" +
                    "placeId TEXT NOT NULL, " +
                    "metadata TEXT NOT NULL, " +
                    "type TEXT NOT NULL, " +
                    "note TEXT, " +
                    " PRIMARY KEY(placeId))");

            Log.d(TAG, "Migrating 1 to 2, completed successfully..");
        }
    };

    /**
     * Schema is unchanged from version 2 to 3; this body only logs.
     */
    public static final android.a.c.b.a.a_2 MIGRATION_2_3 = new android.a.c.b.a.a_2(2, 3) {
        @Override
        public void a(b_2 database) {
            Log.d(TAG, "Migrating db version 2 to 3..");

            // nothing to migrate
            Log.d(TAG, "Nothing doing for migration, exiting..");
        }
    };

}
