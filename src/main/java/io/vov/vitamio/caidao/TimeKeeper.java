/*
 * Counts how much of a video has been watched by adding up forward changes in the player's
 * position between samples. It keeps both a session count and a running total, and it writes them
 * into a TimeKeeperBean. A separate ElapsedTimer measures wall-clock time and is driven by resume,
 * pause and completed. Position sampling needs a video view from setVideoView. Without one,
 * updates are skipped with a warning.
 */
package io.vov.vitamio.caidao;

import android.content.Context;

import base.IVideoView;

import com.velrono.data.db.entity.DBUploadVideoLog;
import com.lorlanex.android.platform.utils.ElapsedTimer;
import com.yy.android.educommon.log.AppLogger;

import io.vov.vitamio.utils.Log;

public class TimeKeeper {
	private IVideoView mVideoView;
	private ElapsedTimer mTimer;
	private DBUploadVideoLog mDBUploadVideoLog;
	private Context mContext;
	private boolean isCompleted;
	public static final int MODE_NATIVE_VIDEO = 1;
	public static final int MODE_NET_VIDEO = 2;
	/**
	 * The player position at the last sample, in the same units as getCurrentPosition. Each update
	 * counts from here.
	 */
	private long mKeeperStartTime;
	/**
	 * Time watched in this session. It can be reduced by resetTempDuration.
	 */
	private long mTempDuration;
	private TimeKeeperBean mTimeKeeperBean;
	/**
	 * Running total, seeded from the bean's stored total play time.
	 */
	private long mTotalDuration = 0;

	public TimeKeeper(Context context, TimeKeeperBean timeKeeperBean) {
		mContext = context;
		mTimeKeeperBean = timeKeeperBean;
		if (timeKeeperBean != null) {
			mKeeperStartTime = timeKeeperBean.getCurrentPosition();
			mTempDuration = 0;
			mTotalDuration = timeKeeperBean.getTotalPlayTime();
		}
		mDBUploadVideoLog = new DBUploadVideoLog();
		mTimer = new ElapsedTimer();
	}

	private void updateDuration() {
		updateDurationInner();
	}

	/**
	 * Adds only forward progress. With a baseline of 10000 and a position of 25000, both counters
	 * grow by 15000 and the baseline moves to 25000. After a backward seek to 5000, the difference
	 * is negative, so nothing is added, and the baseline becomes 5000.
	 */
	private void updateDurationInner() {
		if (mVideoView == null) {
			AppLogger.warn(this, "the object of mVideoView inTimeKeeper is null!");
			return;
		}

		Log.e("mVideoView.getCurrentPosition() = "
				+ mVideoView.getCurrentPosition() + "  mKeeperStartTime = "
				+ mKeeperStartTime, "updateDurationInner()");
		long time = mVideoView.getCurrentPosition() - mKeeperStartTime;
		if (time < 0) {
			time = 0;
		}
		mTempDuration += time;
		mTotalDuration += time;
		if (mTimeKeeperBean != null) {
			mTimeKeeperBean.setCurrentTime(mTotalDuration);
		}
		// A position of 0 leaves the baseline unchanged, so the next real position is measured
		// from the last non-zero sample.
		if (mVideoView.getCurrentPosition() == 0) {
			// keep the previous start position while the player reports no position
			return;
		}
		mKeeperStartTime = mVideoView.getCurrentPosition();
	}

	public void completed() {
		mTimer.stop();
		isCompleted = true;
	}

	public DBUploadVideoLog getDBUploadVideoLog() {
		if (mDBUploadVideoLog == null) {
			mDBUploadVideoLog = new DBUploadVideoLog();
		}
		return mDBUploadVideoLog;
	}

	public long getDuration() {
		return mTimer.getElapsedTime();
	}

	/**
	 * The update writes the total into currentTime, and the next line then overwrites it with the
	 * session count. So the bean returned carries the session count in currentTime and the total
	 * in totalPlayTime.
	 */
	public TimeKeeperBean getTimeKeeperBean() {
		if(mTimeKeeperBean == null){
			return null;
		}
		updateDuration();
		mTimeKeeperBean.setCurrentTime(mTempDuration);
		if (mVideoView != null) {
			mTimeKeeperBean.setCurrentPosition(mVideoView.getCurrentPosition());
		}
		mTimeKeeperBean.setTotalPlayTime(mTotalDuration);
		return mTimeKeeperBean;
	}

	/**
	 * Returns 0 when no bean is held.
	 */
	public int getType() {
		if (mTimeKeeperBean != null) {
			return mTimeKeeperBean.getCompleted();
		} else {
			int type = 0;
			return type;
		}
	}

	/**
	 * Samples the position first, so the value includes time watched since the last update.
	 */
	public long getVideoPlayTime() {
		updateDuration();
		return mTempDuration;
	}

	public void onDestroy() {
		mTimer.stop();
		mVideoView = null;
	}

	public void pause() {
		mTimer.pause();
		updateDuration();
	}

	/**
	 * The baseline is set to 0 only when a video view is attached, because resetStartTime returns
	 * early otherwise.
	 */
	public void reset() {
		mDBUploadVideoLog = new DBUploadVideoLog();
		mTimer.reset();
		resetStartTime(0);

		mTempDuration = 0;
		mTotalDuration = 0;
	}
	
	public void resetStartTime(long keeperStartTime) {
		if (mVideoView == null) {
			AppLogger.warn(this, "the object of mVideoView inTimeKeeper is null!");
			return;
		}
		mKeeperStartTime = keeperStartTime;
	}

	/**
	 * Subtracts from the session count only. The total is unchanged.
	 */
	public void resetTempDuration(long time){
		mTempDuration -= time;
	}
	
	public void resume() {
		mTimer.start();
	}

	public void setDBUploadVideoLog() {
		mDBUploadVideoLog = new DBUploadVideoLog();
	}

	/**
	 * A bean with the same lesson id is ignored and the counters carry on. A different lesson
	 * swaps the bean and restarts the counts from its stored position and total.
	 */
	public void setTimeKeeperBean(TimeKeeperBean timeKeeperBean) {
		if (timeKeeperBean != null) {
			if (timeKeeperBean.getLessonId() != mTimeKeeperBean.getLessonId()) {
				mTimeKeeperBean = timeKeeperBean;
				mKeeperStartTime = timeKeeperBean.getCurrentPosition();
				mTempDuration = 0;
				mTotalDuration = timeKeeperBean.getTotalPlayTime();
			} 
		}
	}

	public void setType(int type) {
		if (mTimeKeeperBean != null) {
			mTimeKeeperBean.setCompleted(type);
		}
	}

	public void setVideoView(IVideoView videoView) {
		mVideoView = videoView;
	}

}
