package app.iot.union.core.repo

class CommonRepository
