/*
 * Response type whose data field holds one TutorStudentFeedback, extending BaseRes.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.TutorStudentFeedback;

public class TutorFeedbackRes extends BaseRes {
    public TutorStudentFeedback data;
}
