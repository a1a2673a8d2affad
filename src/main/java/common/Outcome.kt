/*
 * The archive gate's answer: allowed as a VIP, allowed on a free use, or declined.
 */
package common

enum class Outcome { Granted, FreeQuotaGranted, Declined }
