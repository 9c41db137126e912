/*
 * Holds typed references to the seven child views of a lesson row. bind is the only way to build
 * one: it looks up each view by id under the given root. It either returns the filled holder or
 * throws, naming the first id it could not find.
 */
package com.umeng.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cs.crazyschool.R;

public final class LessonItemBinding3 {
  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView extendInfoText;

  @NonNull
  public final TextView lessonNameText;

  @NonNull
  public final ImageView lessonSignImage;

  @NonNull
  public final TextView lessonTypeText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView testListenText;

  /**
   * Private; the root is accepted here but not kept as a field.
   */
  private LessonItemBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView indexText,
      @NonNull TextView extendInfoText, @NonNull TextView lessonNameText,
      @NonNull ImageView lessonSignImage, @NonNull TextView lessonTypeText, @NonNull View divider,
      @NonNull TextView testListenText) {
    this.indexText = indexText;
    this.extendInfoText = extendInfoText;
    this.lessonNameText = lessonNameText;
    this.lessonSignImage = lessonSignImage;
    this.lessonTypeText = lessonTypeText;
    this.divider = divider;
    this.testListenText = testListenText;
  }

  @NonNull
  public static LessonItemBinding3 bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup records a name and breaks out of this labeled block, skipping the return
    // and reaching the throw below. Checks run in field order, so if several views are missing
    // only the first is reported. The reported names are the layout-side ones, for example line
    // for divider.
    missingView: {
      TextView indexText = (TextView) rootView.findViewById(R.id.index);
      if (indexText == null) {
        missingId = "index";
        break missingView;
      }

      TextView extendInfoText = (TextView) rootView.findViewById(R.id.lesson_extend_info);
      if (extendInfoText == null) {
        missingId = "lessonExtendInfo";
        break missingView;
      }

      TextView lessonNameText = (TextView) rootView.findViewById(R.id.lesson_name);
      if (lessonNameText == null) {
        missingId = "lessonName";
        break missingView;
      }

      ImageView lessonSignImage = (ImageView) rootView.findViewById(R.id.lesson_sign);
      if (lessonSignImage == null) {
        missingId = "lessonSign";
        break missingView;
      }

      TextView lessonTypeText = (TextView) rootView.findViewById(R.id.lesson_type);
      if (lessonTypeText == null) {
        missingId = "lessonType";
        break missingView;
      }

      View divider = rootView.findViewById(R.id.line);
      if (divider == null) {
        missingId = "line";
        break missingView;
      }

      TextView testListenText = (TextView) rootView.findViewById(R.id.test_listen);
      if (testListenText == null) {
        missingId = "testListen";
        break missingView;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails with
      // ClassCastException even when every child is found.
      return new LessonItemBinding3((ConstraintLayout) rootView, indexText, extendInfoText,
          lessonNameText, lessonSignImage, lessonTypeText, divider, testListenText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
