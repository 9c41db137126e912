/*
 * Fragment holding the whiteboard toolbar: undo and redo, a painting button with a panel of
 * drawing tools, and page buttons for camera, gallery, blank page and thumbnails, plus a second
 * page panel opened through the more button. Tool picks are posted on the event bus as tool-change
 * events, while page, image, text, undo and redo actions go straight to the presenter. Camera and
 * gallery results come back through onActivityResult, matched by request code, and the resulting
 * file paths are passed to the presenter's addImages. updateToolVisibility shows or hides button
 * groups from lists of integer codes. The presenter must be set before onCreateView runs.
 */
package com.zaltenex.edu.module.whiteboardcontrol.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.module.whiteboardcontrol.widget.TextInputDialog;
import com.zaltenex.ghost.image.picker.PhotoPickerBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.Orientation;
import com.umeng.pro.WhiteboardToolChangeEvent;
import com.umeng.pro.WhiteboardThumbVisibilityEvent;
import com.umeng.pro.DrawToolSelection;
import com.umeng.pro.DrawTool;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhiteboardControlViewL extends Fragment implements WhiteboardView2 {
  private static final String TAG = "LC:WhiteboardControlViewL";

  /**
   * Request code for the camera intent, matched in onActivityResult; the gallery picker uses 2334
   * instead.
   */
  private static final int TAKE_PHOTO = 100;

  private Button undoButton;
  private Button redoButton;
  private Button eraseButton;
  private Button ellipseButton;
  private Button rectangleButton;
  private Button textButton;
  private Button brushButton;
  /**
   * Its tag holds the tool the painting button stands for, starting as Brush; the tools panel
   * hides whichever tool matches it.
   */
  private Button paintingButton;

  private Button pageCameraButton;
  private Button pageGalleryButton;
  private Button pageThumbButton;
  private Button pageBlankButton;
  private Button pageMoreButton;
  private Button pageCameraButton2;
  private Button pageGalleryButton2;
  private Button pageThumbButton2;
  private Button pageBlankButton2;

  /**
   * Panel of drawing tools, opened by long-pressing the painting button.
   */
  private View paintingExt;
  /**
   * Panel of extra page buttons, toggled by the more button.
   */
  private View pageExt;

  private String pickPending;
  /**
   * photoUri is handed to the camera as its output target and photoPath is the same file's
   * absolute path, which is what the presenter receives once the photo is taken.
   */
  private Uri photoUri;
  private String photoPath;

  private WhiteboardPresenter presenter;
  private TextInputDialog.Listener textInputCallback = new TextInputDialog.Listener() {
    @Override
    public void onCancel(int fontSize, String text) {

    }

    @Override
    public void onSend(int fontSize, String text) {
      // The listener's (fontSize, text) order is swapped to the presenter's (text, fontSize).
      presenter.addText(text, fontSize);
    }

    @Override
    public void onTextEdited(int fontSize, String text) {

    }
  };

  private View.OnClickListener undoRedoListener = new View.OnClickListener() {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      // Every tool and page click first closes both panels.
      setPanelsVisible(false);
      int id = v.getId();
      if (id == R.id.lc_wbc_btn_undo) {
        presenter.undo();
      } else if (id == R.id.lc_wbc_btn_redo) {
        presenter.redo();
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  };

  private View.OnClickListener paintingListener = new View.OnClickListener() {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      setPanelsVisible(false);

      // The selection flag sent is the inverse of the button's current selected state, so a click
      // asks to toggle the painting tool.
      boolean checked = !v.isSelected();
      DrawTool tool = (DrawTool) v.getTag();
      WhiteboardToolChangeEvent requestConfig = new WhiteboardToolChangeEvent(new DrawToolSelection(checked, tool));
      EventBus.getDefault().post(requestConfig);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  };

  private View.OnClickListener shapeToolListener = new View.OnClickListener() {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      setPanelsVisible(false);

      DrawTool tool = (DrawTool) v.getTag();
      // Shape, text and eraser tools are always requested as selected, unlike the painting
      // button's toggle.
      WhiteboardToolChangeEvent requestConfig = new WhiteboardToolChangeEvent(new DrawToolSelection(true, tool));
      EventBus.getDefault().post(requestConfig);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  };

  private View.OnClickListener pageListener = new View.OnClickListener() {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      setPanelsVisible(false);

      int id = v.getId();
      if (id == R.id.lc_wbc_btn_page_camera) {
        launchCamera();
      } else if (id == R.id.lc_wbc_btn_page_gallery) {
        openGallery();
      } else if (id == R.id.lc_wbc_btn_page_blank) {
        presenter.addBlankPage();
      } else if (id == R.id.lc_wbc_btn_page_thumb) {
        // No presenter call here; the thumbnail panel is requested over the event bus.
        EventBus.getDefault().post(new WhiteboardThumbVisibilityEvent(true, true));
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  };

  private View.OnLongClickListener paintingLongClickListener = new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
      int id = v.getId();
      // Returning true consumes the long press, so the painting button's click listener does not
      // also fire.
      if (id == R.id.lc_wbc_btn_painting) {
        setPaintingExtVisible(true);
        return true;
      } else if (id == R.id.lc_wbc_btn_page_blank) {
        setPageExtVisible(true);
        return true;
      }
      return false;
    }
  };

  private View.OnClickListener moreListener = new View.OnClickListener() {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      setPaintingExtVisible(false);
      // The painting panel is closed first, then the page panel flips from its current visibility.
      setPageExtVisible(pageExt.getVisibility() != View.VISIBLE);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  };

  private void setPaintingExtVisible(boolean visible) {
    // When opened, each tool except the one matching the painting button's tag is made visible and
    // the matching one hidden; with the starting Brush tag, brush is hidden while erase, ellipse,
    // rectangle and text show.
    paintingExt.setVisibility(visible ? View.VISIBLE : View.GONE);
    if (visible) {
      DrawTool selectedTool = (DrawTool) paintingButton.getTag();
      View[] tools = new View[] {eraseButton, ellipseButton, rectangleButton, textButton,
          brushButton};
      for (View t : tools) {
        DrawTool tool = (DrawTool) t.getTag();
        t.setVisibility(tool != selectedTool ? View.VISIBLE : View.GONE);
      }
    }
  }

  private void setPageExtVisible(boolean visible) {
    // The more button's selected state mirrors whether the page panel is open.
    pageMoreButton.setSelected(visible);
    pageExt.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setPanelsVisible(boolean visible) {
    setPageExtVisible(visible);
    setPaintingExtVisible(visible);
  }

  private void launchCamera() {
    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Creating the URI also records photoPath; a null URI, from a failed folder or file setup,
    // means the camera is not launched.
    photoUri = createPhotoUri(1);
    if (photoUri != null) {
      // The camera writes the full image to this URI, which is why the result intent is not read
      // for the photo.
      takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
      try {
        startActivityForResult(takePhotoIntent, TAKE_PHOTO);
      } catch (ActivityNotFoundException e) {
        // When no app handles the capture intent the error is only logged, and photoPath stays
        // set.
        LiveLog.error(TAG, "no camera activity available");
      }
    }
  }

  private void onPhotoTaken() {
    LiveLog.warn(TAG, "handleTakePhoto " + photoUri);

    // An empty path means no file was prepared, so nothing is added.
    if (TextUtils.isEmpty(photoPath)) {
      return;
    }
    List<String> paths = new ArrayList<String>();
    paths.add(photoPath);
    presenter.addImages(paths);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    LiveLog.warn(TAG, "onActivityResult " + requestCode + ", " + resultCode);
    // The two request codes are checked separately; only the gallery branch needs a non-null data
    // intent, because it reads the picked paths from it, while the camera branch uses the path
    // recorded before launch.
    if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
      onPhotoTaken();
    }
    if (requestCode == 2334 && resultCode == Activity.RESULT_OK
        && data != null) {
      onImagesPicked(data);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    LiveLog.warn(TAG, "onCreateView");
    View v = inflater.inflate(R.layout.lc_fragment_wb_control, container, false);
    v.findViewById(R.id.chat_tools_panel);

    undoButton = (Button) v.findViewById(R.id.lc_wbc_btn_undo);
    undoButton.setOnClickListener(undoRedoListener);

    redoButton = (Button) v.findViewById(R.id.lc_wbc_btn_redo);
    redoButton.setOnClickListener(undoRedoListener);

    eraseButton = (Button) v.findViewById(R.id.lc_wbc_btn_erase);
    eraseButton.setOnClickListener(shapeToolListener);
    eraseButton.setTag(DrawTool.Erase);

    ellipseButton = (Button) v.findViewById(R.id.lc_wbc_btn_ellipse);
    ellipseButton.setOnClickListener(shapeToolListener);
    ellipseButton.setTag(DrawTool.Ellipse);

    rectangleButton = (Button) v.findViewById(R.id.lc_wbc_btn_rectangle);
    rectangleButton.setOnClickListener(shapeToolListener);
    rectangleButton.setTag(DrawTool.Rectangle);

    textButton = (Button) v.findViewById(R.id.lc_wbc_btn_text);
    textButton.setOnClickListener(shapeToolListener);
    textButton.setTag(DrawTool.Text);

    brushButton = (Button) v.findViewById(R.id.lc_wbc_btn_brush);
    brushButton.setOnClickListener(shapeToolListener);
    brushButton.setTag(DrawTool.Brush);

    paintingButton = (Button) v.findViewById(R.id.lc_wbc_btn_painting);
    paintingButton.setOnClickListener(paintingListener);
    paintingButton.setOnLongClickListener(paintingLongClickListener);
    paintingButton.setTag(DrawTool.Brush);

    paintingExt = v.findViewById(R.id.lc_wbc_painting_ext);

    pageCameraButton = (Button) v.findViewById(R.id.lc_wbc_btn_page_camera);
    pageCameraButton.setOnClickListener(pageListener);

    pageGalleryButton = (Button) v.findViewById(R.id.lc_wbc_btn_page_gallery);
    pageGalleryButton.setOnClickListener(pageListener);

    pageThumbButton = (Button) v.findViewById(R.id.lc_wbc_btn_page_thumb);
    pageThumbButton.setOnClickListener(pageListener);

    pageBlankButton = (Button) v.findViewById(R.id.lc_wbc_btn_page_blank);
    pageBlankButton.setOnClickListener(pageListener);

    pageMoreButton = (Button) v.findViewById(R.id.lc_wbc_btn_page_more);
    pageMoreButton.setOnClickListener(moreListener);

    pageExt = v.findViewById(R.id.lc_wbc_page_ext);

    pageCameraButton2 = (Button) v.findViewById(R.id.lc_wbc_btn_page_camera_2);
    // Unlike pageListener, the handlers of this second set of page buttons do not close the panels
    // before acting.
    pageCameraButton2.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        launchCamera();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    pageGalleryButton2 = (Button) v.findViewById(R.id.lc_wbc_btn_page_gallery_2);
    pageGalleryButton2.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        openGallery();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    pageThumbButton2 = (Button) v.findViewById(R.id.lc_wbc_btn_page_thumb_2);
    pageThumbButton2.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        EventBus.getDefault().post(new WhiteboardThumbVisibilityEvent(true, true));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    pageBlankButton2 = (Button) v.findViewById(R.id.lc_wbc_btn_page_blank_2);
    pageBlankButton2.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        presenter.addBlankPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    v.findViewById(R.id.lc_wbc_tools_1);
    v.findViewById(R.id.lc_wbc_tools_2);

    // Starts with both panels closed and, since a null code list matches nothing, every button
    // that updateToolVisibility controls hidden until codes arrive.
    setPanelsVisible(false);
    updateToolVisibility(-1, null);
    // The presenter receives the view only after every button is looked up and wired.
    presenter.accept(this);

    // Undo and redo start disabled once accept returns.
    setUndoEnabled(false);
    setRedoEnabled(false);

    return v;
  }

  /**
   * These only enable or disable the buttons; their visibility is set separately by
   * updateToolVisibility.
   */
  public void setRedoEnabled(boolean enabled) {
    redoButton.setEnabled(enabled);
  }

  public void setUndoEnabled(boolean enabled) {
    undoButton.setEnabled(enabled);
  }

  private File createPhotoFile(int fileType) {
    // Photos go under a whiteboard/photo folder of the external cache directory, created on first
    // use; if creation fails the method returns null.
    File dir = new File(getActivity().getExternalCacheDir().getAbsolutePath(),
        "whiteboard/photo");

    if (!dir.exists()) {
      boolean success = dir.mkdirs();
      if (!success) {
        LiveLog.error(TAG, "failed to create directory");
        return null;
      }
    }

    // Only fileType 1 yields a name, IMG_ plus the time in yyyyMMdd_HHmmss form plus .jpg; any
    // other type returns null.
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = null;
    if (fileType == 1) {
      imageFileName = "IMG_" + timeStamp + ".jpg";
    }
    if (imageFileName == null) {
      return null;
    }
    return new File(dir.getPath() + File.separator + imageFileName);
  }

  private void openGallery() {
    // marks that a picker result is expected
    pickPending = "hack";
    // The picker opens for this fragment in landscape, allows one photo without original-size or
    // preview options, and returns its result with request code 2334.
    PhotoPickerBuilder.Builder builder = PhotoPickerBuilder.newBuilder();
    builder.setLandscape(Orientation.Landscape);
    builder.setMaxSelectedNumber(1);
    builder.setOriginPhotoEnabled(false);
    builder.setPreviewEnabled(false);
    builder.setActionName("完成");
    builder.startForFragment(getActivity(), this, 2334);
  }

  @Override
  public void destroy() {
    presenter.onEnd();
  }

  private Uri createPhotoUri(int fileType) {
    File file = createPhotoFile(fileType);
    if (file == null) {
      return null;
    }
    photoPath = file.getAbsolutePath();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      String authority = getActivity().getPackageName() + ".edu.provider";
      return FileProvider.getUriForFile(getActivity().getApplicationContext(), authority,
          file);
    } else {
      return Uri.fromFile(file);
    }
  }

  @Override
  public void setPresenter(WhiteboardPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * action 1 updates only the page buttons, 0 only the drawing buttons, and -1 both; other values
   * change nothing. For example, action -1 with tools {0, 2} shows camera, gallery, blank, more,
   * brush, ellipse and rectangle, and hides thumbnail, text, erase, undo and redo.
   */
  public void updateToolVisibility(int action, int[] tools) {
    if (action == 1 || action == -1) {
      boolean newPage = containsValue(tools, 3);
      int visibility = newPage ? View.VISIBLE : View.GONE;
      pageThumbButton.setVisibility(visibility);
      pageThumbButton2.setVisibility(visibility);

      boolean addPage = containsValue(tools, 0);
      visibility = addPage ? View.VISIBLE : View.GONE;
      pageCameraButton.setVisibility(visibility);
      pageGalleryButton.setVisibility(visibility);
      pageBlankButton.setVisibility(visibility);
      pageCameraButton2.setVisibility(visibility);
      pageGalleryButton2.setVisibility(visibility);
      pageBlankButton2.setVisibility(visibility);

      // The more button stays visible while either page group is shown.
      newPage = newPage || addPage;
      visibility = newPage ? View.VISIBLE : View.GONE;
      pageMoreButton.setVisibility(visibility);
    }

    if (action == 0 || action == -1) {
      boolean brush = containsValue(tools, 2);
      int visibility = brush ? View.VISIBLE : View.GONE;
      ellipseButton.setVisibility(visibility);
      rectangleButton.setVisibility(visibility);
      brushButton.setVisibility(visibility);

      boolean text = containsValue(tools, 4);
      visibility = text ? View.VISIBLE : View.GONE;
      textButton.setVisibility(visibility);

      // Code 3 also decides the thumbnail buttons in the page group above.
      boolean eraser = containsValue(tools, 3);
      visibility = eraser ? View.VISIBLE : View.GONE;
      eraseButton.setVisibility(visibility);

      boolean undoRedo = containsValue(tools, 1);
      visibility = undoRedo ? View.VISIBLE : View.GONE;
      undoButton.setVisibility(visibility);
      redoButton.setVisibility(visibility);
    }
  }

  private boolean containsValue(int[] tools, int value) {
    // A null or empty list matches no code.
    if (tools == null || tools.length == 0) {
      return false;
    }
    for (int t : tools) {
      if (t == value) {
        return true;
      }
    }
    return false;
  }

  private void onImagesPicked(Intent data) {
    LiveLog.warn(TAG, "handlePickImage " + pickPending);
    // Without a pending marker the result is ignored; otherwise the SELECTED_PHOTOS list is passed
    // on as returned.
    if (TextUtils.isEmpty(pickPending)) {
      return;
    }
    ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
    presenter.addImages(paths);
  }

  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    // Each of these lifecycle overrides calls the superclass first and then reports the event to
    // the analytics helper.
    super.onHiddenChanged(hidden);
    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    super.onResume();
    SensorsDataAutoTrackHelper.trackFragmentResume(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
  }

  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
  }
}
