package com.fentarix.buses.common.util

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import java.util.Locale

/**
 * The formatter is immutable and built once for all callers.
 */
private val DATE_FORMATTER = DateTimeFormatter.ofPattern("MM/yy", Locale.UK)

val dateFormatter: DateTimeFormatter get() = DATE_FORMATTER

/**
 * Test to see if the supplied card number validates.
 */
fun isValidCardNumber(cardNumber: String): Boolean = cardNumber.isNotEmpty() && passesLuhnCheck(cardNumber.trim())

/**
 * Test to see if the supplied expiry date validates.
 */
fun isValidExpirationDate(expirationDate: String): Boolean = try {
	val date = org.threeten.bp.YearMonth.parse(expirationDate, DATE_FORMATTER)
	// The month must be two digits from 01 to 12, and the year exactly two digits, so "1/25" is
	// rejected.
	expirationDate.isNotEmpty() && expirationDate.matches("(?:0[1-9]|1[0-2])/[0-9]{2}".toRegex())
		&& date.isAfter(org.threeten.bp.YearMonth.now().also { it.minusMonths(1L) })
} catch (e: DateTimeParseException) {
	// A parse failure gives false. Other exceptions propagate.
	false
}

/**
 * Test to see if the supplied cvv validates.
 */
fun isValidCvv(cvv: String): Boolean = cvv.isNotEmpty() && cvv.matches("[0-9]{3}".toRegex())

/**
 * Test to see if the supplied code validates.
 */
fun isValidCode(code: String): Boolean =
	code.isNotEmpty() && code.length >= 4 && code.length <= 9

/**
 * Test to see if the supplied value passes the Luhn algorithm check.
 */
private fun passesLuhnCheck(cardNo: String): Boolean {
	var nDigits = cardNo.length
	var nSum = 0
	var isSecond = false
	// Digits are walked from the right, doubling every second one. "18" gives 8 + 2 = 10, which
	// passes.
	for (i in nDigits - 1 downTo 0) {
		val c = cardNo[i]
		// Any non-digit, including inner spaces, fails the check.
		if (!Character.isDigit(c)) return false
		var d = Character.getNumericValue(c)
		if (isSecond) d *= 2
		// This adds the digits of a doubled value: 7 * 2 = 14 adds 1 + 4 = 5.
		nSum += d / 10
		nSum += d % 10
		isSecond = !isSecond
	}
	return (nSum % 10) == 0
}
