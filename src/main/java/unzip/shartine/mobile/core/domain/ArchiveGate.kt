/*
 * The core.domain name of shared.ArchiveGate.
 */
package unzip.shartine.mobile.core.domain

typealias ArchiveGate = shared.ArchiveGate
