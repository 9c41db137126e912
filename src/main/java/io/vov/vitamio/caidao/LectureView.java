/*
 * Shows lecture HTML in a WebView, or a placeholder view when there is no content. The WebView is
 * set up once at construction, with JavaScript on and zoom off. Every load first navigates to
 * about:blank and then loads the new HTML, either inline as base64 data or against a base URL. The
 * click listener set here is wired to both the placeholder and the WebView.
 */
package io.vov.vitamio.caidao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.lorlanex.android.player.R;

import java.nio.charset.Charset;

public class LectureView extends RelativeLayout {
	private ClickableWebView mWbLacture;
	private View mVNoContent;
	private OnClickListener mOnClickListener;

	public LectureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initView(context);
	}

	public LectureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
	}
	
	public LectureView(Context context) {
        super(context);

        initView(context);
    }
	
	/**
	 * The layout must contain a ClickableWebView with the webview_lacture id. If it does not,
	 * initWebView throws during construction.
	 */
	private void initView(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.widget_media_controller_lacture, this, true);
		mWbLacture = (ClickableWebView)view.findViewById(R.id.webview_lacture);
		mVNoContent = view.findViewById(R.id.rlyt_no_content);
		initWebView();
	}

	
	private void initWebView(){
		if(mWbLacture == null){
			throw new RuntimeException("mWbLacture is null");	
		}
		mWbLacture.setClickable(false);
		WebSettings settings = mWbLacture.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setLoadsImagesAutomatically(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
	}
	/**
	 * Leaves the WebView attached and usable, unlike destroyWebView.
	 */
	public void clearWebView(){
		if(mWbLacture != null){
			mWbLacture.removeAllViews();
			mWbLacture.clearCache(true);
		}
	}
	/**
	 * The WebView is detached from its parent before destroy(). After this call the view must not
	 * be loaded again.
	 */
	public void destroyWebView(){
		if(mWbLacture != null){
			if(mWbLacture.getParent() != null){
				((ViewGroup) mWbLacture.getParent()).removeView(mWbLacture);
			}
			mWbLacture.removeAllViews();
			mWbLacture.clearCache(true);
			mWbLacture.destroy();
		}
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setContentHtml(String content){
		setContentHtml(content, null);
	}
	
	/**
	 * For empty or null content, the placeholder is shown and given the click listener that was
	 * current at call time. A listener set later does not reach it until the next call.
	 */
	public void setContentHtml(String content,String baseUrl) {
		if(TextUtils.isEmpty(content)){
			mVNoContent.setVisibility(View.VISIBLE);
			mVNoContent.setOnClickListener(mOnClickListener);
			return;
		}
		mVNoContent.setVisibility(View.GONE);
		mWbLacture.getSettings();
		// Navigating to a blank page first clears the old lecture before the new HTML loads.
		mWbLacture.loadUrl("about:blank");

		if(TextUtils.isEmpty(baseUrl)){
			// The content is passed base64-encoded so characters such as '#' and '%' stay intact;
			// the charset travels in the MIME type.
			String encoded = Base64.encodeToString(content.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
			mWbLacture.loadData(encoded, "text/html;charset=UTF-8", "base64");
		}else{
			// With a base URL, relative links and images in the HTML resolve against it.
			mWbLacture.loadDataWithBaseURL(baseUrl,content, "text/html", "utf-8",null);
		}
	}
	
	/**
	 * Works like setContentHtml. loadDirectly picks the base64 data load, and otherwise the HTML
	 * is loaded with a null base URL.
	 */
	public void setContentViewByType(String content,boolean loadDirectly) {
		if(TextUtils.isEmpty(content)){
			mVNoContent.setVisibility(View.VISIBLE);
			mVNoContent.setOnClickListener(mOnClickListener);
			return;
		}
		mVNoContent.setVisibility(View.GONE);
		mWbLacture.getSettings();
		mWbLacture.loadUrl("about:blank");
		if(loadDirectly){
			String encoded = Base64.encodeToString(content.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
			mWbLacture.loadData(encoded, "text/html;charset=UTF-8", "base64");
		}else{
			mWbLacture.loadDataWithBaseURL(null,content, "text/html", "utf-8",null);
		}
	}

	/**
	 * Needs the WebView to be bound, which the constructors ensure. The listener is also used by
	 * the placeholder on the next empty load.
	 */
	public void setLactureOnClickListener(OnClickListener l){
		this.mOnClickListener = l;
		mWbLacture.setOnWebViewClickListener(l);
	}

}
