package com.syronix.iot.union.ui.watch.viewmodel

import android.app.Application
import app.net.model.ApiResult
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mid.app_api.bean.ContactList
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.ServerConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.StandInSignIn.idleUntil

/** The watch's contacts: a contact added on the add page is kept by the server stand-in and listed on the contacts page. */
@RunWith(RobolectricTestRunner::class)
class ContactsViewModelTest {

    @Test
    fun anAddedContactIsListedBetweenTheHeaderAndTheClosingRow() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        val api = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), ContactApi::class.java)

        val add = ContactAddViewModel(api)
        add.personInfo.value = ContactAddViewModel.PersonInfo(name = "Grandma", phoneNumber = "13900000001")
        assertTrue(runBlocking { add.addContactPerson(20001L, 30601L) } is ApiResult.Success)

        val page = ContactsViewModel(api)
        page.fetchContacts(20001L, 30601L)
        idleUntil { page.contacts.value!!.isNotEmpty() }
        val rows = page.contacts.value!!
        assertEquals(0, rows.first().type)
        assertEquals(3, rows.last().type)
        val listed = rows.filter { it.type == 2 }.map { it.data as ContactList }
        assertEquals(listOf("Grandma" to "13900000001"), listed.map { it.name to it.phone })
    }
}
