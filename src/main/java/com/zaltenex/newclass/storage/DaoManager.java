/*
 * Hands out lazily created storage DAOs through a process-wide singleton, so callers such as
 * CourseDao reach the same CategoryDao instance.
 */
package com.zaltenex.newclass.storage;

public class DaoManager {

    private CategoryDao categoryDao;
    private CourseDao courseDao;
    private PlayRecordDao playRecordDao;
    private VideoLogDao extraDao;
    private VideoRecordDao localStore;

    /**
     * The holder class is loaded, and INSTANCE built, only on the first getInstance call; JVM
     * class initialization runs that creation once.
     */
    private static class InstanceHolder {

        private static DaoManager INSTANCE = new DaoManager();
    }

    public static DaoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public DaoManager() {
    }

    /**
     * Each getter builds its DAO on first call and returns that same object afterwards; a
     * DaoManager made with the public constructor keeps its own separate set.
     */
    public CategoryDao getCategoryDao() {
        if (categoryDao == null) {
            categoryDao = new CategoryDao();
        }

        return categoryDao;
    }

    public CourseDao getCourseDao() {
        if (courseDao == null) {
            courseDao = new CourseDao();
        }

        return courseDao;
    }

    public PlayRecordDao getPlayRecordDao() {
        if (playRecordDao == null) {
            playRecordDao = new PlayRecordDao();
        }

        return playRecordDao;
    }

    public VideoLogDao getExtraDao() {
        if (extraDao == null) {
            extraDao = new VideoLogDao();
        }

        return extraDao;
    }

    public VideoRecordDao getLocalStore() {
        if (localStore == null) {
            localStore = new VideoRecordDao();
        }

        return localStore;
    }
}
