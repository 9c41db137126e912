/*
 * Turns system audio broadcasts into calls on one listener. A VolumeChangeReceiver built around an
 * observer handles volume-change, headset-plug and becoming-noisy intents. For each one it reaches
 * the observer through a weak reference, then the observer's listener, and drops the event if
 * either is gone. The observer also supplies the AudioManager used to read maximum volume and the
 * current output route.
 */
package sg.bigo.opensdk.stat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import java.lang.ref.WeakReference

class AudioManagerObserver(@JvmField var context: Context) {

  @JvmField
  var audioManager: AudioManager
  @JvmField
  var volumeChangeListener: VolumeChangeListener? = null
  @JvmField
  var receiver: VolumeChangeReceiver? = null
  @JvmField
  var isReceiverRegistered = false

  init {
    val ctx = context.applicationContext
    // The service is taken from the application context, not from the context that was passed in.
    audioManager = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  }

  fun setVolumeChangeListener(volumeChangeListener: VolumeChangeListener) {
    this.volumeChangeListener = volumeChangeListener
  }

  class VolumeChangeReceiver(volumeChangeObserver: AudioManagerObserver) : BroadcastReceiver() {

    @JvmField
    var observerRef: WeakReference<AudioManagerObserver>

    init {
      observerRef = WeakReference(volumeChangeObserver)
    }

    override fun onReceive(context: Context, intent: Intent) {
      if ("android.media.VOLUME_CHANGED_ACTION" == intent.action && intent.hasExtra("android.media.EXTRA_VOLUME_STREAM_VALUE")) {
        val observer = observerRef.get()
        if (observer != null) {
          val listener = observer.volumeChangeListener
          if (listener != null) {
            // -1 is used when the stream-type extra is missing.
            val streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
            listener.onVolumeChanged(streamType, intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1), observer.audioManager.getStreamMaxVolume(streamType))
          }
        }
      } else if ("android.intent.action.HEADSET_PLUG" == intent.action && intent.hasExtra("state")) {
        val observer = observerRef.get()
        if (observer != null) {
          val listener = observer.volumeChangeListener
          if (listener != null) {
            // Only a state of 1 reports plugged in; a missing extra defaults to 0, which reports
            // false.
            listener.onHeadsetPlugChanged(intent.getIntExtra("state", 0) == 1)
          }
        }
      } else if ("android.media.AUDIO_BECOMING_NOISY" == intent.action) {
        val observer = observerRef.get()
        if (observer != null) {
          val listener = observer.volumeChangeListener
          if (listener != null) {
            // 1: speakerphone, 2: wired headset, 3: Bluetooth A2DP, 0: none of these
            var output = 0
            // The checks run in this order, so speakerphone wins when several routes are on, and
            // wired beats Bluetooth A2DP.
            if (observer.audioManager.isSpeakerphoneOn) {
              output = 1
            } else if (observer.audioManager.isWiredHeadsetOn) {
              output = 2
            } else if (observer.audioManager.isBluetoothA2dpOn) {
              output = 3
            }
            listener.onAudioOutputChanged(output.toByte())
          }
        }
      }

    }
  }

  interface VolumeChangeListener {

    fun onVolumeChanged(streamType: Int, volume: Int, maxVolume: Int)

    fun onHeadsetPlugChanged(isHeadsetIn: Boolean)

    fun onAudioOutputChanged(audioOutput: Byte)
  }
}
