package com.umeng.pro;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.RestrictTo.Scope;
import androidx.annotation.StyleRes;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;

/**
 * Defines a text appearance (e.g. colors, typeface, shadowing).
 *
 * <p>This is a convenience class for accessing all relevant data, as well as resource IDs (such as
 * fontFamily) that are needed to load the typeface.
 *
 * @see android.widget.TextView for more detailed javadocs of text appearance attributes.
 */
@RestrictTo(Scope.LIBRARY_GROUP)
public class TextAppearance {

  @Nullable public final ColorStateList textColor;

  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;
  @Nullable public final ColorStateList shadowColor;

  /**
   * @attr ref android.R.styleable#TextAppearance_fontFamily
   */
  @FontRes private final int fontFamilyResId;

  /**
   * @attr ref android.R.styleable#TextAppearance_fontFamily
   */
  @Nullable public final String fontFamily;

  public final int textStyle;
  public final float textSize;
  public final int fontTypeface;

  /**
   * Holds the cached result. It is final only once typefaceLoaded is true; before that it may hold
   * a fallback from resolveTypeface.
   */
  private Typeface typeface;

  /**
   * Set when a load attempt ends, whether it succeeded or failed. getFont then returns the cache
   * without trying again.
   */
  private boolean typefaceLoaded = false;

  /**
   * Reads every attribute once and recycles the TypedArray, so the instance keeps no reference to
   * it. Missing attributes give size 0, style NORMAL and typeface value 1.
   */
  public TextAppearance(@NonNull Context context, @StyleRes int id) {
    TypedArray a = context.obtainStyledAttributes(id, R.styleable.TextAppearance);

    textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0.0f);

