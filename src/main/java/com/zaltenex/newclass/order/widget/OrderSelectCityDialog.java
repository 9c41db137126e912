/*
 * Bottom-anchored dialog with two linked wheels for choosing a province and then one of its
 * cities, reporting the confirmed pair to an OnCitySelectedListener. Provinces come as a list, and
 * each province's cities are looked up in cityMap by the province's id, so every province id needs
 * an entry there. Picking a province rebuilds the city wheel and resets it to its first city.
 * provinceIndex and cityIndex always hold the live choice, while lastProvinceIndex and
 * lastCityIndex hold the choice that resumeLastSelected restores, set either by setLastSelection
 * or by the last confirm.
 */
package com.zaltenex.newclass.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.velrono.data.server.order.entity.ApplyDataBean;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class OrderSelectCityDialog extends Dialog {
    /**
     * Index into the current province's city list; reset to 0 whenever that list is rebuilt.
     */
    private int cityIndex;
    private int provinceIndex;
    /**
     * Kept as a field so resumeLastSelected can call it directly and rebuild the city wheel for a
     * restored province.
     */
    private OnItemSelectedListener provinceListener;
    private ArrayList<ApplyDataBean> provinces;
    /**
     * Keyed by province id, not by province index; a city index is only meaningful against the
     * list stored under the current province's id.
     */
    private LinkedHashMap<Integer, List<ApplyDataBean>> cityMap;
    WheelView provinceWheel;
    WheelView cityWheel;
    TextView cancelButton;
    TextView sureButton;
    OnCitySelectedListener selectedListener;
    /**
     * Saved selection that resumeLastSelected restores; updated by setLastSelection and on each
     * confirm.
     */
    private int lastProvinceIndex;
    private int lastCityIndex;

    public OrderSelectCityDialog(Context context, ArrayList provinces, LinkedHashMap<Integer, List<ApplyDataBean>> cityMap) {
        super(context, R.style.order_select_city_dialog);
        this.provinces = provinces;
        this.cityMap = cityMap;
        setContentView(R.layout.order_dialog_order_select_city);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        sureButton = (TextView) findViewById(R.id.tv_sure);
        // Both buttons share one handler, which tells them apart by view id.
        cancelButton.setOnClickListener(this::onButtonClick);
        sureButton.setOnClickListener(this::onButtonClick);
        provinceWheel = (WheelView) this.findViewById(R.id.wheelview_province);
        cityWheel = (WheelView) this.findViewById(R.id.wheelview_city);
        final LinearLayout ll_container = (LinearLayout) this.findViewById(R.id.ll_container);
        provinceWheel.setItemsVisibleCount(5);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);                          //设置显示的位置
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DensityUtils.getScreenWidth(getContext()); //设置窗口的宽度
        window.setAttributes(layoutParams);
        //设置自定义动画
        window.setWindowAnimations(R.style.hq_common_dialog_from_bottom_anim);

        // Runs last, after the wheels have been found, because it configures both of them and
        // fills the city wheel.
        setupWheels(provinces, cityMap);
    }

    /**
     * Any exception from the adapter setup is printed and ignored, so an empty province list
     * leaves the wheels empty instead of crashing.
     */
    private void setupWheels(final List<ApplyDataBean> provinceList, final HashMap<Integer, List<ApplyDataBean>> cityMap) {
        try {
            provinceWheel.setDividerType(WheelView.DividerType.FIX_LENGTH);
            ArrayWheelAdapter<ApplyDataBean> adapter = new ArrayWheelAdapter<>(provinceList);
            provinceWheel.setAdapter(adapter);
            provinceWheel.setCurrentItem(0);
            provinceWheel.setCyclic(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Declared before provinceListener but attached to the city wheel only after it, so the
        // initial fill below runs with both listeners set up.
        final OnItemSelectedListener cityListener = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // cityIndex follows the city wheel's own selection here; it is also synced when
                // the city list is rebuilt or a previous selection is restored.
                cityIndex = index;
            }
        };

        provinceListener = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                try {
                    // 记录当前选中的省份
                    provinceIndex = index;

                    // Throws on an out-of-range index (for example 0 with no provinces); the catch
                    // below prints the error and skips the rebuild.
                    ApplyDataBean provinceBean = provinceList.get(index);
                    // A province id with no entry gives a null list here, which is passed straight
                    // to the adapter.
                    List<ApplyDataBean> temp = cityMap.get(provinceBean.getId());
                    ArrayWheelAdapter<ApplyDataBean> cityAdapter = new ArrayWheelAdapter<ApplyDataBean>(temp);
                    cityWheel.setAdapter(cityAdapter);
                    // The old city index may not exist in the new province's list, so the wheel
                    // and cityIndex both go back to the first city.
                    cityWheel.setCurrentItem(0);
                    cityIndex = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        provinceWheel.setOnItemSelectedListener(provinceListener);
        cityWheel.setCyclic(false);
        cityWheel.setDividerType(WheelView.DividerType.FIX_LENGTH);
        cityWheel.setOnItemSelectedListener(cityListener);
        // Fills the city wheel for the first province when the dialog is created, since nothing
        // has been picked yet.
        provinceListener.onItemSelected(0);
    }

    /**
     * Records the saved indices and applies them at once, so the dialog opens on a previous
     * choice.
     */
    public void setLastSelection(int lastProvinceIndex, int lastCityIndex){
        if (provinceWheel == null)
            return;

        this.lastProvinceIndex = lastProvinceIndex;
        this.lastCityIndex = lastCityIndex;
        resumeLastSelected();
    }

    /**
     * The order matters: the province is restored first so its city list is built, and only then
     * is the city set. Setting the city first would be undone by the province listener's reset to
     * 0.
     */
    public void resumeLastSelected() {
        if (cityWheel == null || provinceWheel == null){
            return;
        }
        try {
            Log.e("TAG", "OrderSelectCityDialog resumeLastSelected mLastSelectProvinceIndex:" + lastProvinceIndex + " mLastSelectCityIndex=" + lastCityIndex);
            provinceWheel.setCurrentItem(lastProvinceIndex);
            // Called by hand so the city adapter is rebuilt for the restored province before the
            // city index is applied.
            provinceListener.onItemSelected(lastProvinceIndex);
            cityWheel.setCurrentItem(lastCityIndex);
            // Read back from the wheel instead of copying lastCityIndex, so cityIndex matches what
            // the wheel actually shows.
            cityIndex = cityWheel.getCurrentItem();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    public void onButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            // The city is found again through the province id, the same lookup the province
            // listener used, so it matches the city wheel's adapter.
            ApplyDataBean provinceBean = provinces.get(provinceIndex);
            ApplyDataBean cityBean = cityMap.get(provinceBean.getId()).get(cityIndex);
            // A confirm makes the chosen pair the one a later resumeLastSelected restores. Cancel
            // leaves the saved pair unchanged.
            lastProvinceIndex = provinceIndex;
            lastCityIndex = cityIndex;
            // The chosen city's children are passed on as its district list.
            List<ApplyDataBean> districtList = cityBean.getChild();
            if (selectedListener != null) {
                selectedListener.onCitySelected(provinceBean.getName(), provinceBean.getId(), cityBean.getName(), cityBean.getId(), districtList);
            }
            dismiss();
        }
        // Runs for every click, including cancel and ids that match neither button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void setOnCitySelectedListener(OnCitySelectedListener listener){
        selectedListener = listener;
    }

    /**
     * Receives names and ids of both the province and the city, plus the city's children as its
     * districts.
     */
    public interface OnCitySelectedListener {
        void onCitySelected(String selectProvinceName, int selectProviceId,
                            String selectedCityName, int selectedCityId, List<ApplyDataBean> districts);
    }
}
