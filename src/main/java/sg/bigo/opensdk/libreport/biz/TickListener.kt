/*
 * Callback that PeriodicTimer invokes on its handler thread for each tick.
 */
package sg.bigo.opensdk.libreport.biz

interface TickListener {
    fun onTick()
}
