/*
 * Koin definition that gets the IOTDataBase from the scope, wraps it in a PhoneBookRepository and
 * returns that repository's PhoneBookDao.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.mid.store.db.IOTDataBase
import com.syronix.iot.union.mid.store.db.PhoneBookDao
import org.koin.core.scope.Scope
import phonebook.PhoneBookRepository

val phoneBookDaoDefinition : Function2<Scope, ParametersHolder, PhoneBookDao> = { scope : Scope, _ : ParametersHolder ->
    PhoneBookRepository(scope.get(IOTDataBase::class)).getPhoneBookDao()
}
