package app.iot.union.core.call

class CallRingHelper
