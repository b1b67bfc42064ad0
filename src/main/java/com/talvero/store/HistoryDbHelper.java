/*
 * Opens the database "Shop" at version 1 and, on first creation, makes one history table per
 * language in LanguageList, named tablePrefix plus the short name, with an autoincrement _id, the
 * product id and the JSON record.
 */
package com.talvero.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvero.store.model.LanguageBean;

import app.util.LanguageList;

import java.util.List;

/**
 * 浏览历史Db.
 */

public class HistoryDbHelper extends SQLiteOpenHelper {
    public static String tablePrefix = "History_table_";

    public HistoryDbHelper(Context context) {
        super(context, "Shop", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        List<LanguageBean> languages = new LanguageList().getLanguages();
        for (LanguageBean lang : languages) {
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tablePrefix + lang.getShortName() + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,productID TEXT,historyIfo TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change drops each language's table and rebuilds it, so all stored history is
        // lost.
        List<LanguageBean> languages = new LanguageList().getLanguages();
        for (LanguageBean lang : languages) {
            database.execSQL("DROP TABLE IF EXISTS " + tablePrefix + lang.getShortName());
        }
        onCreate(database);
    }
}
