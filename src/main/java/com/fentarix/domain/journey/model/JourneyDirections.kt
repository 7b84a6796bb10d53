/*
 * Pairs a journey with the index of its current direction step.
 */
package com.fentarix.domain.journey.model

data class JourneyDirections(
  val journey: Journey,
  val currentDirectionStep: Int
)
