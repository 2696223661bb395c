/*
 * Holds a child id and a nullable behaviour string, compared by value.
 */
package app.behaviour.event

data class BehaviourUpdateEvent(val childId: String, val behaviour: String?)
