package com.fentarix.buses.common.util

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.goeastanglia.bus.R

/**
 * Sets the colour of the oval and rect layers of the image view's layer drawable.
 */
fun setLayerColors(imageView: ImageView, @ColorInt color: Int) {
    // mutate() keeps the colour change from reaching other views that share this drawable. A
    // drawable that is not a LayerDrawable makes the cast throw.
    val layerDrawable = imageView.drawable.mutate() as LayerDrawable
    // A missing layer, or one that is not a GradientDrawable, is skipped.
    val ovalShape = layerDrawable.findDrawableByLayerId(R.id.colored_drawable_oval) as? GradientDrawable
    ovalShape?.setColor(color)
    val rectShape = layerDrawable.findDrawableByLayerId(R.id.colored_drawable_rect) as? GradientDrawable
    rectShape?.setColor(color)
}
