/*
 * Exposes the local cart table of the "panDeMiMiCopy" database through the ContentProvider
 * contract. onCreate builds the helper and resolves the table name for CartBuyOB once. Each query,
 * insert, delete and update then gets the database through db() and works on that one table,
 * whatever path the caller's Uri carries. Every write sends a change notice on CONTENT_URI, so
 * observers registered there can reload.
 */
package com.base.support.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.base.support.db.DBHelper;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;

/**
 * 购物车的 ContentProvider：对本地购物车表（panDeMiMiCopy 库）增删改查，改动后通知 CONTENT_URI 的观察者
 */
public class CartBuyProvider extends ContentProvider {

    public static final String AUTHORITY = "com.ixvanex.elec.pandemimi.cartbuy";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/cart");

    /**
     * Set in onCreate, which the system calls before any other provider method, so db() can use
     * these fields directly.
     */
    private DBHelper dbHelper;
    private String table;

    @Override
    public boolean onCreate() {
        dbHelper = DBHelper.create(getContext().getApplicationContext(), "panDeMiMiCopy", 2);
        table = dbHelper.getDBExcutor().getTableName(CartBuyOB.class);
        return true;
    }

    /**
     * Every operation goes through here, so dbHelper.addTable receives the writable database
     * before each access.
     */
    private SQLiteDatabase db() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        dbHelper.addTable(CartBuyOB.class, db);
        return db;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".cart";
    }

    /**
     * Returns CONTENT_URI plus the new row id. SQLiteDatabase.insert yields -1 on failure, so a
     * failed insert gives ".../cart/-1" and still notifies observers.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db().insert(table, null, values);
        notifyChange();
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db().delete(table, selection, selectionArgs);
        notifyChange();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db().update(table, values, selection, selectionArgs);
        notifyChange();
        return count;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
    }
}
