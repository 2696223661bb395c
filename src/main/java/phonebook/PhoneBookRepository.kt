/*
 * Returns the PhoneBookDao obtained from the given IOTDataBase each time it is asked.
 */
package phonebook

import com.syronix.iot.union.mid.store.db.IOTDataBase
import com.syronix.iot.union.mid.store.db.PhoneBookDao

class PhoneBookRepository(private val db: IOTDataBase) {
    fun getPhoneBookDao(): PhoneBookDao = db.getPhoneBookDao()
}
