// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.db;

import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

/** Collects ADD COLUMN clauses for one table and runs them. */
public final class AlterTableBuilder {
    private final String table;
    private final List<String> columns = new ArrayList<>();

    public AlterTableBuilder(String table) { this.table = table; }

    public AlterTableBuilder addColumn(String name, String type) {
        columns.add(name + " " + type);
        return this;
    }

    public AlterTableBuilder addColumn(String name, String type, String defaultValue) {
        columns.add(name + " " + type + " DEFAULT " + defaultValue);
        return this;
    }

    public void execute(SQLiteDatabase db) {
        for (String c : columns) db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + c);
    }
}
