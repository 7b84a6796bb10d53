/*
 * A SectionRingView that paints ticket colors. One color draws a full circle. Two or more draw
 * equal arcs in turn from colorStartAngle, then drawSections runs. An empty list adds nothing.
 */
package com.fentarix.buses.common.util

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

class TicketColorRingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : SectionRingView(context, attrs, defStyle) {

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The stroke is 5% of the width, capped: a 200 px view gives 10 px unless the cap is
        // lower.
        clearPaint.strokeWidth = Math.min(0.05f * width, clearPaintMaxStrokeWidth)

        when (colors.size) {
            1 -> {
                circlePaint.color = colors.first()
                // The stroke width is subtracted so the stroke stays inside: width 100 and stroke
                // 10 give radius 45.
                canvas?.drawCircle(width / 2f, height / 2f, (width - circlePaint.strokeWidth) / 2f, circlePaint)
            }

            else -> if (colors.size > 1) {
                val strokeWidthOffset = (circlePaint.strokeWidth / 2).toFloat()
                colors.forEachIndexed { i, color ->
                    val section = rect.apply {
                        top = paddingTop + strokeWidthOffset
                        right = width - paddingEnd - strokeWidthOffset
                        bottom = height - paddingBottom - strokeWidthOffset
                        left = paddingStart + strokeWidthOffset
                    }
                    circlePaint.color = color
                    // Arc i starts i section angles later: start 0, section 90 and offset 0 put
                    // arc 2 at 180.
                    val trueStartAngle = colorStartAngle + (i * sectionSizeAngle) + arcAngleDrawOffset
                    canvas?.drawArc(section, trueStartAngle, sectionSizeAngle, false, circlePaint)
                }

                drawSections(canvas)
            }
        }
    }
}
