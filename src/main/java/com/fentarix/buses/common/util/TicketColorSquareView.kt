/*
 * Paints ticket colors on top of the SectionRingView base drawing: a single color fills the view
 * as a circle, and several colors become equal pie slices followed by the base class's sections.
 * With no colors only the base drawing remains.
 */
package com.fentarix.buses.common.util

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

class TicketColorSquareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SectionRingView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        when {
            colors.size == 1 -> {
                squarePaint.color = colors.first()
                // A radius of twice the width, measured from the centre, reaches past every edge,
                // so the whole visible area is filled.
                canvas?.drawCircle(width/2F,height/2F,width*2F,squarePaint)
            }
            colors.size > 1 -> {
                // E.g. 3 colors give 120° slices starting at colorStartAngle plus 0, 120 and 240,
                // plus the offset.
                val sweepAngle = 1F / colors.size * 360
                // The oval spans three times the view in each direction around its centre, so
                // slice edges run past the bounds and the slices fill the view like a square.
                colors.forEachIndexed { i, color ->
                    // Using rect here to make sure each slice is correctly
                    // positioned around the center of the view.
                    rect.top = -1F * (height)
                    rect.right = 2F * (width)
                    rect.bottom = 2F * (height)
                    rect.left = -1F * width
                    squarePaint.color = color
                    canvas?.drawArc(
                        rect,
                        colorStartAngle + i * sweepAngle + arcAngleDrawOffset,
                        sweepAngle,
                        true, // use center
                        squarePaint
                    )
                }
                // Sections are drawn after all slices so they sit on top.
                drawSections(canvas)
            }

        }

    }
}
