package app.iot.union.track

class TrackService
