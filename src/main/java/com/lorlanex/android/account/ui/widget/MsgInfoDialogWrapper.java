/*
 * Shows a tip dialog for a MsgInfo, turning its options into one to three buttons. Each button
 * reports its option's url to the listener when tapped. MsgInfoFormatter builds the message text.
 * With zero options nothing is shown, and with more than three the listener is told through
 * onOptionsUnsupported instead.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.MsgInfo;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.umeng.pro.MsgInfoFormatter;

import java.util.List;

public class MsgInfoDialogWrapper {
	
	private Context context;
	private OnMsgOptClickListener listener;
	
	public MsgInfoDialogWrapper(Context context) {
		this.context = context;
	}
	
	public void setListener(OnMsgOptClickListener listener) {
		this.listener = listener;
	}
	
	public void showMsgInfoDialog(final MsgInfo msgInfo) {
		// msgopt must not be null, because size() is read straight away.
		final List<MsgInfo.MsgOpt> options = msgInfo.msgopt;
		int size = options.size();
		// With no options the user would have no way out of a non-cancelable dialog, so nothing is
		// shown.
		if (size <= 0) {
			return;
		}
		SpannableStringBuilder highlightedMessage = MsgInfoFormatter.format(context, msgInfo);
		// Options map to buttons from left to right: one option uses the left button, two use left
		// and right, and three use left, middle and right.
		switch (size) {
			case 1: {
				CommonDialog.Builder builder = new CommonDialog.Builder(context);
				builder.setTitle(R.string.account_tips);
				builder.setMessage(highlightedMessage);
				builder.setLeftButton(options.get(0).opt, new CommonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(CommonDialog dialog, int which) {
						if (listener != null) {
							// The listener is read at click time, so a listener set after the
							// dialog appears still gets the url.
							listener.onUrlClicked(options.get(0).url);
						}
					}
				});
				// Not cancelable, so the user can leave only by tapping an option.
				builder.setCancelable(false);
				builder.show();
				
				break;
			}
			case 2: {
				CommonDialog.Builder builder = new CommonDialog.Builder(context);
				builder.setTitle(R.string.account_tips);
				builder.setMessage(highlightedMessage);
				builder.setLeftButton(options.get(0).opt, new CommonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(CommonDialog dialog, int which) {
						if (listener != null) {
							listener.onUrlClicked(options.get(0).url);
						}
					}
				});
				builder.setRightButton(options.get(1).opt, new CommonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(CommonDialog dialog, int which) {
						if (listener != null) {
							listener.onUrlClicked(options.get(1).url);
						}
					}
				});
				builder.setCancelable(false);
				builder.show();
				break;
			}
			
			case 3: {
				CommonDialog.Builder builder = new CommonDialog.Builder(context);
				builder.setTitle(R.string.account_tips);
				builder.setMessage(highlightedMessage);
				builder.setLeftButton(options.get(0).opt, new CommonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(CommonDialog dialog, int which) {
						if (listener != null) {
							listener.onUrlClicked(options.get(0).url);
						}
					}
				});
				builder.setMiddleButton(options.get(1).opt, new CommonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(CommonDialog dialog, int which) {
						if (listener != null) {
							listener.onUrlClicked(options.get(1).url);
						}
					}
				});
				builder.setRightButton(options.get(2).opt, new CommonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(CommonDialog dialog, int which) {
						if (listener != null) {
							listener.onUrlClicked(options.get(2).url);
						}
					}
				});
				builder.setCancelable(false);
				builder.show();
				break;
			}
			// No dialog appears for four or more options; the listener, if one is set, decides
			// what to do.
			default: {
				if (listener != null) {
					listener.onOptionsUnsupported();
				}
			}
		}
	}
	
	public interface OnMsgOptClickListener {
		void onOptionsUnsupported();
		void onUrlClicked(String url);
	}
	
}
