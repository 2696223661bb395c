/*
 * Describes the ubainfo table that the client passes to the dispatcher, giving its name and its
 * create statement.
 */
package datareport.client.storage.table;

import com.homework.lib_datareport.storage.ITable;

public class UbaInfoTable implements ITable {
    public static final String TABLE_NAME = "ubainfo";

    private static final String ID = "id";
    private static final String BIZ = "biz";
    private static final String TIME = "time";
    private static final String STEP = "step";
    private static final String STEPTIME = "step_time";


    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String createSql() {
        // Builds CREATE TABLE IF NOT EXISTS ubainfo(id INTEGER PRIMARY KEY AUTOINCREMENT,biz
        // TEXT,time Long,step TEXT,step_time TEXT); so rerunning it on an existing table changes
        // nothing.
        StringBuilder baseCreate = new StringBuilder();

        baseCreate.append("CREATE TABLE IF NOT EXISTS ")
                .append(getTableName())
                .append("(");
        baseCreate.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        baseCreate.append(BIZ).append(" TEXT,");
        // Long contains none of SQLite's type keywords, so this column gets NUMERIC affinity.
        baseCreate.append(TIME).append(" Long,");
        baseCreate.append(STEP).append(" TEXT,");
        baseCreate.append(STEPTIME).append(" TEXT);");

        return baseCreate.toString();
    }
}
