package com.calretix.CarNoteV3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cars, their entries and the key data (such as the distance unit) in one database.
 */
public class MyDBHelper extends SQLiteOpenHelper {
    public static final String dbNm = "CarNote.db";
    /**
     * Raising this calls onUpgrade, which leaves the tables as they are.
     */
    public static final int dbVer = 1;

    public MyDBHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Date parts are numbers; distances and amounts are kept as typed.
        db.execSQL("create table CarNoteMemo (_id integer primary key autoincrement, pid integer,"
                + " yy integer, mm integer, dd integer, hh integer, mi integer,"
                + " dYN text, oYN text, rYN text, eYN text,"
                + " distance text, oil text, repair text, etc text, oilShop text, repairShop text,"
                + " memo text, f1 text, f2 text)");
        // hiddenYN defaults to 'N', so a car inserted with only a name is listed as shown.
        db.execSQL("create table eonCarList (_id integer primary key autoincrement, name text,"
                + " hiddenYN text default 'N')");
        // One row per key; putKeyData's insert or replace relies on dataKey being the primary key.
        db.execSQL("create table KeyData (dataKey text primary key, dataValue text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The value stored under key, or null when there is none. */
    public String getKeyData(SQLiteDatabase db, String key) {
        // At most one row matches, since dataKey is the primary key.
        Cursor c = db.rawQuery("select dataValue from KeyData where dataKey = ?", new String[]{key});
        String value = c.moveToNext() ? c.getString(0) : null;
        c.close();
        return value;
    }

    /**
     * Any value already under key is overwritten.
     */
    public void putKeyData(SQLiteDatabase db, String key, String value) {
        db.execSQL("insert or replace into KeyData (dataKey, dataValue) values (?, ?)", new Object[]{key, value});
    }
}
