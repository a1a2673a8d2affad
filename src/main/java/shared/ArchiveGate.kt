/*
 * The gate in front of compress, extract and slim: a VIP goes through, anyone else needs a free
 * use from the server's quota, and a use is given back when the job did not succeed.
 */
package shared

import common.Outcome

interface ArchiveGate {
    suspend fun acquire(requestId: String, operation: String): Outcome

    suspend fun refund(requestId: String, operation: String, reason: String): Boolean

    suspend fun refundConsumption(kind: String, workId: String, reason: String): Boolean =
        refund(workId, kind, reason)
}
