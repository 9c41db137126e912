/*
 * Collects channel, device and SDK events into per-call statistics and turns them into report
 * events for a StatisticReporter. notifyEvent logs each event and posts it to a private handler
 * thread. There it first copies the event's values into the shared statManager and then hands the
 * same event to ReportCallback.dispatch, so every report built from an event already sees the
 * values that event carried. ReportCallback starts the reporter and volume monitoring on a non-PK
 * join result, adds one client event per recognised event type, and on leave stops the reporter
 * with final device and session metrics and swaps in a fresh StatManager. Listeners registered in
 * the constructor for activity lifecycle, audio focus, volume and headset changes feed extra
 * events into this path, and a periodic timer built with the same handler adds smoothness and
 * per-interval data.
 */
package com.umeng.umzid.pro

import android.annotation.SuppressLint
import com.umeng.pro.Logger
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.telephony.TelephonyManager
import com.umeng.pro.*
import media.engine.core.audio.AudioFocusManager
import media.proto.common.util.CodecUtils
import sg.bigo.opensdk.libreport.statistic.StatisticReporter
import sg.bigo.opensdk.stat.AudioManagerObserver

/**
 * Statistics collector for one avCtx; it owns a dedicated handler thread and the current
 * StatManager, which is replaced after each leave-channel report.
 */
@SuppressLint("ServiceCast")
class StatisticsManager(private val avCtx: ChartComponents) : DeviceService {

    companion object {
        private const val TAG = "StatisticsManager"
    }

    /**
     * Current per-call state. notifyEvent writes it on the handler thread, and ReportCallback
     * reads it there and replaces it with a new StatManager(avCtx) once a leave-channel event has
     * been reported, so values from one call do not carry into the next.
     */
    override var statManager = StatManager(avCtx)

    /**
     * Runs every posted event; the same thread's Handler is also given to the periodic timer in
     * ReportCallback.
     */
    private val handlerThread = HandlerThread("bigosdk-Statistics")
    private val handler: Handler
    private val callback: ReportCallback

    /**
     * Holds the broadcast receiver that startVolumeMonitor registers and stopVolumeMonitor
     * unregisters; its volume listener is callback.
     */
    private val audioObserver: AudioManagerObserver

    init {
        // The thread must be started before its looper is read for the Handler below.
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        // callback is created after handler because its timer field is constructed with that
        // handler.
        callback = ReportCallback()

        //listen to activity lifecycle
        (avCtx.context as Application?)?.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                // Snapshot of the background state taken at registration; it changes only inside
                // the callbacks below, so each transition is reported once.
                var isBackground = NetworkUtils4.isAppInBackground(avCtx.context)

                override fun onActivityResumed(activity: Activity) {
                    // While statManager.joinResCode is 0, lifecycle changes produce no event and
                    // isBackground keeps its old value.
                    if (statManager.joinResCode == 0) {
                        return
                    }
                    // Resume only reports the background-to-foreground transition; resuming while
                    // already in the foreground sends nothing.
                    if (isBackground) {
                        isBackground = false
                        // The event carries isBackground 0 under the key read by the type 1 branch
                        // of handleDeviceEvent.
                        val e = DeviceEvent(1)
                        e.put("isBackground", 0)
                        notifyEvent(e)
                    }
                }

                override fun onActivityStopped(activity: Activity) {
                    if (statManager.joinResCode == 0) {
                        return
                    }
                    // Stopping one activity does not by itself mean the app left the foreground,
                    // so the state is re-read and an event is sent only when it differs from
                    // isBackground.
                    val background = NetworkUtils4.isAppInBackground(avCtx.context)
                    if (background != isBackground) {
                        isBackground = background
                        val e = DeviceEvent(1)
                        e.put("isBackground", if (isBackground) 1 else 0)
                        notifyEvent(e)
                    }
                }

                // The remaining lifecycle callbacks are not used.
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityDestroyed(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            })

        //listen to audio focus
        AudioFocusManager.get(avCtx.context).addListener(object : AudioFocusManager.FocusListener {
            // Every focus change is forwarded without filtering; handleDeviceEvent turns type 2
            // into an audioFocus report event carrying both values.
            override fun onFocusChanged(streamType: Int, focusType: Int) {
                val e = DeviceEvent(2)
                e.put("streamType", streamType)
                e.put("focusType", focusType)
                notifyEvent(e)
            }
        })

