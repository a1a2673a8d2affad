/*
 * The common.* name of shared.ArchiveGate.
 */
package common

typealias ArchiveGate = shared.ArchiveGate
