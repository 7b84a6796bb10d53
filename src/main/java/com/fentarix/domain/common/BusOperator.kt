/*
 * Lists the supported operators, each with a display name and a stable code, and resolves a stored
 * code back to its entry. AppPreferences uses the codes for persistence.
 */
package com.fentarix.domain.common

enum class BusOperator(
  val displayName: String,
  val code: String
) {
  GO_NORTH_EAST("Alderbrook Transit", "gonortheast"),
  OXFORD("Birchfield Coaches", "oxford"),
  GO_NORTH_WEST("Cedarvale Transit", "gonorthwest"),
  METROBUS("Dovecrest Lines", "metrobus"),
  PLYMOUTH("Elmstead Travel", "plymouth"),
  CAROUSEL("Fernleigh Coaches", "carousel"),
  BRIGHTON("Gorsedale Travel", "brightonhove"),
  GO_EAST_ANGLIA("Hazelwick Transit", "eastangliabuses"),
  C2R_BLUESTAR("Juniper Lines", "bluestar"),
  C2R_MORE("Kestrel", "more"),
  C2R_SALISBURY("Larchmont Coaches", "salisburyreds"),
  C2R_SOUTHERN_VECTIS("Maplecombe Transit", "southernvectis"),
  C2R_SWINDON("Nettlefield Travel", "swindon"),
  C2R_UNIBUS("OAKLINE", "unibus"),
  C2R_UNILINK("Pinecrest", "unilink");

  companion object {
    /**
     * This is a linear scan with exact, case-sensitive matching. For example, "brightonhove" gives
     * BRIGHTON, while an unknown code gives null.
     */
    fun fromCode(code: String): BusOperator? =
      values().firstOrNull { it.code == code }
  }
}
