/*
 * Opens vnpay_qr.db at schema version 1 and creates the payload table on first open. clear empties
 * that table through the writable database, opening the file if needed.
 */
package com.brarador.qr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The VNPay QR screens' database of saved QR payloads: one table of rows, each a payload as JSON
 * with the time it was saved.
 */
public class SqliteHelper<T> extends SQLiteOpenHelper {
    private static final String DATABASE = "vnpay_qr.db";
    private static final String TABLE = "qr_payload";

    public SqliteHelper(Context context) {
        super(context, DATABASE, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids from being reused, even after clear.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, payload TEXT NOT NULL, saved_at INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with its saved payloads, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Removes every saved payload. */
    public void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
