/*
 * Keeps station positions in a local SQLite database and tracks which version of the data it
 * holds. getCurrentVersion tells the caller which version to request. handleStationList applies
 * the returned changes and stores the new version in the same transaction.
 * getGetAllStationVersionBean reads every stored station back for the map.
 */
package com.qualaria.auto.chargingPile.module.home.view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualaria.auto.chargingPile.bean.station.StationDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Local copy of the station positions for the map, kept current by versioned change sets: the
 * server sends the changes after the version the app holds, each change's id being its version
 * and operType saying insert (1), delete (2) or update (3); the highest id becomes the new version.
 */
public class MySQLLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "station.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_STATION = "station";
    private static final String TABLE_VERSION = "station_version";

    public MySQLLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // stationId is the primary key, so writing a known station replaces its row instead of
        // adding a second one.
        db.execSQL("CREATE TABLE " + TABLE_STATION + " (stationId INTEGER PRIMARY KEY, id INTEGER,"
                + " stationLng REAL, stationLat REAL, cityId INTEGER)");
        // The version table holds a single row, seeded here with 0; handleStationList updates it
        // without a where clause.
        db.execSQL("CREATE TABLE " + TABLE_VERSION + " (version INTEGER)");
        ContentValues values = new ContentValues();
        values.put("version", 0L);
        db.insert(TABLE_VERSION, null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any schema version change drops both tables and recreates them. The stored version
        // resets to 0, so the full data has to be fetched again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VERSION);
        onCreate(db);
    }

    /**
     * Version of the stored station data (0 when nothing has been stored).
     */
    public long getCurrentVersion() {
        try (Cursor cursor = getReadableDatabase().query(TABLE_VERSION, new String[]{"version"},
                null, null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /**
     * Every stored station.
     */
    public List<StationDataBean> getGetAllStationVersionBean() {
        List<StationDataBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_STATION,
                new String[]{"id", "stationId", "stationLng", "stationLat", "cityId"},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Values go to the bean in the order the columns are listed above: id, stationId,
                // longitude, latitude, cityId.
                list.add(new StationDataBean(cursor.getLong(0), cursor.getLong(1), cursor.getDouble(2),
                        cursor.getDouble(3), cursor.getLong(4)));
            }
        }
        return list;
    }

    /**
     * Applies a change set in one transaction and stores the new version; false (and nothing
     * changed) when it fails.
     */
    public boolean handleStationList(long currentVersion, List<StationDataBean> stationList) {
        SQLiteDatabase db = getWritableDatabase();
        // Starts from the caller's version, so an empty list stores that version unchanged.
        long version = currentVersion;
        db.beginTransaction();
        try {
            for (StationDataBean bean : stationList) {
                switch (bean.operType) {
                    // Types 1 and 3 write the same way: a replace keyed on stationId.
                    case 1:
                    case 3:
                        ContentValues values = new ContentValues();
                        values.put("stationId", bean.stationId);
                        values.put("id", bean.id);
                        values.put("stationLng", bean.getStationLng());
                        values.put("stationLat", bean.getStationLat());
                        values.put("cityId", bean.cityId);
                        db.insertWithOnConflict(TABLE_STATION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        break;
                    case 2:
                        db.delete(TABLE_STATION, "stationId = ?", new String[]{String.valueOf(bean.stationId)});
                        break;
                    // An unknown operation type changes no row but still counts toward the
                    // version.
                    default:
                        break;
                }
                // The highest id seen becomes the version. Starting from 5 with changes 7, 9 and
                // 6, the stored version is 9.
                version = Math.max(version, bean.id);
            }
            ContentValues values = new ContentValues();
            values.put("version", version);
            db.update(TABLE_VERSION, values, null, null);
            // Without this mark endTransaction rolls back. An exception in any change therefore
            // leaves both the stations and the version as they were.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Closes the helper's open database.
     */
    public void onDestory() {
        close();
    }
}
