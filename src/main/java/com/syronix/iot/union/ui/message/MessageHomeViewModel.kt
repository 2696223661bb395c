package com.syronix.iot.union.ui.message

import androidx.lifecycle.ViewModel
import app.remote.MessageCenterApi

/** The message home's view model over MessageCenterApi (MessageHomeViewModelDefinition builds it); no screen reads it yet. */
class MessageHomeViewModel(private val messageCenterApi: MessageCenterApi) : ViewModel()
