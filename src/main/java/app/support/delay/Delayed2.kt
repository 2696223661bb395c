package app.support.delay

/** Marks an activity whose start-up work is delayed; nothing reads it at run time. */
@Target(AnnotationTarget.CLASS)
annotation class Delayed2
