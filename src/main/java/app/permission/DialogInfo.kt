package app.permission

typealias DialogInfo = PDialogInfo
