/*
 * Room schema migrations for the app's database, one Migration object per version step, each given
 * the open SupportSQLiteDatabase to change. The step from 1 to 2 adds the bookmark table; the step
 * from 2 to 3 runs no SQL, so the schema stays as it was.
 */
package com.fendetix.coffeeworking.data.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;
import android.util.Log;

public class DbMigrations {

    private static String TAG = "d";

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d(TAG, "Migrating db version 1 to 2..");

            // IF NOT EXISTS keeps this step from failing when the table is already present;
            // placeId is the primary key, and note is the only column that may hold NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS bookmark (" +
                    "placeId TEXT NOT NULL, " +
                    "metadata TEXT NOT NULL, " +
                    "type TEXT NOT NULL, " +
                    "note TEXT, " +
                    " PRIMARY KEY(placeId))");

            Log.d(TAG, "Migrating 1 to 2, completed successfully..");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d(TAG, "Migrating db version 2 to 3..");

            // nothing to migrate
            Log.d(TAG, "Nothing doing for migration, exiting..");
        }
    };

}
