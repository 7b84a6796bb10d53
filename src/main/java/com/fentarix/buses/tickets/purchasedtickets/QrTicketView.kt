/*
 * Shows a QR code that is rendered again from the latest QrCode every ten seconds. setQrCode
 * pushes the code into a BehaviorSubject; a subscription made in the constructor renders it with
 * ZXing on the computation scheduler and sets the bitmap on the main thread. The timer keeps
 * running until dispose is called.
 */
package com.fentarix.buses.tickets.purchasedtickets

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.common.core.CrashReporter
import app.common.core.Optional
import app.ticket.model.QrCode
import app.util.dp2px
import java.util.concurrent.TimeUnit

class QrTicketView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val qrCodeSubject = io.reactivex.subjects.BehaviorSubject.create<QrCode>()
    private val subscription: io.reactivex.disposables.Disposable

    init {
        // distinctUntilChanged ignores a code equal to the current one, so the timer is not
        // restarted; switchMap cancels the old timer when a new code arrives, and the zero initial
        // delay renders it at once.
        subscription = qrCodeSubject
                .distinctUntilChanged()
                .switchMap { qrCode ->
                    // Re-render the current QR code every 10 seconds
                    io.reactivex.Observable.interval(0, 10, TimeUnit.SECONDS)
                            .observeOn(io.reactivex.schedulers.Schedulers.computation())
                            .map {
                                // A failed render becomes Optional.Empty, so the image is cleared
                                // on the next tick rather than keeping a stale code or ending the
                                // stream.
                                val bitmap = renderQrCode(qrCode)
                                if (bitmap == null) Optional.Empty else Optional.Some(bitmap)
                            }
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ this.setImageBitmap(it.value) }, CrashReporter::reportError)
    }

    /**
     * Any encoding exception is logged and turned into null, so the timer stream keeps running.
     */
    private fun renderQrCode(qrCode: QrCode): Bitmap? {
        try {
            return encodeToBitmap(qrCode.content)
        } catch (e: Exception) {
            timber.log.Timber.e("QR code generation error " + e.message)
            return null
        }
    }

    private fun encodeToBitmap(value: String): Bitmap {
        val qrCodeWriter = com.google.zxing.qrcode.QRCodeWriter()

        val res = context.resources
        // The matrix is requested at 170dp in pixels each way, but the bitmap takes the matrix's
        // own width and height.
        val size = res.dp2px(170f)

        val bitMatrix = qrCodeWriter.encode(value, com.google.zxing.BarcodeFormat.QR_CODE, size.toInt(), size.toInt())
        val w = bitMatrix.width
        val h = bitMatrix.height

        // Pixels are row-major: (x, y) goes to index y * w + x, so with w = 400 the point (3, 2)
        // is at index 803.
        val pixels = IntArray(w * h)
        for (y in 0 until h) {
            val offset = y * w
            for (x in 0 until w) {
                pixels[offset + x] = if (bitMatrix.get(x, y)) BLACK else WHITE
            }
        }
        val bmp = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.RGB_565)
        bmp.setPixels(pixels, 0, w, 0, 0, w, h)
        return bmp
    }

    /**
     * After dispose, later setQrCode calls still reach the subject, but nothing renders them.
     */
    fun dispose() {
        subscription.dispose()
    }

    fun setQrCode(qrCode: QrCode) {
        qrCodeSubject.onNext(qrCode)
    }

    companion object {
        /**
         * ARGB colour ints for opaque white and opaque black, used for unset and set modules.
         */
        private const val WHITE = -0x1
        private const val BLACK = -0x1000000
    }

}
