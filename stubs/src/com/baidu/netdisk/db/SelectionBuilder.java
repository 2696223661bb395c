// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.ContentValues;
import java.util.ArrayList;
import java.util.List;

/** Accumulates a WHERE clause and its arguments, then queries, updates or deletes one table. */
public final class SelectionBuilder {
    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public SelectionBuilder table(String table) { this.table = table; return this; }

    public SelectionBuilder where(String where, String... whereArgs) {
        if (where == null || where.isEmpty()) return this;
        if (selection.length() > 0) selection.append(" AND ");
        selection.append('(').append(where).append(')');
        if (whereArgs != null) for (String a : whereArgs) args.add(a);
        return this;
    }

    public String getSelection() { return selection.toString(); }
    public String[] getSelectionArgs() { return args.toArray(new String[0]); }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return db.query(table, columns, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(table, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, getSelection(), getSelectionArgs());
    }
}
