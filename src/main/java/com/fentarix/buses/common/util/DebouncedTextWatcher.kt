package com.fentarix.buses.common.util

import android.text.Editable
import android.text.TextWatcher
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * A text watcher that debounces text changes by delaying the emission of events.
 * @param delayMillis The delay in milliseconds
 */
class DebouncedTextWatcher(private val delayMillis: Long = 500) : TextWatcher {

  /**
   * The subject keeps no history, so observers get only text that changes after they subscribe.
   */
  private val textSubject: PublishSubject<String> = PublishSubject.create()

  init {
    textSubject.onNext("")
  }


  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

  override fun afterTextChanged(s: Editable?) {
    // Null and empty text both emit "", so cleared text looks the same either way.
    if (s == null || s.length == 0) {
      textSubject.onNext("")
    } else {
      textSubject.onNext(s.toString())
    }
  }

  /**
   * This is the public method that other objects use to observe text changes. Empty text is not
   * delayed, and repeated values are dropped.
   */
  fun observeText(): Observable<String> {
    // distinctUntilChanged drops a value equal to the one before it, so returning to the same text
    // emits nothing new.
    return textSubject.debounce { text ->
      if (text.isEmpty()) {
        return@debounce Observable.empty<Unit>()
      } else {
        return@debounce Observable.empty<Unit>().delay(delayMillis, TimeUnit.MILLISECONDS)
      }
    }.distinctUntilChanged()
  }
}
