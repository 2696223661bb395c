package com.syronix.iot.union.upload.service

/** The upload host's Retrofit service (UploadServiceDefinition builds it); no caller names a call of it yet. */
interface UploadService
