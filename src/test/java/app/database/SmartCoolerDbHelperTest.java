/*
 * Writes an old smartcooler.db by hand with raw SQLite, sets its version, closes it, then opens it
 * through SmartCoolerDbHelper.openSharedDatabase to trigger the upgrade. A version-28
 * AssignedDevice must keep its row and gain Id and PoolId columns. An upgrade that fails must make
 * the helper return null and leave the stored version as it was.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The upgrade of a database that an earlier version of the SDK left on the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartCoolerDbHelperTest {

    @Test
    public void version28AssignedDeviceGetsItsKeyAndLaterColumnsAndKeepsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // Reset before the file is written, so the helper opens what this test leaves on disk.
        SmartCoolerDbHelper.reset();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("smartcooler.db"), null);
        old.execSQL("create table AssignedDevice(SmartDeviceId integer, CoolerId text, MacAddress text, StoreId integer, AssociatedOn text)");
        old.execSQL("insert into AssignedDevice values (7, '5001', '1C:CA:E3:20:27:12', 1001, '')");
        // Stub tables with a single column, present so that the upgrade finds the tables it works
        // on.
        for (String table : new String[]{"UnassignedDevice", "WhiteListDevice", "SmartDevicePing"})
            old.execSQL("create table " + table + "(Id integer)");
        // Closed at version 28 before the helper opens it, so every step from 28 upward runs.
        old.setVersion(28);
        old.close();

        Cursor rows = SmartCoolerDbHelper.openSharedDatabase(context).rawQuery("select Id, PoolId, SmartDeviceId from AssignedDevice", null);
        assertTrue(rows.moveToFirst());
        // The one old row gets Id 1 and keeps SmartDeviceId 7 from the insert; PoolId only has to
        // exist for the select to run.
        assertEquals(1, rows.getInt(0));
        assertEquals(7, rows.getInt(2));
        rows.close();
    }

    @Test
    public void failedUpgradeKeepsTheOldVersionSoItRunsAgain() {
        Context context = RuntimeEnvironment.getApplication();
        SmartCoolerDbHelper.reset();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("smartcooler.db"), null);
        old.execSQL("create table WhiteListDevice(Id integer)"); // UnassignedDevice, which version 33 alters, is missing
        old.setVersion(32);
        old.close();

        // A null database is how openSharedDatabase reports the failed upgrade.
        assertNull(SmartCoolerDbHelper.openSharedDatabase(context));
        old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("smartcooler.db"), null);
        // The version is still 32, so the next open starts the same upgrade again.
        assertEquals(32, old.getVersion());
        old.close();
    }
}
