/*
 * Defines a one-way mapping from a domain value to a model value.
 */
package com.fentarix.domain.common

interface Converter<TModel, TDomain> {
  fun convert(domain: TDomain): TModel

  fun convertAll(from: List<TDomain>): List<TModel> {
    // Order is preserved, and an empty input gives an empty list.
    return from.map { convert(it) }
  }
}
