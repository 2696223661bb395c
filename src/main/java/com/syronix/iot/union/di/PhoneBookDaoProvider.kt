package com.syronix.iot.union.di

import app.phonebook.dao.PhoneBookDao
import lib.shared.iot.core.store.db.dao.PhoneBookDaoFactory
import com.syronix.iot.union.mid.store.db.IOTDataBase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PhoneBookDaoProvider : Function2<Scope, ParametersHolder, PhoneBookDao> {

    override fun invoke(scope: Scope, params: ParametersHolder): PhoneBookDao {
        // Builds a new factory on each call, on the IOTDataBase resolved from the scope.
        return PhoneBookDaoFactory(
            iotDataBase = scope.get<IOTDataBase>()
        ).create()
    }
}
