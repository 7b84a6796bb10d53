package app

import com.goeastanglia.bus.R

/**
 * The styleable arrays the custom views read with obtainStyledAttributes. Indices follow the
 * declaration order in values/attrs.xml: ErrorView has the message at 0 and the icon at 1,
 * LoadingView has the text at 0.
 */
object Styleables {
    @JvmField
    val ErrorView: IntArray = R.styleable.ErrorView

    @JvmField
    val LoadingView: IntArray = R.styleable.LoadingView
}
