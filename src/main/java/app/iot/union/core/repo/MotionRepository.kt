package app.iot.union.core.repo

import com.syronix.iot.union.repo.service.MotionService

class MotionRepository(private val motionService: MotionService)
