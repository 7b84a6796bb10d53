package com.fentarix.buses.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Converts the drawable into a bitmap.
 *
 * @param width The width for the bitmap.
 * @param height The height for the bitmap.
 */
fun toBitmap(drawable: Drawable, width: Int = drawable.intrinsicWidth, height: Int = drawable.intrinsicHeight): Bitmap =
	with (drawable) {
		// Bounds must be set before drawing, or the drawable draws at its previous bounds. This
		// also changes the drawable passed in.
		setBounds(0, 0, width, height)
		// Drawables with no intrinsic size report -1, which makes createBitmap throw unless a
		// width and height are given.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
			draw(Canvas(it))
		}
	}

/**
 * Creates a marker icon from the drawable specified
 */
fun fromDrawable(drawable: Drawable) = BitmapDescriptorFactory.fromBitmap(toBitmap(drawable))

/**
 * Creates a marker icon from the vector drawable specified
 */
fun fromVectorResource(context: Context, @DrawableRes drawable: Int) = BitmapDescriptorFactory.fromBitmap(vectorToBitmap(context, drawable))

/**
 * Converts the vector drawable into a bitmap
 */
fun vectorToBitmap(context: Context, @DrawableRes drawable: Int) = toBitmap(AppCompatResources.getDrawable(context, drawable)!!)