        //listen to audio output / headset change
        val audioMan = AudioManagerObserver(avCtx.context)
        // Volume, audio output and headset changes from the observer go straight to callback,
        // which builds report events from them.
        audioMan.setVolumeChangeListener(callback)
        this.audioObserver = audioMan
    }

    /**
     * @return call duration
     */
    override fun getCallDuration(): Int {
        // While no join start time is stored, the call duration is 0; joinChannelTs is set by user
        // events 52 and 53.
        if (statManager.joinChannelTs == 0L) {
            return 0
        }
        // Elapsed time since joinChannelTs on the NetworkUtils4.getTimeMillis clock, e.g. now
        // 10500 and joinChannelTs 10000 give 500; the Long difference is narrowed to Int.
        return (NetworkUtils4.getTimeMillis() - statManager.joinChannelTs).toInt()
    }

    /**
     * Logs on the caller's thread, then does all work on the handler thread, one event at a time
     * in posting order. The event's values are copied into the StatManager first and
     * callback.dispatch runs afterwards, so report builders for the same event read the updated
     * fields.
     */
    override fun notifyEvent(event: Event) {
        Logger.info(TAG, "notifyEvent() called " + event.toString())
        handler.post {
            // statManager is captured once per event, so a reset made by dispatch at the end of
            // this task affects only later events.
            val stat = statManager

            // Source 1 is cast to UserEvent, 2 to ChannelEvent and 3 to DeviceEvent; any other
            // source skips the state update and goes straight to dispatch.
            when (event.source) {
                1 -> {
                    val userEvent = event as UserEvent

                    when (userEvent.type) {
                        // Types 52 and 53 both set the join start time that getCallDuration,
                        // totalTs and the channel timings 9 and 19 measure from.
                        52 -> {
                            stat.joinChannelTs = userEvent.getLong("time")
                        }
                        53 -> {
                            stat.joinChannelTs = userEvent.getLong("time")
                        }
                        23 -> {
                            // A PK join start leaves the stored call fields untouched; only a
                            // non-PK start stores the app id, start time and isPK.
                            if (userEvent.getBoolean("isPk") == false) {
                                val developerInfo = stat.context.roomInfo
                                stat.appIdStr = developerInfo.appIdStr
                                stat.extraTsX = userEvent.getLong("time")
                                // extraTsW is the join start moved onto the NetworkUtils4.startTimeMillis base.
                                // For example, time 9000 with baseSysTs 1000 gives 8000.
                                // getDuration measures from it.
                                stat.extraTsW = stat.extraTsX - NetworkUtils4.startTimeMillis
                                // Always false in this branch, so a following type 24 is stored as
                                // a normal join.
                                stat.isPK = userEvent.getBoolean("isPk")
                            }
                        }
                        24 -> {
                            // isPK here is the stored value from type 23, cleared by types 47 and
                            // 24, not a field of this event.
                            if (stat.isPK == false) {
                                stat.statId = userEvent.getInt("serverTs")
                                // elapsedTime is narrowed to Int as joinTime, which getDuration
                                // halves and getStats returns as connectTs.
                                stat.joinTime = userEvent.getLong("elapsedTime").toInt()
                                stat.joinResCode = userEvent.getInt("resCode")
                                stat.appIdInt = userEvent.getInt("appId")
                                stat.msIpList = userEvent.getList("msIp")
                                stat.vsIpList = userEvent.getList("vsIp")
                                // serverTs repeats statId; both come from the event's serverTs.
                                stat.serverTs = stat.statId

                                stat.uid = userEvent.getLong("uid")
                                stat.channelName = userEvent.getString("channelName")
                                stat.sid = userEvent.getLong("sid")
                                stat.serverCreateTs = userEvent.getLong("createChannelTs")
                                stat.extraTs = userEvent.getLong("joinChannelTs")
                                // reportInterval is multiplied by 1000, e.g. 10 becomes 10000.
                                // exportEvent divides it back to 10 for the report interval, and
                                // reporter.start receives the multiplied value.
                                stat.extraCount = userEvent.getByte("reportInterval") * 1000

                                stat.tokenRemainSeconds = userEvent.getInt("tokenRemainSeconds")
                            } else {
                                userEvent.getString("channelName")
                                userEvent.getLong("sid")
                                val resCode = userEvent.getInt("resCode")
                                // A PK join whose resCode is not 200 clears isPK, so the next type
                                // 24 goes through the normal branch.
                                if (resCode != 200) {
                                    stat.isPK = false
                                }
                            }
                        }
                        47 -> {
                            // Type 47 ends PK mode, so the next type 24 is stored as a normal
                            // join.
                            stat.isPK = false
                        }
                        31 -> {
                            stat.platformByte = userEvent.getByte("roomType")
                        }
                        25 -> {
                            stat.leaveChannelTs = userEvent.getLong("time")
                            // totalTs is leave time minus join time, e.g. 25000 - 10000 gives
                            // 15000, narrowed to Int.
                            stat.totalTs = (stat.leaveChannelTs - stat.joinChannelTs).toInt()
                        }
                        22 -> {
                            stat.regisResCode = userEvent.getInt("resCode")
                            // Registration result and time are later sent as regCode and regTime
                            // in exportEvent's joinChannel event, and userAccount as the report's
                            // user.
                            stat.userAccount = userEvent.getString("userAccount")
                            stat.registTime = userEvent.getInt("regTime")
                        }
                        35 -> {
                            val enabled = userEvent.getBoolean("enable")
                            // extraCountN is the only stream type onVolumeChanged reports: 0 when
                            // enabled, 3 otherwise.
                            if (enabled) {
                                stat.extraCountN = 0;
                            } else {
                                stat.extraCountN = 3
                            }
                        }
                        11 -> {
                            stat.rendererViewHashCode = userEvent.getInt("viewHashCode")
                        }
                        4 -> {
                            stat.enableCustomVideoCapture = userEvent.getBoolean("enable")
                        }
                        26 -> {
                            // Refreshes the value first stored by the join result.
                            stat.tokenRemainSeconds = userEvent.getInt("tokenRemainSeconds")
                        }

                        20 -> {
                            // role is also returned by getStats.
                            stat.extraFlagK = userEvent.getInt("role")
                        }
                        44 -> {
                            // Both values must be present for exportEvent to add the
                            // channelCountry event.
                            stat.extraStrX = userEvent.getString("mChannelCountryCode")
                            stat.extraIntY = userEvent.getInt("configFlag")
                        }
                    }
                }
                3 -> {
                    val deviceEvent = event as DeviceEvent
                    when (deviceEvent.type) {
                        // netType is re-read from the system here. ReportCallback separately
                        // compares the event's own type field with its networkType to decide
                        // whether to report a change.
                        0 -> {
                            stat.netType = NetworkUtils4.getNetworkType(stat.context.getContext())
                        }
                    }
                }
                2 -> {
                    val channelEvent = event as ChannelEvent
                    when (channelEvent.type) {
                        0 -> {
                            // The last engine error code, returned as error by getStats.
                            stat.lastSdkErr = channelEvent.getInt("errCode")
                        }
                        16 -> {
                            // Types 16, 11, 8, 13 and 12 copy the event's elapsed value directly,
                            // while 9 and 19 compute the delay from the stored join time; getStats
                            // maps all seven to first-packet, decode and play times.
                            stat.extraFlagQ = channelEvent.getInt("elapsed")
                        }
                        11 -> {
                            stat.extraFlagP = channelEvent.getInt("elapsed")
                        }
                        8 -> {
                            stat.extraIntR = channelEvent.getInt("elapsed")
                        }
                        9 -> {
                            // e.g. time 10800 with joinChannelTs 10000 gives 800.
                            stat.extraFlagO = (channelEvent.getLong("time") - stat.joinChannelTs).toInt()
                        }
                        13 -> {
                            stat.extraFlagN = channelEvent.getInt("elapsed")
                        }
                        12 -> {
                            stat.extraFlagM = channelEvent.getInt("elapsed")
                        }
                        19 -> {
                            stat.extraFlagL = (channelEvent.getLong("time") - stat.joinChannelTs).toInt()
                        }
                        26 -> {
                            // LbsTime is kept only after a join start and before a join result
                            // sets joinTime. Later type 26 events are still reported by
                            // handleChannelEvent but not stored.
                            if (stat.joinTime == 0 && stat.joinChannelTs > 0) {
                                stat.extraLongI = channelEvent.getULong("LbsTime").toULong()
                            }
                        }
                    }
                }
            }

            // Dispatch runs after the state updates above, inside the same posted task.
            callback.dispatch(event)
        }
    }

    /**
     * Forwards the tag to the reporter's base remote URL.
     */
    override fun setTag(tag: String?) {
        callback.setTag(tag)
    }

    /**
     * The channel's first packet and frame times as the callbacks reported them (ms after joining).
     */
    override fun getStats(): ChannelStats {
        // Read on the caller's thread while notifyEvent writes these fields on the handler thread.
        // The sources are channel events 8 (audio packet), 9 (video packet), 16 (audio decode), 19
        // (video decode), 11 (audio play) and 13 (video play).
        val stat = statManager
        return ChannelStats().apply {
            role = stat.extraFlagK
            error = stat.lastSdkErr
            connectTs = stat.joinTime.toLong()
            firstAudioPkgTs = stat.extraIntR.toLong()
            firstVideoPkgTs = stat.extraFlagO.toLong()
            firstAudioDecodeTs = stat.extraFlagQ.toLong()
            firstVideoDecodeTs = stat.extraFlagL.toLong()
            firstAudioPlayTs = stat.extraFlagP.toLong()
            firstVideoPlayTs = stat.extraFlagN.toLong()
        }
    }

    /**
     * Builds report ClientEvents from dispatched events, from the audio observer and from the
     * periodic timer, and drives the StatisticReporter: start on a non-PK join result, events and
     * per-tick data during the call, stop on leave. It reads the outer statManager, replaces it on
     * leave, and builds its timer with the outer handler.
     */
    inner class ReportCallback : sg.bigo.opensdk.libreport.biz.TickListener, AudioManagerObserver.VolumeChangeListener {
        /**
         * Latest volume event not yet sent. Only one is held: a newer volume change replaces it,
         * and it is flushed before the next non-volume user event or at the next tick.
         */
        var pendingEvent: ClientEvent? = null

        /**
         * Smoothness per-mille from the previous tick; onTick skips unchanged values except 1000.
         */
        var lastPercent = 0f

        /**
         * Read only when timer is constructed, so changing it later does not change the timer's
         * period.
         */
        var tickInterval = 3000L

        /**
         * Last network type reported; it starts from the netType of the StatManager present when
         * this class is built.
         */
        var networkType = statManager.netType.toInt()

        var timer = sg.bigo.opensdk.libreport.biz.PeriodicTimer(tickInterval, this, handler)
        val reporter = StatisticReporter(avCtx.context)
        /**
         * Clears the smoothness baseline and drops any unsent volume event; called after a leave
         * so the next call starts fresh.
         */
        fun resetVolume() {
            lastPercent = 0f
            pendingEvent = null
        }

        /**
         * Builds the base report passed to reporter.start from the current statManager, so it must
         * run after notifyEvent has stored the join result fields. It always adds a joinChannel
         * client event, and adds a channelCountry event only when type 44 data is present.
         */
        fun exportEvent(event: UserEvent): ReportInfo {
            val report = ReportInfo()
            report.appIdStr = statManager.appIdStr
            report.appInt = statManager.appIdInt
            report.countryCode = statManager.countryCode
            report.debug = statManager.debug
            report.isp = statManager.isp
            report.timeZone = statManager.timeZone
            report.tobVersion = "1.7.2"
            report.mediaSdkVersion = statManager.mediaSdkVersion
            report.model = statManager.model
            report.vendor = statManager.vendor
            report.osVersion = statManager.osVersion
            report.platform = statManager.platform
            report.uid = statManager.uid
            // userAccount comes from registration event 22.
            report.user = statManager.userAccount
            report.roomType = statManager.platformType;
            report.sid = statManager.sid
            // e.g. serverCreateTs 5000 becomes 5; the quotient is narrowed to Int.
            report.createChannelTs = (statManager.serverCreateTs / 1000).toInt()
            report.channel = statManager.channelName
            // Undoes the multiplication applied to reportInterval in notifyEvent, e.g. 10000
            // becomes 10.
            report.interval = (statManager.extraCount / 1000).toShort()
            report.net = statManager.netType
            report.joinChannelTime = statManager.extraTs

            val events = report.cEvents.events
            // The joinChannel event is created with 0 as its third argument, where the other
            // events pass getDuration.
            val clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.joinChannel(), 0);
            clientEvent.params.add(ReportAttribute("createChannelTs", statManager.serverCreateTs));
            clientEvent.params.add(ReportAttribute("joinTime", statManager.joinTime));
            clientEvent.params.add(ReportAttribute("joinResCode", statManager.joinResCode));

            clientEvent.params.add(ReportAttribute("joinChannelSvcTs", statManager.extraTs));
            // ispk is read from the event being exported, not from statManager.isPK.
            clientEvent.params.add(ReportAttribute("ispk", event.getByteFromBoolean("ispk")));

            clientEvent.params.add(ReportAttribute("regTime", statManager.registTime));
            clientEvent.params.add(ReportAttribute("regCode", statManager.regisResCode));

            // LbsTime stored by channel event 26 between the join start and the join result.
            clientEvent.params.add(ReportAttribute("LbsTime", statManager.extraLongI));
            events.add(clientEvent)

            // Added only when extraStrX holds text and extraIntY is not negative.
            if (statManager.extraStrX.isEmpty() == false && statManager.extraIntY >= 0) {
                val countryEvents = report.cEvents.events;
                val countryEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.channelCountry(), 0);
                countryEvent.params.add(ReportAttribute("countryCode", statManager.extraStrX));
                countryEvent.params.add(ReportAttribute("flag", statManager.extraIntY));
                countryEvents.add(countryEvent);
            }
            Logger.debug(TAG, "exportPCSSDKEvent() called with: result = $report \n,this = $this")
            return report
        }

        /**
         * Time on the NetworkUtils4 elapsed clock since extraTsW, plus half of joinTime. For
         * example, elapsed 20000, extraTsW 8000 and joinTime 301 give 12000 + 150 = 12150, since
         * the halving is integer division. While extraTsW is 0 it returns 0, so every event built
         * then carries duration 0.
         */
        fun getDuration(): Int {
            if (statManager.extraTsW == 0L) {
                return 0;
            }
            return (NetworkUtils4.getElapsedMillis() - statManager.extraTsW + statManager.joinTime / 2).toInt()
        }

        /**
         * Starts the periodic timer and registers a new receiver for volume, headset and
         * becoming-noisy broadcasts; called when a non-PK join result is handled.
         */
        fun startVolumeMonitor() {
            timer.stop()
            timer.startDelayed()

            val observer = audioObserver
            observer.receiver = AudioManagerObserver.VolumeChangeReceiver(observer)
            val filter = IntentFilter()
            filter.addAction("android.media.VOLUME_CHANGED_ACTION")
            filter.addAction("android.intent.action.HEADSET_PLUG")
            filter.addAction("android.media.AUDIO_BECOMING_NOISY")
            observer.context.registerReceiver(observer.receiver, filter)
            // The flag tells stopVolumeMonitor there is a receiver to unregister.
            observer.isReceiverRegistered = true
        }

        fun stopVolumeMonitor() {
            // Called on leave; the timer is stopped even if no receiver was registered.
            timer.stop()
            val observer = audioObserver
            if (observer.isReceiverRegistered) {
                // If unregistering throws, the stack trace is printed and the flag stays true.
                try {
                    observer.context.unregisterReceiver(observer.receiver)
                    observer.isReceiverRegistered = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Maps SDK event types to report events. Most types create one ClientEvent timed with
         * getDuration. Type 23 cancels the reporter, 24 starts it or reports a PK join, 25 ends
         * the call, and 6 only parks a volume event. Unrecognised types create nothing but still
         * flush a parked volume event.
         */
        private fun handleSdkEvent(event: UserEvent) {
            var clientEvent: ClientEvent? = null

            when (event.type) {
                23 -> {
                    // A new join start cancels the reporter before type 24 starts a new report.
                    reporter.cancel()
                }
                24 -> {
                    // A PK join is added as a pkJoin event to the running report; a normal join
                    // starts a new report instead.
                    if (event.getBoolean("ispk")) {
                        val report = reporter.currentReport
                        if (report != null) {
                            report.roomType = statManager.platformType;
                        }
                        clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.pkJoin(), getDuration());
                        clientEvent.params.add(ReportAttribute("createChannelTs", event.getLong("createChannelTs")));
                        clientEvent.params.add(ReportAttribute("resCode", event.getInt("resCode")));
                        clientEvent.params.add(ReportAttribute("joinChannelTs", event.getLong("joinChannelTs")));
                        clientEvent.params.add(ReportAttribute("ispk", event.getByteFromBoolean("ispk")));
                        clientEvent.params.add(ReportAttribute("channel", event.getString("channelName")));
                        clientEvent.params.add(ReportAttribute("sid", event.getLong("sid")));
                    } else {
                        // exportEvent reads fields notifyEvent stored from this same event; after
                        // that the timer and the volume receiver start.
                        reporter.start(exportEvent(event), statManager.extraTs, statManager.joinChannelTs, statManager.extraCount, statManager.serverCreateTs)
                        startVolumeMonitor()
                    }
                }
                25 -> {
                    // Monitoring stops before the leave event is added; the event also carries the
                    // call length from getCallDuration.
                    stopVolumeMonitor()
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.leaveChannel(), getDuration());
                    clientEvent.params.add(ReportAttribute("duration", getCallDuration()));
                }
                47 -> {
                    val report = reporter.currentReport
                    if (report != null) {
                        report.roomType = statManager.platformType;
                    }
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.pkEnd(), getDuration());
                }
                48 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.requestTimeout(), getDuration());
                    clientEvent.params.add(ReportAttribute("uuid", event.getString("uuid")));
                    clientEvent.params.add(ReportAttribute("result_code", event.getInt("result_code")));
                }
                26 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.tokenState(), getDuration());
                    clientEvent.params.add(ReportAttribute("tokenType", event.getShort("tokenType")));
                    clientEvent.params.add(ReportAttribute("tokenLeftTs", event.getInt("tokenLeftTs")));
                }
                18 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.compressionLevel(), getDuration());
                    clientEvent.params.add(ReportAttribute("level", event.getInt("level")));
                }
                17 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.networkSmoothLevel(), getDuration());
                    clientEvent.params.add(ReportAttribute("level", event.getInt("level")));
                }
                16 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.trafficStatsLevel(), getDuration());
                    clientEvent.params.add(ReportAttribute("level", event.getInt("level")));
                }
                19 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.resendLevel(), getDuration());
                    clientEvent.params.add(ReportAttribute("level", event.getInt("level")));
                }
                0 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.mediaPvc(), getDuration());
                    clientEvent.params.add(ReportAttribute("enable", event.getByte("enable")));
                }
                28 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.frontCamera(), getDuration());
                    clientEvent.params.add(ReportAttribute("frontCamera", event.getByte("frontCamera")));
                }
                20 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.channelProfile(), getDuration());
                    clientEvent.params.add(ReportAttribute("role", event.getInt("role")));
                    clientEvent.params.add(ReportAttribute("isInChannel", event.getByte("isInChannel")));
                }
                1 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.capture(), getDuration());
                    // Types 1 and 30 share the capture event id and differ only in isStart; types
                    // 2 and 3 do the same for render.
                    clientEvent.params.add(ReportAttribute("isStart", 1.toByte()));
                }
                30 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.capture(), getDuration());
                    clientEvent.params.add(ReportAttribute("isStart", 0.toByte()));
                }
                2 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.render(), getDuration());
                    clientEvent.params.add(ReportAttribute("isStart", 1.toByte()));
                }
                3 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.render(), getDuration());
                    clientEvent.params.add(ReportAttribute("isStart", 0.toByte()));
                }
                4 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.customVideoCapture(), getDuration());
                    clientEvent.params.add(ReportAttribute("enable", event.getByte("enable")));
                }
                31 -> {
                    val roomType = event.getByte("roomType")
                    val report = reporter.currentReport
                    if (report != null) {
                        // The new room type is written onto the running report and also sent as
                        // its own event.
                        report.roomType = roomType;
                    }
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.roomType(), getDuration());
                    clientEvent.params.add(ReportAttribute("roomType", roomType))
                }
                32 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.kick(), getDuration());
                    clientEvent.params.add(ReportAttribute("kickSize", event.getInt("kickSize")));
                }
                34 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.roomType(), getDuration());
                    clientEvent.params.add(ReportAttribute("enable", event.getByte("enable")));
                }
                11 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.renderView(), getDuration());
                    clientEvent.params.add(ReportAttribute("viewHashCode", event.getInt("viewHashCode")));
                }
                6 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.volume(), getDuration());
                    clientEvent.params.add(ReportAttribute("volume", event.getInt("volume")));
                    pendingEvent = clientEvent
                    // Type 6 only replaces pendingEvent; the flush below skips type 6, so the
                    // value waits for a later event or tick.
                    clientEvent = null  //dont send now
                }
                7 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.micEnable(), getDuration());
                    clientEvent.params.add(ReportAttribute("enabled", event.getByteFromBoolean("enabled")));
                }
                8 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.mute(), getDuration());
                    clientEvent.params.add(ReportAttribute("muted", event.getByteFromBoolean("muted")));
                }
                36 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.videoProfile(), getDuration());
                    clientEvent.params.add(ReportAttribute("maxType", event.getInt("maxType")));
                    clientEvent.params.add(ReportAttribute("maxFrameRate", event.getInt("maxFrameRate")));
                }
                37 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.startPushStream(), getDuration());
                    clientEvent.params.add(ReportAttribute("filePath", event.getString("filePath")));
                    clientEvent.params.add(ReportAttribute("loopback", event.getByteFromBoolean("loopback")));
                    clientEvent.params.add(ReportAttribute("replace", event.getByteFromBoolean("replace")));
                    clientEvent.params.add(ReportAttribute("cycle", event.getInt("cycle")));
                }
                38 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.stopPushStream(), getDuration());
                }
                39 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.addPublishStream(), getDuration());
                }
                40 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.removePublishStream(), getDuration());
                }
                45 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.seiSend(), getDuration());
                    clientEvent.params.add(ReportAttribute("start", event.getByteFromBoolean("start")));
                    clientEvent.params.add(ReportAttribute("onlyAudioPublish", event.getByteFromBoolean("onlyAudioPublish")));
                    clientEvent.params.add(ReportAttribute("seiSendType", event.getInt("seiSendType")));
                }
                46 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.dualStreamMode(), getDuration());
                    clientEvent.params.add(ReportAttribute("enable", event.getByte("enable")));
                }
                49 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.switchCamera(), getDuration());
                    clientEvent.params.add(ReportAttribute("degree", event.getInt("degree")));
                }
                50 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.switchScreen(), getDuration());
                    clientEvent.params.add(ReportAttribute("x", event.getInt("x")));
                    clientEvent.params.add(ReportAttribute("y", event.getInt("y")));
                    clientEvent.params.add(ReportAttribute("w", event.getInt("w")));
                    clientEvent.params.add(ReportAttribute("h", event.getInt("h")));
                }
                33 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.videoRenderMode(), getDuration());
                    clientEvent.params.add(ReportAttribute("isLocal", event.getByteFromBoolean("isLocal")));
                    clientEvent.params.add(ReportAttribute("isMultiView", event.getByteFromBoolean("isMultiView")));
                    clientEvent.params.add(ReportAttribute("viewRenderMode", event.getInt("viewRenderMode")));
                    clientEvent.params.add(ReportAttribute("viewIsNull", event.getInt("viewIsNull")));
                    clientEvent.params.add(ReportAttribute("viewHashCode", event.getInt("viewHashCode")));
                }
                55 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.pkInvite(), getDuration());
                    clientEvent.params.add(ReportAttribute("uid", event.getLong("uid")));
                }
            }
            //send volume event
            if (event.type != 6 && pendingEvent != null) {
                // The parked volume event is added before this event's own, so the earlier change
                // stays first.
                reporter.addEvent(pendingEvent!!)
                pendingEvent = null
            }

            if (clientEvent != null) {
                reporter.addEvent(clientEvent)
                // On leave, the device report and session metrics for the current interval count
                // are taken at the current time, and the reporter is stopped with them.
                // statManager is then replaced and volume state reset, so later events start from
                // fresh state.
                if (clientEvent.eventId == EventList.Ids.INSTANCE.leaveChannel()) {
                    val deviceReport = avCtx.deviceManager.getReport(reporter.getIntervalCount(), NetworkUtils4.getTimeMillis())
                    val metricData = avCtx.sessionTracker.getMetricData(reporter.getIntervalCount(), NetworkUtils4.getTimeMillis())
                    reporter.stop(deviceReport, metricData)
                    statManager = StatManager(avCtx)
                    resetVolume()
                }
            }
        }

        /**
         * Builds report events for device events; only network type 0 is filtered, the others are
         * reported every time.
         */
        private fun handleDeviceEvent(event: DeviceEvent) {
            var clientEvent: ClientEvent? = null

            when (event.type) {
                0 -> {
                    // The event's own type field is compared, not statManager.netType; an
                    // unchanged value sends nothing.
                    val `is` = event.getInt("type")
                    if (networkType != `is`) {
                        networkType = `is`
                        val report = reporter.currentReport
                        if (report != null) {
                            // net and isp on the running report are re-read from the system, not
                            // taken from the event.
                            report.net = NetworkUtils4.getNetworkType(avCtx.context)
                            val telephony = avCtx.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager;
                            report.isp = telephony.simOperator
                        }

                        clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.networkType(), getDuration());
                        clientEvent.params.add(ReportAttribute("type", networkType))
                    }
                }
                1 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.background(), getDuration());
                    // isBackground comes from the lifecycle callbacks in init, 1 for background
                    // and 0 for foreground.
                    clientEvent.params.add(ReportAttribute("isBackground", event.getInt("isBackground")))
                }
                2 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.audioFocus(), getDuration())
                    clientEvent.params.add(ReportAttribute("streamType", event.getInt("streamType")))
                    clientEvent.params.add(ReportAttribute("focusType", event.getInt("focusType")))
                }
            }

            if (clientEvent != null) {
                reporter.addEvent(clientEvent)
            }
        }

        /**
         * Builds report events for channel events. Types 1 and 2 share the serviceSend id and are
         * told apart by a type byte of 0 or 1; type 1 adds elapsed and type 2 adds reason.
         */
        private fun handleChannelEvent(event: ChannelEvent) {
            var clientEvent: ClientEvent? = null

            when (event.type) {
                1 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.serviceSend(), getDuration());
                    clientEvent.params.add(ReportAttribute("type", 0.toByte()));
                    clientEvent.params.add(ReportAttribute("sid", event.getLong("sid")));
                    clientEvent.params.add(ReportAttribute("uid", event.getLong("uid")));
                    clientEvent.params.add(ReportAttribute("timestamp", event.getInt("timestamp")));
                    clientEvent.params.add(ReportAttribute("elapsed", event.getInt("elapsed")));
                }
                2 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.serviceSend(), getDuration());
                    clientEvent.params.add(ReportAttribute("type", 1.toByte()));
                    clientEvent.params.add(ReportAttribute("sid", event.getLong("sid")));
                    clientEvent.params.add(ReportAttribute("uid", event.getLong("uid")));
                    clientEvent.params.add(ReportAttribute("timestamp", event.getInt("timestamp")));
                    clientEvent.params.add(ReportAttribute("reason", event.getInt("reason")));
                }
                0 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.engineError(), getDuration());
                    clientEvent.params.add(ReportAttribute("errCode", event.getInt("errCode")))
                }
                22 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.roleChanged(), getDuration());
                    clientEvent.params.add(ReportAttribute("oldRole", event.getInt("oldRole")))
                    clientEvent.params.add(ReportAttribute("newRole", event.getInt("newRole")))
                }
                23 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.rejoinChannel(), getDuration());
                }
                24 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.urlRequest(), getDuration());
                    clientEvent.params.add(ReportAttribute("url", event.getString("url")))
                    clientEvent.params.add(ReportAttribute("state", event.getInt("state")))
                    clientEvent.params.add(ReportAttribute("errCode", event.getInt("errCode")))
                }
                25 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.reconnectFailed(), getDuration());
                }
                26 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.lbsConnect(), getDuration());
                    clientEvent.params.add(ReportAttribute("connect", event.getByteFromBoolean("connect")))
                    // LbsTime is reported for every type 26 event, while notifyEvent stores it
                    // only during joining.
                    clientEvent.params.add(ReportAttribute("LbsTime", event.getULong("LbsTime")))
                    clientEvent.params.add(ReportAttribute("proxy", event.getByteFromBoolean("proxy")))
                    clientEvent.params.add(ReportAttribute("ip", event.getInt("ip")))
                    clientEvent.params.add(ReportAttribute("port", event.getInt("port")))
                    clientEvent.params.add(ReportAttribute("tls", 0.toByte()))
                }
                29 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.directorConnect(), getDuration())
                    clientEvent.params.add(ReportAttribute("resCode", event.getShort("resCode")))
                    // useTime is narrowed from Long to Int.
                    clientEvent.params.add(ReportAttribute("useTime", event.getLong("useTime").toInt()))

                    // "sameIp" is 1 only when both the vs and the ms IP lists are unchanged;
                    // a changed list replaces the stored one
                    val stat = statManager
                    val vsIpList = event.getList<IpAddress>("vsIp")
                    val oldVsIps = CodecUtils.toStringList(stat.vsIpList)
                    val newVsIps = CodecUtils.toStringList(vsIpList)
                    // Order is ignored: old [a, b] and new [b, a] have equal size and every new
                    // entry is in the old list, so the lists count as the same.
                    val sameVsIp = oldVsIps.size == newVsIps.size && newVsIps.all { oldVsIps.contains(it) }
                    if (!sameVsIp) {
                        stat.vsIpList = vsIpList
                        stat.msIpList = event.getList<IpAddress>("msIp")
                    }
                    var sameIp = false
                    // The ms lists are only compared, and only replaced, when the vs lists match.
                    // If the vs list changed, the stored ms list is replaced without comparing.
                    if (sameVsIp) {
                        val msIpList = event.getList<IpAddress>("msIp")
                        val oldMsIps = CodecUtils.toStringList(stat.msIpList)
                        val newMsIps = CodecUtils.toStringList(msIpList)
                        val sameMsIp = oldMsIps.size == newMsIps.size && newMsIps.all { oldMsIps.contains(it) }
                        if (!sameMsIp) {
                            stat.msIpList = msIpList
                        }
                        sameIp = sameMsIp
                    }
                    // e.g. equal vs lists with different ms lists give sameIp 0, and the new ms
                    // list is stored.
                    clientEvent.params.add(ReportAttribute("sameIp", if (sameIp) 1.toByte() else 0.toByte()))
                }
                28 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.startRecord(), getDuration());
                    clientEvent.params.add(ReportAttribute("uuid", event.getString("uuid")))
                    clientEvent.params.add(ReportAttribute("upload_type", event.getByte("upload_type")))
                    clientEvent.params.add(ReportAttribute("request_type", event.getByte("request_type")))
                    clientEvent.params.add(ReportAttribute("result_code", event.getInt("result_code")))
                }

                27 -> {
                    clientEvent = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.stopRecord(), getDuration());
                    clientEvent.params.add(ReportAttribute("uuid", event.getString("uuid")))
                    clientEvent.params.add(ReportAttribute("uid", event.getLong("uid")))
                    clientEvent.params.add(ReportAttribute("result_code", event.getInt("result_code")))
                }
            }

            if (clientEvent != null) {
                reporter.addEvent(clientEvent)
            }
        }

        /**
         * Source 4 events are accepted but produce no report event.
         */
        private fun handleOtherEvent(event: OtherEvent) {
        }


        /**
         * Routes by source; the casts assume source 1 is a UserEvent, 2 a ChannelEvent, 3 a
         * DeviceEvent and 4 an OtherEvent, and other sources are ignored.
         */
        fun dispatch(event: Event) {
            when (event.source) {
                1 -> {
                    handleSdkEvent(event as UserEvent)
                }
                3 -> {
                    handleDeviceEvent(event as DeviceEvent)
                }
                2 -> {
                    handleChannelEvent(event as ChannelEvent)
                }
                4 -> {
                    handleOtherEvent(event as OtherEvent)
                }
            }
        }

        override fun onAudioOutputChanged(target: Byte) {
            // The output type is stored on statManager and then sent from there.
            statManager.extraByteM = target
            val e = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.audioOutput(), getDuration())
            e.params.add(ReportAttribute("type", statManager.extraByteM))
            reporter.addEvent(e)
        }

        override fun onHeadsetPlugChanged(connected: Boolean) {
            val e = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.headsetPlug(), getDuration())
            e.params.add(ReportAttribute("connect", if (connected) 1.toByte() else 0.toByte()))
            reporter.addEvent(e)
        }

        /**
         * Each tick reports smoothness when it changed, then flushes a parked volume event and
         * adds the interval's device and session metrics under the reporter's current interval
         * count.
         */
        override fun onTick() {
            val intervalCount = reporter.getIntervalCount()

            val videoService = avCtx.sessionTracker
            val smoothness = videoService.getSmoothness()
            // e.g. smoothness 0.95 gives 950. Repeating 950 on the next tick sends nothing, while
            // 1000 is sent on every tick and 0 is never sent.
            val percent = smoothness * 1000

            if (percent != lastPercent || percent == 1000f) {
                if (percent != 0f) {
                    val e = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.smoothness(), getDuration())
                    e.params.add(ReportAttribute("percent", percent.toInt()))
                    reporter.addEvent(e)
                }
            }
            // Updated even when nothing was sent, so a drop to 0 and a return to 950 reports 950
            // again.
            lastPercent = percent

            val deviceReport = avCtx.deviceManager.getReport(intervalCount, NetworkUtils4.getTimeMillis())
            val metricData = avCtx.sessionTracker.getMetricData(intervalCount, NetworkUtils4.getTimeMillis())

            if (pendingEvent != null) {
                reporter.addEvent(pendingEvent!!)
                pendingEvent = null
            }

            reporter.addData(deviceReport, metricData, intervalCount)
        }

        override fun onVolumeChanged(streamType: Int, currentVolume: Int, maxVolume: Int) {
            if (maxVolume > 0 && streamType == statManager.extraCountN) {
                // Integer percent, e.g. 7 of 15 gives 700 / 15 = 46. A maxVolume of 0 is skipped
                // before the division, and only the stream type chosen by user event 35 counts.
                val volume = currentVolume * 100 / maxVolume
                val e = ClientEvent(EventList.Header.INSTANCE.uri(), EventList.Ids.INSTANCE.volume(), getDuration());
                e.params.add(ReportAttribute("type", streamType))
                e.params.add(ReportAttribute("volume", volume))

                // Not sent here; the next non-volume user event or tick adds it, and a newer
                // change replaces it first.
                pendingEvent = e
            }
        }

        fun setTag(tag: String?) {
            reporter.reportTask.report.setBaseRemoteUrl(tag)
        }
    }
}
