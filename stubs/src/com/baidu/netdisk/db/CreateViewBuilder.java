// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.db;

import android.database.sqlite.SQLiteDatabase;

/** Builds and runs CREATE VIEW name AS SELECT columns FROM table WHERE where. */
public final class CreateViewBuilder {
    private final String name;
    private SQLiteDatabase db;
    private String[] columns;
    private String table;
    private String where;

    public CreateViewBuilder(String name) { this.name = name; }

    public CreateViewBuilder inDatabase(SQLiteDatabase db) { this.db = db; return this; }
    public CreateViewBuilder columns(String... columns) { this.columns = columns; return this; }
    public CreateViewBuilder from(String table) { this.table = table; return this; }
    public CreateViewBuilder where(String where) { this.where = where; return this; }

    public void create() {
        String cols = columns == null || columns.length == 0 ? "*" : String.join(",", columns);
        db.execSQL("DROP VIEW IF EXISTS " + name);
        db.execSQL("CREATE VIEW " + name + " AS SELECT " + cols + " FROM " + table + (where == null ? "" : " WHERE " + where));
    }
}
