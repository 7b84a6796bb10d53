/*
 * Abstract base view for a ring split into equal coloured sections taken from a TicketColor.
 * setTicketColor sets the colour list, start angle and section size, then redraws. onMeasure sizes
 * circlePaint's stroke for subclasses to draw with. drawSections then erases gap lines between
 * sections using clearPaint.
 */
package com.fentarix.buses.common.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.util.dp2px
import app.format.parseColor
import app.ticket.model.TicketColor
import com.goeastanglia.bus.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

abstract class SectionRingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The ring stroke is one eighth of the smaller padded side: 200 px available gives a 25 px
     * stroke.
     */
    private val strokeWidthRatio = 0.125f

    protected var colorStartAngle: Int = 0
    protected var sectionSizeAngle: Float = 360f
    protected var colors: List<Int> = listOf(ContextCompat.getColor(context, R.color.grey))

    protected val arcAngleDrawOffset = -90

    protected val rect = RectF()

    protected val circlePaint = Paint().apply {
        style = Paint.Style.STROKE
        flags = Paint.ANTI_ALIAS_FLAG
    }

    protected val squarePaint = Paint().apply {
        style = Paint.Style.FILL
        flags = Paint.ANTI_ALIAS_FLAG
    }

    /**
     * Gap width between sections, converted from 4 dp to pixels.
     */
    protected val clearPaintMaxStrokeWidth = context.resources.dp2px(4f)
    protected val clearPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = clearPaintMaxStrokeWidth
        flags = Paint.ANTI_ALIAS_FLAG
        // CLEAR makes each stroke erase pixels already drawn instead of painting a colour.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        // A hardware layer gives the CLEAR strokes an offscreen buffer to erase within, so the
        // gaps show what lies behind the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    private fun toRadians(degree: Float) = degree * Math.PI.toFloat() / 180.0f

    /**
     * Draws one clearing line through the centre for each colour, at colorStartAngle plus index
     * times sectionSizeAngle. Each half-line reaches width and height away from the centre,
     * overshooting the view so the ring is fully cut. At angle 0, sin is 0 and cos is 1, so the
     * line runs vertically from (cx, cy + h) to (cx, cy - h).
     */
    protected fun drawSections(canvas: Canvas?) {
        colors.forEachIndexed { index, _ ->
            val angle = colorStartAngle + index * sectionSizeAngle
            val centerX = width / 2.0f
            val centerY = height / 2.0f
            canvas?.drawLine(
                centerX + (width * -sin(toRadians(angle))),
                centerY + (height * cos(toRadians(angle))),
                centerX + (width * sin(toRadians(angle))),
                centerY + (height * -cos(toRadians(angle))),
                clearPaint
            )
        }
    }

    fun setTicketColor(ticketColor: TicketColor) {
        this.colors = ticketColor.parseColor(context, false)
        // A missing angle starts the sections at 0 degrees.
        this.colorStartAngle = ticketColor.angle ?: 0
        // Each colour gets an equal share of the circle: three colours give 120 degrees each.
        this.sectionSizeAngle = 1f / colors.size * 360f
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val availableWidth = measuredWidth - (paddingLeft + paddingRight)
        val availableHeight = measuredHeight - (paddingTop + paddingBottom)

        // Uses the padded size, so padding shrinks the stroke along with the drawing area.
        circlePaint.strokeWidth = min(availableWidth, availableHeight) * strokeWidthRatio
    }

}
