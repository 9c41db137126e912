/*
 * Plain holder for one lesson's playback record, which TimeKeeper reads to seed its counters and
 * fills with watched time, position and completion state.
 */
package io.vov.vitamio.caidao;

public class TimeKeeperBean {
	private int lessonId;
	/**
	 * Set by TimeKeeper, which writes either the session count or the running total depending on
	 * the call.
	 */
	private long currentTime = 0;
	/**
	 * Read and written by TimeKeeper's getType and setType.
	 */
	private int completed;
	private int courseId;
	private String userId;
	private long currentPosition = 0;
	/**
	 * TimeKeeper uses this value as the starting point for its running total.
	 */
	private long totalPlayTime = 0;

	public int getCompleted() {
		return completed;
	}

	public int getCourseId() {
		return courseId;
	}

	public long getCurrentPosition() {
		return currentPosition;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public int getLessonId() {
		return lessonId;
	}
	
	public long getTotalPlayTime() {
		return totalPlayTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setCompleted(int completed) {
		this.completed = completed;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public void setCurrentPosition(long currentPosition) {
		this.currentPosition = currentPosition;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}
	
	public void setTotalPlayTime(long totalPlayTime){
		this.totalPlayTime = totalPlayTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
