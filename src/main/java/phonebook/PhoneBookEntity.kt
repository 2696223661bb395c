package phonebook

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 本地联系人（电话簿）。主键用 phoneNumber。
 */
@Entity(tableName = "CommonPhoneBook")
data class PhoneBookEntity(
    @PrimaryKey
    val phoneNumber: String,
    val name: String
)
