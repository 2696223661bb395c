package com.syronix.iot.union.di

import com.syronix.iot.union.mid.store.db.IOTDataBase
import com.syronix.iot.union.mid.store.db.PhoneBookDao
import org.koin.core.scope.Scope
import phonebook.PhoneBookRepository

/**
 * Resolves IOTDataBase from Koin and returns only the repository's DAO.
 */
val phoneBookDaoDefinition : Function2<Scope, m.c.c.g.a, PhoneBookDao> = { scope : Scope, _ : m.c.c.g.a ->
    PhoneBookRepository(scope.get(IOTDataBase::class)).getPhoneBookDao()
}
