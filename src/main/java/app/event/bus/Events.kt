package app.event.bus

typealias Events = MessageBus
