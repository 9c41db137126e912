/*
 * Hosts two report fragments in one container and switches between them with a two-button radio
 * group. onAttach keeps the host as a StudyReportActivity, and onCreateView binds the radio views
 * and then calls setupFragments. setupFragments builds both children and hands them goodsId, and
 * for the cloud child also periodId and the activity's subscriptions. It adds both children
 * through the activity's fragment manager and hides the cloud one, so the ordinary report shows
 * first. Each later check change hides one child, shows the other, and swaps bold text and the
 * 18/15 text sizes between the buttons.
 */
package com.zaltenex.newclass.studycenter.studyreport;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TotalTypeReportFrg extends AppBaseFragment {

    private RadioGroup radioGroup;
    private RadioButton ordinaryTypeButton;
    private RadioButton privateTypeButton;
    /**
     * Reassigned on every switch, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private OrdinaryCourseReportFrg ordinaryCourseFragment;
    private CloudSchoolGroupReportFrg cloudGroupFragment;
    /**
     * Set in onAttach; setupFragments dereferences it, so it relies on onAttach running before
     * onCreateView.
     */
    private StudyReportActivity activity;
    /**
     * Stays 0 unless setGoodsId runs before the view is created, since it is copied into the
     * children only in setupFragments.
     */
    private int goodsId;
    /**
     * Passed to the cloud child as its second category.
     */
    private int periodId;

    /**
     * Both children are created and added once, and visibility is toggled later instead of
     * replacing fragments, so each child keeps its state while hidden.
     */
    private void setupFragments() {
        fragmentManager = this.activity.getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        ordinaryCourseFragment = new OrdinaryCourseReportFrg();
        ordinaryCourseFragment.setGoodsId(goodsId);

        cloudGroupFragment = new CloudSchoolGroupReportFrg();
        // The subscriptions come from the host activity, which is why the activity reference must
        // already be set here.
        cloudGroupFragment.setSubscriptions(activity.getSubscriptions());
        cloudGroupFragment.setGoodsId(goodsId);
        cloudGroupFragment.setSecondCategory(periodId);

        fragmentTransaction.add(R.id.fragment_report_layout, ordinaryCourseFragment);
        fragmentTransaction.add(R.id.fragment_report_layout, cloudGroupFragment);

        // Hidden in the same transaction as the adds, so only the ordinary report is visible after
        // the first commit.
        fragmentTransaction.hide(cloudGroupFragment);
        fragmentTransaction.commit();

        // Makes the initial button styling match the initially visible ordinary report.
        ordinaryTypeButton.getPaint().setFakeBoldText(true);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id matching neither button changes no styling or visibility but is still
                // tracked below.
                switch (checkedId) {
                    case R.id.oridinary_type_rbtn:
                        ordinaryTypeButton.getPaint().setFakeBoldText(true);
                        privateTypeButton.getPaint().setFakeBoldText(false);
                        ordinaryTypeButton.setTextSize(18);
                        privateTypeButton.setTextSize(15);
                        // A new transaction is started here because the one in the field was
                        // already committed.
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.hide(cloudGroupFragment);
                        fragmentTransaction.show(ordinaryCourseFragment);
                        fragmentTransaction.commit();
                        break;
                    case R.id.private_type_rbtn:
                        privateTypeButton.getPaint().setFakeBoldText(true);
                        ordinaryTypeButton.getPaint().setFakeBoldText(false);
                        privateTypeButton.setTextSize(18);
                        ordinaryTypeButton.setTextSize(15);
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.hide(ordinaryCourseFragment);
                        fragmentTransaction.show(cloudGroupFragment);
                        fragmentTransaction.commit();
                        break;
                }
                // Runs after the switch for every check change, whichever id was checked.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        this.activity = (StudyReportActivity) activity;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.total_type_report_frg_layout, null);
        radioGroup = view.findViewById(R.id.radio_group);
        ordinaryTypeButton = view.findViewById(R.id.oridinary_type_rbtn);
        privateTypeButton = view.findViewById(R.id.private_type_rbtn);

        // Must come after the findViewById calls, because setupFragments styles ordinaryTypeButton
        // and sets the listener on radioGroup.
        setupFragments();
        return view;
    }

    /**
     * Call before the fragment's view is created; later calls do not reach the already-built
     * children.
     */
    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }
}
