/*
 * Room implementation of PhoneBookDao. Its constructor builds an insertion adapter for
 * CommonPhoneBook rows that binds phoneNumber and name into an INSERT OR REPLACE statement.
 */
package app.phonebook.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhoneBookDaoImpl implements PhoneBookDao {
  public PhoneBookDaoImpl(RoomDatabase __db) {
    new EntityInsertionAdapter<CommonPhoneBook>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, CommonPhoneBook value) {
        // Parameters 1 and 2 follow the column order in createQuery; null fields are bound as SQL
        // NULL.
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhoneNumber());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE overwrites the existing row when an insert conflicts on a unique key, instead
        // of failing.
        return "INSERT OR REPLACE INTO `CommonPhoneBook` (`phoneNumber`,`name`) VALUES (?,?)";
      }
    };
  }

  // No type converters are needed, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
