package app.ui.message

import com.syronix.iot.union.ui.message.NotifyMessage

class LoadingMessage : NotifyMessage
