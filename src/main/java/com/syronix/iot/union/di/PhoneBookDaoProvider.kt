/*
 * Gives Koin the PhoneBookDao by resolving IOTDataBase from the same scope and asking it for the
 * DAO, so IOTDataBase must be resolvable wherever this runs.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.store.db.PhoneBookDao
import com.syronix.iot.union.mid.store.db.IOTDataBase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PhoneBookDaoProvider : Function2<Scope, ParametersHolder, PhoneBookDao> {

    override fun invoke(scope: Scope, params: ParametersHolder): PhoneBookDao {
        // The DAO of the IOTDataBase resolved from the scope.
        return scope.get<IOTDataBase>().getPhoneBookDao()
    }
}
