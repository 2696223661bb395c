/*
 * Koin factory that opens the Room MallAudioDatabase stored under the name "mall-audio", using the
 * Context resolved from the scope.
 */
package com.syronix.iot.union.di

import android.content.Context
import androidx.room.Room
import com.syronix.iot.union.repo.room.MallAudioDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MallAudioDatabaseFactory : (Scope, ParametersHolder) -> MallAudioDatabase {
    override fun invoke(scope: Scope, params: ParametersHolder): MallAudioDatabase {
        return Room.databaseBuilder(scope.get<Context>(), MallAudioDatabase::class.java, "mall-audio")
            .fallbackToDestructiveMigration()
            .build()
    }
}
