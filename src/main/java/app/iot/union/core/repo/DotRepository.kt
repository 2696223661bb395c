package app.iot.union.core.repo

import com.syronix.iot.union.repo.service.DotService

class DotRepository(private val dotService: DotService)
