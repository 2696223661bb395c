package app.iot.union.core.repo

import com.syronix.iot.union.repo.service.AppTcpService

class AppTcpRepository(private val appTcpService: AppTcpService)
