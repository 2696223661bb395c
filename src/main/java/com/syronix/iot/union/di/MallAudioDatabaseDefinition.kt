/*
 * Opens the Room database file named mall-audio for MallAudioDatabase, using the Android Context
 * held in the Koin scope.
 */
package com.syronix.iot.union.di

import android.content.Context
import androidx.room.Room
import com.syronix.iot.union.repo.room.MallAudioDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MallAudioDatabaseDefinition : Function2<Scope, ParametersHolder, MallAudioDatabase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MallAudioDatabase {

        // If the schema version changes and no migration is supplied, Room drops and recreates the
        // tables, so stored rows are lost instead of the open failing.
        return Room.databaseBuilder(scope.get<Context>(), MallAudioDatabase::class.java, "mall-audio")
                .fallbackToDestructiveMigration().build()
    }
}
