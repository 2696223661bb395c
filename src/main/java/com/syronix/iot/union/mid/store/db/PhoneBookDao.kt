/*
 * Room queries on the CommonPhoneBook table: find an entry by its exact phone number, insert
 * entries in bulk (replacing clashing rows), and count the rows.
 */
package com.syronix.iot.union.mid.store.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import phonebook.PhoneBookEntity

@Dao
interface PhoneBookDao {
    /**
     * Returns null when no row has this exact number.
     */
    @SuppressWarnings("RoomWarnings.CURSOR_MISMATCH")
    @Query("SELECT * FROM CommonPhoneBook WHERE phoneNumber = :number")
    suspend fun getNameFromPhoneNumber(number: String): PhoneBookEntity?

    @SuppressWarnings("RoomWarnings.CURSOR_MISMATCH")
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPhoneBook(phoneBookList: List<PhoneBookEntity>)

    @SuppressWarnings("RoomWarnings.CURSOR_MISMATCH")
    @Query("SELECT count(*) FROM CommonPhoneBook ")
    suspend fun getPhoneBookCount(): Long
}
