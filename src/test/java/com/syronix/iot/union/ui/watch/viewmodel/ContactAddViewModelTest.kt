package com.syronix.iot.union.ui.watch.viewmodel

import android.app.Application
import app.net.model.ApiResult
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.ServerConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** The watch's contacts: a contact added on the add page is kept by the server stand-in, and a short number set on its detail page is saved and shown. */
@RunWith(RobolectricTestRunner::class)
class ContactAddViewModelTest {

    @Test
    fun anAddedContactIsListedAndItsDetailEditIsSaved() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        val api = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), ContactApi::class.java)
        fun listed() = runBlocking { api.fetchContacts(20001L).body()!!.data!!.contact_list!! }

        val add = ContactAddViewModel(api)
        add.personInfo.value = ContactAddViewModel.PersonInfo(name = "Grandma", phoneNumber = "13900000001")
        val added = runBlocking { add.addContactPerson(20001L, 30601L) } as ApiResult.Success
        val contact = listed().single { it.id.toString() == added.value?.id }
        assertEquals("Grandma" to "13900000001", contact.name to contact.phone)

        val detail = ContactDetailViewModel(api)
        val signal = ContactSignalViewModel()
        detail.contact = contact.copy()
        detail.contactLiveData.value = contact.copy(short_phone = "6601")
        runBlocking { detail.editContact(20001L, 30601L, signal) }
        val saved = listed().single { it.id == contact.id }
        assertEquals("6601", saved.short_phone)
        assertEquals(1, saved.short_phone_display)
    }
}
