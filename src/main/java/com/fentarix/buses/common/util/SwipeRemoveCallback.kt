/*
 * Draws swipe-to-remove feedback for RecyclerView items. While an item is swiped, it moves the
 * item and paints a rounded background and a centred label behind it, both faded by the item's
 * alpha. The label size is measured once at construction. One Paint serves both background and
 * text, so each draw sets its colour first. Subclasses still supply the movement flags and swipe
 * handling.
 */
package com.fentarix.buses.common.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.util.dp2px
import app.util.sp2px
import com.goeastanglia.bus.R
import kotlin.math.roundToInt

abstract class SwipeRemoveCallback(context: Context, private val label: String = context.getString(R.string.common_label_remove)) : ItemTouchHelper.Callback() {

    private val backgroundColor = context.getColor(R.color.whiteSmoke)
    private val textColor: Int = context.getColor(R.color.textColorSecondary)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
        textSize = context.resources.sp2px(16f)
        textAlign = Paint.Align.CENTER
    }
    private val iconSpacing = context.resources.dp2px(19f)

    private val textBaselineOffset: Float
    private val textWidth: Float

    init {
        Rect().let {
            paint.getTextBounds(label, 0, label.length, it)
            // Text bounds are relative to the baseline, so the top is negative. For example, top
            // -12 and bottom 0 give a centre of -6 and an offset of 6; adding 6 to the item's
            // vertical centre puts the middle of the text there.
            textBaselineOffset = -it.exactCenterY()
            textWidth = it.width().toFloat()
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        viewHolder.itemView.run {
            // The translation is set here directly because the superclass version is not called.
            translationX = dX
            translationY = dY
        }

        // Nothing is painted at rest or while dragging.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0f) {
            drawBackground(c, viewHolder.itemView)
            drawLabel(c, viewHolder.itemView, dX)
        }
    }

    private fun drawBackground(c: Canvas, itemView: View) {
        val backgroundRadius = (when (itemView) {
            is CardView -> itemView.radius
            else -> 0f
        })

        paint.color = colorWithAlpha(backgroundColor, itemView.alpha)
        // Covers the item's untranslated bounds, so the strip revealed by the sliding item shows
        // this colour, with a CardView's corner radius matched.
        c.drawRoundRect(itemView.left.toFloat(), itemView.top + itemView.translationY,
                itemView.right.toFloat(), itemView.bottom + itemView.translationY,
                backgroundRadius, backgroundRadius, paint)
    }

    private fun drawLabel(c: Canvas, itemView: View, dX: Float) {
        val isSwipeToStart = dX > 0
        // Half of the text width plus spacing on both sides: text 60 and spacing 20 give 50.
        val labelWidth = (textWidth + (2 * iconSpacing)) / 2f
        val halfWidth = itemView.width / 2f

        // Keep the label centred in the revealed area, between its own half width and half the item width
        val labelOffsetX = ((if (isSwipeToStart) dX else -dX) / 2f).coerceIn(labelWidth, halfWidth)
        // With item width 400, a dX of 300 gives 150, so the label sits mid-gap; a dX of 40 gives
        // 20, which is raised to 50.
        val canvasX = if (isSwipeToStart) itemView.left + labelOffsetX else itemView.right - labelOffsetX
        val canvasY = itemView.top + itemView.translationY + itemView.height / 2f + textBaselineOffset

        paint.color = colorWithAlpha(textColor, itemView.alpha)
        c.drawText(label, canvasX, canvasY, paint)
    }
}

/**
 * [color] with its alpha scaled by [alpha] (0 to 1), so the background and label fade with the item.
 */
private fun colorWithAlpha(color: Int, alpha: Float): Int =
    ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha).roundToInt().coerceIn(0, 255))
