/*
 * Calls a listener's onTick repeatedly on the given Handler's thread and corrects each delay for
 * lateness, so ticks stay close to a fixed schedule. start and startDelayed reset lastTickTime on
 * the handler thread, then schedule the first tick either at once or after one interval. stop also
 * works through a posted runnable, so it takes effect only after any start that was posted
 * earlier.
 */
package sg.bigo.opensdk.libreport.biz

import android.os.Handler
import android.os.SystemClock
import kotlin.math.max

class PeriodicTimer(
    val interval: Long,
    val listener: TickListener?,
    val handler: Handler
) {
    var lastTickTime = SystemClock.elapsedRealtime()

    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            val now = SystemClock.elapsedRealtime()
            // Measures lateness past the planned tick, and never goes below zero. For example,
            // with lastTickTime 0, interval 1000 and now 1030, delta is 30, lastTickTime becomes
            // 1000 and the next tick is posted after 970.
            val delta = max(0L, now - lastTickTime - interval)
            listener?.onTick()
            lastTickTime = now - delta
            handler.postDelayed(this, interval - delta)
        }
    }

    fun start() {
        handler.post(object : Runnable {
            override fun run() {
                lastTickTime = SystemClock.elapsedRealtime()
                handler.post(tickRunnable)
            }
        })
    }

    fun startDelayed() {
        handler.post(object : Runnable {
            override fun run() {
                lastTickTime = SystemClock.elapsedRealtime()
                handler.postDelayed(tickRunnable, interval)
            }
        })
    }


    fun stop() {
        handler.post(object : Runnable {
            override fun run() {
                handler.removeCallbacks(tickRunnable)
            }
        })
    }
}
