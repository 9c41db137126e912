/*
 * Round-trips three data beans and checks that a nested value comes back: a record's name inside a
 * record list through an Android Parcel, a category's name inside a study schedule and an
 * activity's max price inside a goods group detail through Java object serialization. Robolectric
 * runs the test so that Parcel behaves as on a device. The two serialization tests share
 * roundTrip, which writes a bean into an in-memory byte array and reads a new object back from
 * those bytes.
 */
package com.velrono.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.velrono.data.models.CourseRecordDetail;
import com.velrono.data.models.CourseRecordList;
import com.velrono.data.models.LessonPlayInfo;
import com.velrono.data.server.cspro.entity.CSProStudyScheduleBean;
import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.velrono.data.server.entity.GoodsActivity;
import com.velrono.data.server.entity.GoodsGroupDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

/** Beans that are declared Parcelable or Serializable can be written and read back with what they hold. */
@RunWith(RobolectricTestRunner.class)
public class BeanSerializationTest {

    @Test
    public void aRecordListWithOneRecordParcelsAndReadsBack() {
        CourseRecordDetail record = new CourseRecordDetail();
        record.videoName = "第一章";
        // The nested LessonPlayInfo is written and read with the record, so the round trip passes
        // through its parcel code too, though only videoName is checked.
        record.lessonDetailModel = new LessonPlayInfo();
        Parcel parcel = Parcel.obtain();
        new CourseRecordList(7, Collections.singletonList(record)).writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end of its data; it must be rewound to 0
        // before createFromParcel reads from it.
        parcel.setDataPosition(0);
        CourseRecordList back = CourseRecordList.CREATOR.createFromParcel(parcel);
        // Recycling after the read returns the parcel to its pool; back already holds its own copy
        // of the values.
        parcel.recycle();
        assertEquals("第一章", back.getRecords().get(0).videoName);
    }

    @Test
    public void aScheduleWithACategorySerializesAndReadsBack() throws Exception {
        CSProCategoryRes.CSProCategory category = new CSProCategoryRes.CSProCategory();
        category.setCategoryName("经济法");
        CSProStudyScheduleBean schedule = new CSProStudyScheduleBean();
        schedule.setAllCategoryIds(Collections.singletonList(category));
        CSProStudyScheduleBean back = roundTrip(schedule);
        assertEquals("经济法", back.getAllCategoryIds().get(0).getCategoryName());
    }

    @Test
    public void aGoodsDetailWithAnActivitySerializesAndReadsBack() throws Exception {
        GoodsActivity.InfoBean info = new GoodsActivity.InfoBean();
        info.setMaxPrice(99f);
        GoodsActivity activity = new GoodsActivity();
        activity.setInfo(info);
        GoodsGroupDetailBean detail = new GoodsGroupDetailBean();
        detail.setGoodsActivity(activity);
        GoodsGroupDetailBean back = roundTrip(detail);
        // A delta of 0 demands an exact match; 99 is exact as a float, so any change in the round
        // trip fails the test.
        assertEquals(99f, back.getActivityMaxPrice(), 0f);
    }

    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(T bean) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the object stream before toByteArray flushes its buffered bytes into the array,
        // so the reader sees the whole object.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bean);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // The cast holds because readObject rebuilds an object of the class that was written.
            return (T) in.readObject();
        }
    }
}
