/*
 * What starting a batch extraction answers: started, refused with a message the screen shows, or
 * blocked by the VIP / free-quota gate.
 */
package o

sealed interface BatchStart

data object BatchStarted : BatchStart

data class BatchStartFailed(val message: String) : BatchStart

data object BatchStartBlocked : BatchStart
