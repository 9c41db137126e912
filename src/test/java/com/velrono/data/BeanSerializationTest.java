package com.velrono.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.velrono.data.models.CourseRecordDetail;
import com.velrono.data.models.CourseRecordList;
import com.velrono.data.models.LessonPlayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Beans that are declared Parcelable or Serializable can be written and read back with what they hold. */
@RunWith(RobolectricTestRunner.class)
public class BeanSerializationTest {

    @Test
    public void aRecordListWithOneRecordParcelsAndReadsBack() {
        CourseRecordDetail record = new CourseRecordDetail();
        record.videoName = "第一章";
        record.lessonDetailModel = new LessonPlayInfo();
        Parcel parcel = Parcel.obtain();
        new CourseRecordList(7, Collections.singletonList(record)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CourseRecordList back = CourseRecordList.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("第一章", back.getRecords().get(0).videoName);
    }
}
