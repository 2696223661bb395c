package app.iot.union.track

class TrackRepository(private val trackService: TrackService)
