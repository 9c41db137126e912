package com.zaltenex.liveclass;

/**
 * Reports the live room's service states (entering a layout, a login result...) for the current
 * room, lesson and user through one reporter; the default one writes them to the live log.
 */
public final class StateReporter {

    public interface Reporter {
        void report(long roomId, long lessonId, long userId, String state, boolean success, int code, String message);
    }

    public static class DefaultStateReporter implements Reporter {
        @Override
        public void report(long roomId, long lessonId, long userId, String state, boolean success, int code, String message) {
            LiveLog.info("LC:State", state + " room " + roomId + " lesson " + lessonId + " user " + userId
                    + (success ? " ok" : " failed " + code + " " + message));
        }
    }

    private static Reporter reporter = new DefaultStateReporter();
    private static long roomId;
    private static long lessonId;
    private static long userId;

    private StateReporter() {
    }

    public static void setReporter(Reporter value) {
        reporter = value;
    }

    public static void setRoomId(long value) {
        roomId = value;
    }

    public static void setLessonId(long value) {
        lessonId = value;
    }

    public static void setUserId(long value) {
        userId = value;
    }

    public static void reportServiceState(String state, boolean success, int code, String message) {
        reporter.report(roomId, lessonId, userId, state, success, code, message);
    }
}
