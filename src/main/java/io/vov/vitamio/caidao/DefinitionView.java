/*
 * Offers a choice of up to three video quality levels and reports a new choice to a listener.
 * setData decides which options are visible and clickable, and it sets the level that counts as
 * current. A click on the current level, or any click while no listener is set, changes nothing
 * except the tracking call.
 */
package io.vov.vitamio.caidao;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.player.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DefinitionView extends LinearLayout implements View.OnClickListener{
	
	public static final int DEF_ULTRA = 1;// 超清
	public static final int DEF_HIGH = 2;// 高清
	public static final int DEF_STANDARD = 3;// 标清
	
	private OnDefinitionClickListener mListener;
	
	/**
	 * These fields are bound in initViews right after inflation, so they are ready before setData
	 * runs.
	 */
	private TextView mDefUltra,mDefHigh,mDefStandard;
	
	/**
	 * Holds one of the DEF_ constants. setData sets it, and a click that changes the level updates
	 * it.
	 */
	private int mCurrentDefinitionType;
	
	/**
	 * Converts 60 dp to pixels and rounds to the nearest pixel, for example 60 × 2.0 + 0.5 =
	 * 120.5, which truncates to 120. This runs after the superclass constructor, so getContext()
	 * already returns a context.
	 */
	private final int MARGIN_BOTTOM = (int)(getContext().getResources().getDisplayMetrics().density * 60 + 0.5f);


	public interface OnDefinitionClickListener{
		public void onDefClick(int type);
	}
	
	public DefinitionView(Context context) {
		super(context);
		initViews(context);
	}

	public DefinitionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	public DefinitionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context){
		LayoutInflater.from(context).inflate(
                R.layout.definition_layout, this, true);
		mDefUltra = ((TextView)findViewById(R.id.tv_definition_ultra_clear));
		mDefHigh = ((TextView)findViewById(R.id.tv_definition_high));
		mDefStandard = ((TextView)findViewById(R.id.tv_definition_standard));
	}
	
	public void hide(){
		setVisibility(View.GONE);
	}
	
	/**
	 * Every exit path calls the tracking helper once.
	 */
	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(mListener == null){
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		if(viewId == R.id.tv_definition_ultra_clear){ // 超清
			if(mCurrentDefinitionType == DEF_ULTRA){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// The listener is told first, and the new level is recorded only after it returns.
			mListener.onDefClick(DEF_ULTRA);
			mCurrentDefinitionType = DEF_ULTRA;
		}else if(viewId == R.id.tv_definition_high){ // 高清
			if(mCurrentDefinitionType == DEF_HIGH){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			mListener.onDefClick(DEF_HIGH);
			mCurrentDefinitionType = DEF_HIGH;
		}else if(viewId == R.id.tv_definition_standard){ // 标清
			if(mCurrentDefinitionType == DEF_STANDARD){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			mListener.onDefClick(DEF_STANDARD);
			mCurrentDefinitionType = DEF_STANDARD;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	
	/**
	 * 根据播放的数据
	 * @param hdJsonArray
	 * @param shdJsonArray
	 * @param sdJsonArray
	 * @param defaultType
	 */
	public void setData(String hdJsonArray,String shdJsonArray,String sdJsonArray,int defaultType){
		// The first argument controls the DEF_ULTRA option, the second DEF_HIGH and the third
		// DEF_STANDARD. An empty or null string hides that option and removes its click listener,
		// so a hidden option cannot reach onClick.
		if(TextUtils.isEmpty(hdJsonArray)){
			// 没有原画清晰度
			mDefUltra.setVisibility(View.GONE);
			mDefUltra.setOnClickListener(null);
		}else{
			mDefUltra.setVisibility(View.VISIBLE);
			mDefUltra.setOnClickListener(this);
		}
		if(TextUtils.isEmpty(shdJsonArray)){
			// 没有高清晰度
			mDefHigh.setVisibility(View.GONE);
			mDefHigh.setOnClickListener(null);
		}else{
			mDefHigh.setVisibility(View.VISIBLE);
			mDefHigh.setOnClickListener(this);
		}
		if(TextUtils.isEmpty(sdJsonArray)){
			// 没有标准清晰度
			mDefStandard.setVisibility(View.GONE);
			mDefStandard.setOnClickListener(null);
		}else{
			mDefStandard.setVisibility(View.VISIBLE);
			mDefStandard.setOnClickListener(this);
		}
		// The level is taken as given and is not checked against which options are visible. A
		// later click on that same option is then ignored.
		mCurrentDefinitionType = defaultType;
	}
	
	public void setOnDefinitionClickListener(OnDefinitionClickListener l){
		this.mListener = l;
	}
	
	public void show(){
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * Toggles visibility only. The anchor view is not read.
	 */
	public void showOrHideDependence(View anchor){
		boolean isShow = getVisibility() == View.VISIBLE;
		if(isShow){
			hide();
		}else{
			show();
		}
	}
	
	
}