    textColor = TypedArrayUtil.getColorStateList(context, a, R.styleable.TextAppearance_android_textColor);
    TypedArrayUtil.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorHint);
    TypedArrayUtil.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorLink);
    textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
    fontTypeface = a.getInt(R.styleable.TextAppearance_android_typeface, 1);

    // The app-namespace fontFamily wins over android:fontFamily when both are set. The chosen
    // index is read both as a font resource ID and as a plain family name.
    int fontFamilyId =
        TypedArrayUtil.getIndexWithValue(
            a,
            R.styleable.TextAppearance_fontFamily,
            R.styleable.TextAppearance_android_fontFamily);
    // 0 means there is no font resource, and loadFont then has nothing to fetch.
    fontFamilyResId = a.getResourceId(fontFamilyId, 0);
    fontFamily = a.getString(fontFamilyId);

    a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

    shadowColor = TypedArrayUtil.getColorStateList(context, a, R.styleable.TextAppearance_android_shadowColor);
    shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
    shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
    shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);

    a.recycle();
  }

  /**
   * Updates the measure state of the TextAppearance on the TextPaint
   */
  public void updateMeasureState(
      @NonNull Context context, @NonNull TextPaint textPaint, @NonNull FontRequestCallback fontCallback) {
    // Both paths set the size and typeface on the paint. The async path first applies a fallback
    // typeface and applies the paint again when the font arrives.
    if (VersionUtil.shouldLoadFontSynchronously()) {
      applyToPaint(textPaint, getFont(context));
    } else {
      applyFontAsync(context, textPaint, fontCallback);
    }
  }

  /**
   * Loads or gets the saved typeface.
   *
   * @return Requested typeface based on the fontFamily property provided or the textStyle
   * <p>First, fontFamilyResId is resolved using ResourcesCompat#getFont. If a Typeface is provided,
   * it will be merged with the textStyle and returned. Otherwise, fontFamily will be parsed if
   * available and merged with the textStyle to create a Typeface to return.
   */
  @VisibleForTesting
  @NonNull
  public Typeface getFont(@NonNull Context context) {
    // After a load, the cached typeface is returned even if that load failed and fell back.
    if (typefaceLoaded) {
      return typeface;
    }

    // Restricted contexts skip the resource load and go straight to the fallback resolution.
    if (!context.isRestricted()) {
      try {
        typeface = ResourcesCompat.getFont(context, fontFamilyResId);
        if (typeface != null) {
          // Merges the loaded family with textStyle, so the font supplies bold or italic instead
          // of the paint faking them.
          typeface = Typeface.create(typeface, textStyle);
        }
      } catch (UnsupportedOperationException | Resources.NotFoundException e) {
        // Expected if it is not a font resource.
      } catch (Exception e) {
        Log.d("TextAppearance", "Error loading font " + fontFamily, e);
      }
    }

    // Fills in typeface from fontFamily or fontTypeface only when the resource load left it null.
    resolveTypeface();
    typefaceLoaded = true;

    return typeface;
  }

  /**
   * Updates the draw state for the TextAppearance. This includes the measure state and more drawing
   * properties such as color and shadow properties
   */
  public void updateDrawState(
      @NonNull Context context, @NonNull TextPaint textPaint, @NonNull FontRequestCallback fontCallback) {
    // Measure state comes first. The color is then picked for the paint's drawableState, and is
    // black when no textColor is set.
    updateMeasureState(context, textPaint, fontCallback);

    // Set the text color onto the TextPaint
    textPaint.setColor(
        textColor != null ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor()) : Color.BLACK);
    // Shadow color 0 is fully transparent, so without shadowColor no shadow shows even with a
    // radius and offsets set.
    float shadowRadius = this.shadowRadius;
    float shadowDx = this.shadowDx;
    float shadowDy = this.shadowDy;
    ColorStateList shadowColor = this.shadowColor;

    textPaint.setShadowLayer(
        shadowRadius,
        shadowDx,
        shadowDy,
        shadowColor != null ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor()) : 0);
  }

  /**
   * Reports to fontCallback once. It reports at once with true when the font is already resolved
   * or there is no font resource. Otherwise it reports from the fetch callback, or at once on an
   * exception.
   */
  public void loadFont(@NonNull Context context, @NonNull FontRequestCallback fontCallback) {

    if (VersionUtil.shouldLoadFontSynchronously()) {
      getFont(context);
    } else {
      // Gives typeface a usable fallback before the async fetch, so getTypeface returns a value in
      // the meantime.
      resolveTypeface();
    }

    // There is no font resource to fetch, so the fallback is treated as final.
    if (fontFamilyResId == 0) {
      typefaceLoaded = true;
    }

    if (typefaceLoaded) {
      fontCallback.onFontLoaded(typeface, /* fontResolvedSynchronously= */ true);
      return;
    }

    try {
      // On success the fallback is replaced by the fetched font merged with textStyle. On failure
      // the fallback stays, but the load is still marked done so it is not retried.
      ResourcesCompat.getFont(
          context,
          fontFamilyResId,
          new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(@NonNull Typeface tf) {
              typeface = Typeface.create(tf, textStyle);
              typefaceLoaded = true;

              fontCallback.onFontLoaded(typeface, /* fontResolvedSynchronously= */ false);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
              typefaceLoaded = true;
              fontCallback.onFontRequestFailed(reason);
            }
          },
          null);
    } catch (Resources.NotFoundException e) {
      // Expected if it is not a font resource.
      typefaceLoaded = true;
      fontCallback.onFontRequestFailed(1);
    } catch (Exception e) {
      Log.d("TextAppearance", "Error loading font " + fontFamily, e);
      typefaceLoaded = true;
      fontCallback.onFontRequestFailed(-3);
    }
  }

  /**
   * Applies the fallback typeface right away so the paint can be used, then applies the delivered
   * font. On failure only the reason is forwarded and the paint keeps the fallback.
   */
  public void applyFontAsync(
      @NonNull Context context, @NonNull final TextPaint textPaint, @NonNull final FontRequestCallback callback) {
    applyToPaint(textPaint, getTypeface());
    loadFont(
        context,
        new FontRequestCallback() {
          @Override
          public void onFontLoaded(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
            applyToPaint(textPaint, typeface);
            callback.onFontLoaded(typeface, fontResolvedSynchronously);
          }

          @Override
          public void onFontRequestFailed(int reason) {
            callback.onFontRequestFailed(reason);
          }
        });
  }

  /**
   * Create the Typeface based on the textStyle and fontTypeface provided
   */
  private void resolveTypeface() {
    // If we have a typeface family attribute, load it
    if (typeface == null && fontFamily != null) {
      // The switch below runs only if typeface is still null after this.
      typeface = Typeface.create(fontFamily, textStyle);
    }

    if (typeface == null) {
      // Otherwise if it not set or is invalid, use the fontTypeface attribute
      switch (fontTypeface) {
        // Values 1 to 3 select sans serif, serif and monospace. Any other value, including 0, uses
        // the default.
        case 1:
          typeface = Typeface.SANS_SERIF;
          break;
        case 2:
          typeface = Typeface.SERIF;
          break;
        case 3:
          typeface = Typeface.MONOSPACE;
          break;
        default:
          typeface = Typeface.DEFAULT;
      }
      // Now combine with the textStyle
      typeface = Typeface.create(typeface, textStyle);
    }
  }

  /**
   * Returns the typeface that represents this text appearance, resolving it from
   * {@link #fontFamily} or {@link #fontTypeface} if it is not set yet.
   */
  public Typeface getTypeface() {
    // Never loads the font resource and never sets typefaceLoaded. It only fills in a fallback
    // when nothing has been resolved yet.
    resolveTypeface();
    return typeface;
  }

  /**
   * Applies the text appearance to a {@link TextPaint}, specifically the typeface, fakebolding,
   * skewing, and textSize.
   */
  public void applyToPaint(@NonNull TextPaint textPaint, @NonNull Typeface typeface) {
    textPaint.setTypeface(typeface);

    // Handle any fake bolding or skewing.
    int fakeStyle = textStyle & ~typeface.getStyle();
    // Style bits that are requested but missing from the typeface are faked. For example,
    // BOLD_ITALIC (3) on a plain typeface (style 0) gives fakeStyle 3, so fake bold plus a -0.25
    // skew.
    textPaint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
    textPaint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);

    textPaint.setTextSize(textSize);
  }
}
