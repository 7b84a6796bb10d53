package com.fentarix.buses.common.util

/**
 * The outcome of checking one form field. Screens map each value to the error shown under the
 * field; VALID clears it.
 */
enum class FieldValidity {
    VALID,
    EMPTY,
    INVALID,
    TOO_SHORT
}
