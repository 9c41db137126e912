/*
 * A toolbar label whose text follows its type. setType stores the type and sets the matching label
 * for the four known types. Any other value is stored but leaves the current text as it is.
 */
package io.vov.vitamio.caidao;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorlanex.android.player.R;

public class ToolBarItemInfo extends AppCompatTextView{

	public static final int TYPE_WATCH_LECTURE = 0;
	public static final int TYPE_PLAY_LIST = 1;
	public static final int TYPE_KEY_POINTS = 2;
	public static final int TYPE_VIDEO_DEFINITION = 3;

	public ToolBarItemInfo(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ToolBarItemInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public ToolBarItemInfo(Context context) {
		super(context);
	}
	/**
	 * Public, so assigning it directly skips the label update done in setType.
	 */
	public int type;
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
		switch (type) {
		case TYPE_PLAY_LIST:
			setText("选集");
			break;
		case TYPE_KEY_POINTS:
			setText("延展");
			break;
			
		case TYPE_WATCH_LECTURE:
			setText("看讲义");
			break;
		// This label comes from a string resource, while the other three labels are written
		// inline.
		case TYPE_VIDEO_DEFINITION: 
			setText(getResources().getString(R.string.definition_ultra_clear));
		    break;
		default:
			break;
		}
	}
}
