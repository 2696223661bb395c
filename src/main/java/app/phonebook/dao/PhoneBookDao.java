/*
 * Room DAO interface for the phone book that declares no query methods.
 */
package app.phonebook.dao;

import androidx.room.Dao;

@Dao
public interface PhoneBookDao {
}
