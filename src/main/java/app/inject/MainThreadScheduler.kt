/*
 * Implements SingleLoader by returning RxJava's Android main-thread scheduler on every load call.
 */
package app.inject

import com.fentarix.domain.common.single.SingleLoader
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

class MainThreadScheduler : SingleLoader {
    override fun load(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
