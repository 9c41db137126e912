/*
 * Sends a join outcome to the session's timer service as a type-27 UserEvent carrying the device
 * id, the given uid and the result code.
 */
package com.umeng.pro

class ResultReportAction(
    private val session: ChartComponents,
    private val uid: Long
) : Callback<JoinResult?, Unit> {

    override fun invoke(joinResult: JoinResult?) {
        val reportService = session.getTimerService()
        val uuid = DeviceIdUtils.getDeviceId(AppContextHolder.getAppContext())
        // Uses 64500 when joinResult?.code is null.
        val code = joinResult?.code ?: 64500
        val event = UserEvent(27)
        // A missing device id is stored as an empty string.
        event.data["uuid"] = uuid ?: ""
        event.put("uid", uid)
        event.put("result_code", code)
        reportService.notifyEvent(event)
    }
}
