/*
 * Caches a user's courses in the courses table, keyed by courseId and userId, and maps rows back
 * to Course objects column by column. saveCourses walks a batch inside one transaction, updating
 * rows that already exist for the user and inserting the rest through saveCourse. saveCourse also
 * stores category names looked up through DaoManager's CategoryDao. Reads use the inherited query
 * helpers with CourseMapper.
 */
package com.zaltenex.newclass.storage;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.velrono.data.server.entity.Course;

import java.util.List;

public class CourseDao extends DatabaseStorage {

    /**
     * Reads every field by column name, so any query using it must select all the listed columns;
     * the SELECT * queries in this class do. The course_type column fills Course.type.
     */
    public static class CourseMapper implements CursorMapper<Course> {

        @Override
        public Course parseCursor(Cursor cursor) throws Exception {
            Course course = new Course();
            course.course_id = cursor.getInt(cursor.getColumnIndex("courseId"));
            course.name = cursor.getString(cursor.getColumnIndex("name"));
            course.first_category = cursor.getString(cursor.getColumnIndex("first_category"));
            course.second_category = cursor.getInt(cursor.getColumnIndex("second_category"));
            course.category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
            course.class_type = cursor.getInt(cursor.getColumnIndex("class_type"));
            course.category_name = cursor.getString(cursor.getColumnIndex("category_name"));
            course.second_category_name = cursor.getString(cursor.getColumnIndex("second_category_name"));
            // The save methods write these times as strings; they are read back here as longs.
            course.start_time = cursor.getLong(cursor.getColumnIndex("start_time"));
            course.end_time = cursor.getLong(cursor.getColumnIndex("end_time"));
            course.is_expired = cursor.getInt(cursor.getColumnIndex("is_expired"));
            course.sign_status = cursor.getInt(cursor.getColumnIndex("sign_status"));
            course.type = cursor.getInt(cursor.getColumnIndex("course_type"));
            course.resource = cursor.getInt(cursor.getColumnIndex("resource"));
            course.show_priority = cursor.getDouble(cursor.getColumnIndex("show_priority"));
            course.teacher_name = cursor.getString(cursor.getColumnIndex("teacher_name"));
            return course;
        }
    }

    /**
     * Returns every course cached for this user, in whatever order the table yields.
     */
    public List<Course> findCoursesByUser(long userId) {
        String sql = "SELECT * From courses WHERE userId = ? ";
        Object[] args = new Object[]{userId};
        return queryList(sql, new CourseMapper(), args);
    }

    public Course findCourse(int courseId, long userId) {
        String sql = "SELECT * From courses WHERE courseId = ? AND userId = ?";
        Object[] args = new Object[]{courseId, userId};
        // Null when this user has no row for the course.
        return queryFirst(sql, new CourseMapper(), args);
    }

    public void saveCourses(List<Course> courses, long userId) {
        if (courses != null && courses.size() > 0) {
            beginTransaction2();
            try {
                String sql;
                for (Course course : courses) {
                    if (course != null) {
                        // Existence is checked per course with a separate query inside the same
                        // transaction, so a course repeated in the list is inserted the first time
                        // and updated after that.
                        if (findCourse(course.course_id, userId) != null) {
                            // The update leaves category_name and second_category_name as already
                            // stored; only saveCourse fills those columns.
                            sql = "UPDATE courses SET name = ?,first_category = ?,second_category = ?,category_id = ?,class_type = ?,start_time = ?,end_time = ?, is_expired=?, sign_status=?, course_type=?, resource=?, show_priority=?,teacher_name=? WHERE courseId = ? AND userId = ?";
                            // Values follow the placeholder order exactly, ending with the two
                            // WHERE keys; the times are appended to an empty string so they bind
                            // as text, matching saveCourse.
                            execute(sql, new Object[]{course.name,
                                    course.first_category,
                                    course.second_category,
                                    course.category_id,
                                    course.class_type,
                                    course.start_time + "",
                                    course.end_time + "",
                                    course.is_expired,
                                    course.sign_status,
                                    // course_type is written from the course's type on update
                                    course.type,
                                    course.resource,
                                    course.show_priority,
                                    course.teacher_name,
                                    course.course_id,
                                    userId
                            });
                        } else {
                            saveCourse(course, userId);
                        }
                    }
                }
                setTransactionSuccessful2();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                endTransaction2();
            }
        }
    }

    /**
     * Inserts or overwrites one course row for the user; it opens no transaction itself, so within
     * saveCourses it joins the batch's transaction.
     */
    public void saveCourse(@NonNull Course course, long userId) {
        String sql;
        sql = "REPLACE INTO courses " +
                "(courseId,userId,name,first_category,second_category,category_id,class_type," +
                "category_name,second_category_name,start_time,end_time,is_expired,sign_status" +
                ",course_type,resource,show_priority,teacher_name" +
                ") VALUES " +
                "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        // category_name is looked up from category_id and second_category_name from
        // second_category, each by a query on the category table; an id with no stored category
        // gives null, e.g. category_id 7 with no category 7 saved leaves category_name null.
        execute(sql, new Object[]{course.course_id,
                userId,
                course.name,
                course.first_category,
                course.second_category,
                course.category_id,
                course.class_type,
                DaoManager.getInstance().getCategoryDao().getCategoryName(course.category_id),
                DaoManager.getInstance().getCategoryDao().getCategoryName(course.second_category),
                course.start_time + "",
                course.end_time + "",
                course.is_expired,
                course.sign_status,
                course.type,
                course.resource,
                course.show_priority,
                course.teacher_name
        });
    }
}
