package com.fentarix.buses.common.util

import app.common.core.CrashReporter

/**
 * Builds KML styles from the stroke and fill values held in the ExtendedData of a KML document.
 */
class KmlStyleConverter(private val dpConverter: DpConverter) {

    /**
     * Adds a style after every ExtendedData block that has a stroke or a fill.
     * Returns null when the kml has no usable extended data or the conversion fails.
     */
    fun convertExtendedDataToStyles(kmlData: String) : String? = if (
        kmlData.contains("<ExtendedData>") && kmlData.contains("</ExtendedData>")
    ) {
        try {
            val trimmedKmlData = kmlData.trim()

            val extendedDataRegex = "<ExtendedData>.*?</ExtendedData>".toRegex()

            // the kml around the extended data blocks
            val kmlParts = extendedDataRegex.split(trimmedKmlData, 0)

            val extendedDataMatches = extendedDataRegex.findAll(trimmedKmlData).toList()
            // Splitting around n matches gives n + 1 parts: "a<ExtendedData>x</ExtendedData>b"
            // gives ["a", "b"] and one match. Any other count returns null.
            if (extendedDataMatches.isEmpty() || kmlParts.size - 1 != extendedDataMatches.size) {
                // kml either has no extended data, or it isn't valid
                null
            } else {
                val builder = StringBuilder()
                // The block text itself is never appended. Each ExtendedData block is replaced by
                // its Style, or dropped when it has neither stroke nor fill.
                extendedDataMatches.forEachIndexed { i, matchResult ->
                    builder.append(kmlParts[i])
                    val extendedData = matchResult.value

                    // stroke - line colour
                    val stroke = findDataValue(extendedData, "stroke")?.removePrefix("#")?.reverseColorBytes()

                    // stroke-opacity - line transparency
                    val strokeOpacity = findDataValue(extendedData, "stroke-opacity")?.toFloatOrNull()

                    // stroke-width - line width
                    val strokeWidth = findDataValue(extendedData, "stroke-width")?.toIntOrNull()?.let {
                        // The width is read only as a whole number ("2.5" gives no width), passed
                        // through dpConverter, and the result is truncated to an int.
                        dpConverter.convertDpToPx(it.toFloat()).toInt()
                    }

                    // fill - fill colour
                    val fill = findDataValue(extendedData, "fill")?.removePrefix("#")?.reverseColorBytes()

                    // fill-opacity - fill transparency
                    val fillOpacity = findDataValue(extendedData, "fill-opacity")?.toFloatOrNull()

                    // add style if need to
                    if (stroke != null || fill != null) {
                        // A LineStyle is written whenever a style is, even if it ends up empty
                        // because only a fill is set.
                        builder.append("<Style>")

                        // add the line style
                        builder.append("<LineStyle>")
                        // colour
                        val lineColor = if (stroke != null) {
                            // Alpha comes first. A missing or out-of-range opacity gives opaque
                            // "ff", so stroke "00ff00" with opacity 0.5 gives "7f00ff00".
                            val alpha = strokeOpacity?.toAlphaHex() ?: "ff"
                            "$alpha$stroke"
                        } else null
                        if (lineColor != null) {
                            builder.append("<color>")
                            builder.append(lineColor)
                            builder.append("</color>")
                        }
                        // width
                        if (strokeWidth != null) {
                            builder.append("<width>")
                            builder.append(strokeWidth)
                            builder.append("</width>")
                        }
                        builder.append("</LineStyle>")

                        // add the fill style
                        val fillColor = if (fill != null) {
                            // Same alpha rule as the line colour. A fill of "ff0000" with no
                            // opacity gives "ff0000ff" after the byte swap.
                            val alpha = fillOpacity?.toAlphaHex() ?: "ff"
                            "$alpha$fill"
                        } else null
                        if (fillColor != null) {
                            builder.append("<PolyStyle>")
                            // colour
                            builder.append("<color>")
                            builder.append(fillColor)
                            builder.append("</color>")
                            builder.append("</PolyStyle>")
                        }

                        builder.append("</Style>")
                    }
                }
                // add the last part of the kml
                builder.append(kmlParts.last())

                builder.toString()
            }
        } catch (e: Throwable) {
            // Any failure, including a fill shorter than six characters, is reported and the whole
            // result becomes null, with no partial output.
            CrashReporter.reportError(e)
            null
        }
    } else null

    /**
     * Finds the value of the named Data element.
     */
    private fun findDataValue(extendedData: String, dataName: String) : String? {
        // The tags must appear exactly as built, with no whitespace between them. The closing
        // quote keeps "stroke" from matching "stroke-opacity".
        val value = findValueBetween(
            extendedData,
            "${dataName.buildDataOpenTag()}<value>",
            "</value></Data>"
        )
        return value
    }

    /**
     * Finds the text between the prefix and the suffix, or null if there is none.
     */
    private fun findValueBetween(search: String, prefix: String, suffix: String) : String? {
        // Only the first occurrence counts. A missing prefix and an empty value both give null.
        val value = search.substringAfter(prefix, "").substringBefore(suffix, "")
        return if (value.isEmpty()) null else value
    }

    /**
     * Converts an opacity between 0 and 1 into a two digit hex alpha value.
     */
    private fun Float.toAlphaHex() : String? {
        if (this < 0 || this > 1) return null
        // For example, 0.5 * 255 = 127.5 truncates to 127 ("7f"), and 1 gives 255 ("ff").
        val alphaValue = (this * 255).toInt()
        val alphaString = Integer.toHexString(alphaValue)
        // Small values are padded to two digits: 0.02 gives 5, written as "05".
        return if (alphaString.length < 2) {
            "0$alphaString"
        } else alphaString
    }

    /**
     * Swaps the first and last bytes of an rrggbb colour, giving bbggrr.
     */
    private fun String.reverseColorBytes() : String {
        // For example, "ff0000" becomes "0000ff". Input shorter than six characters throws.
        return this.substring(4, 6) + this.substring(2, 4) + this.substring(0, 2)
    }

    private fun String.buildDataOpenTag() : String {
        return "<Data name=\"$this\">"
    }
}
