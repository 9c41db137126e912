/*
 * Fills a RecyclerView with one header row followed by the items of a single product type, chosen
 * by stageData.productsInfo.type: 2 uses the epaper list, 13 live, 14 mokao, 15 secret_resource,
 * and 10 uses the separate downloadTasks list. getItemViewType returns that same type code as the
 * view type for every row after position 0, so onCreateViewHolder can map it directly to a holder
 * class and layout. onBindViewHolder dispatches on the holder class and indexes the backing list
 * with position minus one to skip the header. It fills each row's text and state, and wires clicks
 * that pass the bound item to the OnProductClickListener before reporting the click to
 * SensorsDataAutoTrackHelper. stageData and downloadTasks arrive through setStageData and
 * setDownloadTasks, and neither setter notifies the RecyclerView of the change.
 */
package com.zaltenex.newclass.studycenter.productlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.StageDataBean;
import com.velrono.data.server.entity.StageEPaper;
import com.velrono.data.server.entity.StageLive;
import com.velrono.data.server.entity.StageMoKao;
import com.velrono.data.server.entity.StageOneTypeDataBean;
import com.velrono.data.server.entity.StageSercetResource;
import com.zaltenex.newclass.ebook.download.EBookDownloadItem;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import com.zaltenex.newclass.widget.EBookDownloadRoundProgress;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zaltenex.newclass.utils.DateUtils;

import io.vov.vitamio.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing list for type 10 rows; it is owned by the adapter, and setDownloadTasks only refills
     * it, so the reference never becomes null through the shown code.
     */
    private List<EBookDownloadItem> downloadTasks = new ArrayList();
    /**
     * Full month.day and hour:minute pattern, used for every start time and for end times that
     * fall on a different day than the start; it formats with the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd HH:mm");
    /**
     * Hour:minute only, used for the end time when DateUtils reports start and end on the same
     * day, so the result reads like "MM.dd HH:mm - HH:mm".
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private OnProductClickListener listener;
    /**
     * Source of the header text, the product type code and the epaper, live, mokao and
     * secret_resource lists; while it is null getItemCount reports no rows at all.
     */
    private StageOneTypeDataBean stageData;

    /**
     * Click callbacks, one set per product type, each receiving the entity bound to the row; row
     * and sub-view clicks on the same row reach different methods, as wired in onBindViewHolder.
     */
    public interface OnProductClickListener {
        void onEBookItemClick(EBookDownloadItem eBookDownloadItem);

        void onEBookActionClick(EBookDownloadItem eBookDownloadItem);

        void onEBookDownloadRequired(EBookDownloadItem eBookDownloadItem);

        void onEPaperItemClick(StageEPaper stageEPaper);

        void onEPaperActionClick(StageEPaper stageEPaper);

        void onLiveItemClick(StageLive stageLive, int videoId);

        void onMoKaoItemClick(StageMoKao stageMoKao);

        void onMoKaoActionClick(StageMoKao stageMoKao);

        void onSecretItemClick(StageSercetResource stageSercetResource);
    }

    /**
     * Passing parent with attachToRoot false gives the row the parent's layout params while
     * leaving the attaching to RecyclerView, which adds the view itself when it lays out the
     * holder.
     */
    private View initItemLayoutInflater(ViewGroup parent, int itemLayoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
    }

    /**
     * Counts one header row plus the items of the current type's list, so a type with an empty
     * list still yields a count of 1 and shows the header alone. Example: type 13 with three live
     * entries gives 4. A null list, a null productsInfo or an unhandled type code gives 0.
     */
    @Override
    public int getItemCount() {
        int i = 0;
        if (this.stageData == null) {
            return 0;
        }
        StageDataBean.StageTypeData stageTypeData = this.stageData.productsInfo;
        if (stageTypeData != null) {
            int i2 = stageTypeData.type;
            // Type 2 keeps i at 0 when epaper is null, so no header is shown in that case either.
            if (i2 == 2) {
                if (stageTypeData.epaper != null) {
                    i = this.stageData.productsInfo.epaper.size() + 1;
                }
                return i;
            } else if (i2 != 10) {
                switch (i2) {
                    case 13:
                        if (stageTypeData.live == null) {
                            return 0;
                        }
                        return this.stageData.productsInfo.live.size() + 1;
                    case 14:
                        if (stageTypeData.mokao == null) {
                            return 0;
                        }
                        return this.stageData.productsInfo.mokao.size() + 1;
                    case 15:
                        if (stageTypeData.secret_resource == null) {
                            return 0;
                        }
                        return this.stageData.productsInfo.secret_resource.size() + 1;
                    default:
                        break;
                }
            } else {
                // Type 10 ignores productsInfo's lists and counts the adapter's own downloadTasks
                // instead, so the e-book rows depend on setDownloadTasks having been called, not
                // on stageData.
                List list = this.downloadTasks;
                if (list == null) {
                    return 0;
                }
                return list.size() + 1;
            }
        }
        return 0;
    }

    /**
     * Position 0 is always the header, view type 0. Every other position returns the product type
     * code itself (2, 10, 13, 14 or 15), which onCreateViewHolder maps back to a holder.
     * RecyclerView only asks for positions below getItemCount, so this runs only when stageData
     * was non-null at count time.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        int i;
        StageDataBean.StageTypeData stageTypeData = this.stageData.productsInfo;
        if (stageTypeData != null) {
            i = stageTypeData.type;
            if (i == 2) {
                return 2;
            }
            if (i == 10) {
                return 10;
            }
            switch (i) {
                case 13:
                    return 13;
                case 14:
                    return 14;
                case 15:
                    return 15;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Chooses the binding by the holder's runtime class rather than by position or view type, so
     * the class created in onCreateViewHolder decides which list is read. Click listeners are
     * replaced on every bind, which keeps recycled rows from firing callbacks for the item they
     * showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final int dataPosition;
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headHolder = (HeaderViewHolder) viewHolder;
            if (this.stageData != null) {
                // The category name comes from the local category DAO, looked up by the stage's
                // categoryId; if no row is found, the category view keeps whatever text it had.
                Category category = DaoManager.getInstance().getCategoryDao().findCategory(this.stageData.categoryId);
                headHolder.productNameView.setText(this.stageData.name);
                if (category != null) {
                    headHolder.categoryNameView.setText(category.name);
                }
            }
        } else if (viewHolder instanceof EPaperViewHolder) {
            // Rows after the header map to list index position minus one; for example, adapter
            // position 3 binds epaper.get(2).
            dataPosition = position - 1;
            EPaperViewHolder paperHolder = (EPaperViewHolder) viewHolder;
            if (this.stageData.productsInfo != null) {
                final StageEPaper stageEPaper = this.stageData.productsInfo.epaper.get(dataPosition);
                paperHolder.nameView.setText(stageEPaper.name);
                // The analysis link is shown only when is_finished equals 2. Other values make it
                // INVISIBLE rather than GONE, so the row keeps the same layout width.
                if (stageEPaper.is_finished == 2) {
                    paperHolder.analysisView.setVisibility(0);
                } else {
                    paperHolder.analysisView.setVisibility(4);
                }
                // A click on the whole row goes to onEPaperActionClick, while the analysis link
                // below goes to onEPaperItemClick; a maintainer swapping these will change which
                // screen each tap opens.
                paperHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (ProductListAdapter.this.listener != null) {
                            ProductListAdapter.this.listener.onEPaperActionClick(stageEPaper);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                paperHolder.analysisView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (ProductListAdapter.this.listener != null) {
                            ProductListAdapter.this.listener.onEPaperItemClick(stageEPaper);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (viewHolder instanceof EBookViewHolder) {
            dataPosition = position - 1;
            final EBookViewHolder eBookHolder = (EBookViewHolder) viewHolder;
            // The size check skips binding when downloadTasks is shorter than the count
            // RecyclerView last saw, for example after the list was replaced between a count and a
            // bind.
            if (this.downloadTasks != null && this.downloadTasks.size() > dataPosition) {
                final EBookDownloadItem downloadItem = (EBookDownloadItem) this.downloadTasks.get(dataPosition);
                eBookHolder.nameView.setText(downloadItem.getData().getBookName());
                eBookHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (ProductListAdapter.this.listener != null) {
                            ProductListAdapter.this.listener.onEBookActionClick(downloadItem);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The download icon only reacts when a listener is set. If the book's resource URL
                // is non-empty, the icon is swapped for the progress circle right away, before the
                // listener starts any work, so the user sees feedback at once. An empty URL leaves
                // the icon in place but still calls onEBookItemClick.
                eBookHolder.downloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (ProductListAdapter.this.listener != null) {
                            if (!TextUtils.isEmpty(((DBEBook) downloadItem.getData()).getBookResourceUrl())) {
                                eBookHolder.downloadView.setVisibility(8);
                                eBookHolder.progressView.setVisibility(0);
                            }
                            ProductListAdapter.this.listener.onEBookItemClick(downloadItem);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Progress and visibility are applied after the click wiring, so the icon and
                // circle state reflect the item's download status each time the row is bound.
                updateEBookProgress(eBookHolder, downloadItem);
                // The title colour follows getSafeIsTry on the book data; see setTextColorByState
                // for which values change it.
                setTextColorByState(eBookHolder.nameView, downloadItem.getData().getSafeIsTry());
            }
        } else if (viewHolder instanceof LiveViewHolder) {
            dataPosition = position - 1;
            LiveViewHolder liveHolder = (LiveViewHolder) viewHolder;
            if (this.stageData.productsInfo != null) {
                final StageLive stageLive = (StageLive) this.stageData.productsInfo.live.get(dataPosition);
                liveHolder.nameView.setText(stageLive.name);
                // When DateUtils reports start and end on the same day, the end is printed as time
                // only. Otherwise both ends use the full pattern, giving "MM.dd HH:mm - MM.dd
                // HH:mm".
                boolean sameDay = DateUtils.isSameDay(stageLive.start_time, stageLive.end_time);
                long startTime;
                long endTime;
                String timeText;
                if (sameDay) {
                    startTime = stageLive.start_time;
                    endTime = stageLive.end_time;
                    SimpleDateFormat simpleDateFormat = this.dateFormat;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(simpleDateFormat.format(Long.valueOf(startTime)));
                    stringBuilder.append(" - ");
                    stringBuilder.append(this.timeFormat.format(Long.valueOf(endTime)));
                    timeText = stringBuilder.toString();
                } else {
                    startTime = stageLive.start_time;
                    endTime = stageLive.end_time;
                    SimpleDateFormat simpleDateFormat2 = this.dateFormat;
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(simpleDateFormat2.format(Long.valueOf(startTime)));
                    stringBuilder2.append(" - ");
                    stringBuilder2.append(this.dateFormat.format(Long.valueOf(endTime)));
                    timeText = stringBuilder2.toString();
                }
                liveHolder.dateView.setText(timeText);
                // The video id is read from stageData at click time, not captured at bind time, so
                // a setStageData between bind and click sends the new product's video_id.
                liveHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (ProductListAdapter.this.listener != null) {
                            ProductListAdapter.this.listener.onLiveItemClick(stageLive, ProductListAdapter.this.stageData.productsInfo.video_id);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The tag compares the current clock against two bounds from LiveRoomLauncher, one
                // derived from start_time and one from end_time. Before the first bound the row
                // gets the not-started text and styling, after the second the ended styling, and
                // in between the in-progress styling. The tag is only recomputed when the row is
                // rebound.
                long currentTime = System.currentTimeMillis();
                if (currentTime < LiveRoomLauncher.subtractTwoHours(stageLive.start_time)) {
                    liveHolder.tagView.setText("未开始");
                    liveHolder.tagView.setTextColor(this.context.getResources().getColor(R.color.product_record_list_item_ready_to_learn_tag_color));
                    liveHolder.tagView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.border_record_list_ready_to_learn));
                } else if (currentTime > LiveRoomLauncher.addHourOffset(stageLive.end_time)) {
                    liveHolder.tagView.setText("已结束");
                    liveHolder.tagView.setTextColor(this.context.getResources().getColor(R.color.product_record_list_item_already_learn_tag_color));
                    liveHolder.tagView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.border_record_list_already_learn));
                } else {
                    liveHolder.tagView.setText("正在直播");
                    liveHolder.tagView.setTextColor(this.context.getResources().getColor(R.color.product_record_list_item_learning_tag_color));
                    liveHolder.tagView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.border_record_list_learning));
                }
                // Made visible after the text is set, since all three branches above assign a
                // label.
                liveHolder.tagView.setVisibility(0);
            }
        } else if (viewHolder instanceof MoKaoViewHolder) {
            dataPosition = position - 1;
            MoKaoViewHolder moKaoHolder = (MoKaoViewHolder) viewHolder;
            if (this.stageData.productsInfo != null) {
                final StageMoKao stageMoKao = (StageMoKao) this.stageData.productsInfo.mokao.get(dataPosition);
                moKaoHolder.nameView.setText(stageMoKao.name);
                String timeText2 = "";
                if (DateUtils.isSameDay(stageMoKao.start_time, stageMoKao.end_time)) {
                    long startTime2 = stageMoKao.start_time;
                    long endTime2 = stageMoKao.end_time;
                    SimpleDateFormat simpleDateFormat3 = this.dateFormat;
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(simpleDateFormat3.format(Long.valueOf(startTime2)));
                    stringBuilder3.append(" - ");
                    stringBuilder3.append(this.timeFormat.format(Long.valueOf(endTime2)));
                    timeText2 = stringBuilder3.toString();
                } else {
                    long startTime3 = stageMoKao.start_time;
                    long endTime3 = stageMoKao.end_time;
                    SimpleDateFormat simpleDateFormat4 = this.dateFormat;
                    StringBuilder stringBuilder4 = new StringBuilder();
                    stringBuilder4.append(simpleDateFormat4.format(Long.valueOf(startTime3)));
                    stringBuilder4.append(" - ");
                    stringBuilder4.append(this.dateFormat.format(Long.valueOf(endTime3)));
                    timeText2 = stringBuilder4.toString();
                }
                moKaoHolder.dateView.setText(timeText2);
                // The analysis link shows only for mokao entries whose type is exactly "paper" and
                // which are either finished (is_finished 2) or past their end_time. Example: type
                // "paper", is_finished 1, end_time an hour ago gives visible; the same entry with
                // end_time still ahead gives invisible. Any other type string, or a null one,
                // hides it.
                if (!"paper".equals(stageMoKao.type) || (stageMoKao.is_finished != 2 && stageMoKao.end_time > System.currentTimeMillis())) {
                    moKaoHolder.analysisView.setVisibility(4);
                } else {
                    moKaoHolder.analysisView.setVisibility(0);
                }
                // As for papers, the whole row and the analysis link reach different callbacks:
                // onMoKaoItemClick for the row and onMoKaoActionClick for the link.
                moKaoHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (ProductListAdapter.this.listener != null) {
                            ProductListAdapter.this.listener.onMoKaoItemClick(stageMoKao);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                moKaoHolder.analysisView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (ProductListAdapter.this.listener != null) {
                            ProductListAdapter.this.listener.onMoKaoActionClick(stageMoKao);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (viewHolder instanceof SecretViewHolder) {
            dataPosition = position - 1;
            SecretViewHolder secretHolder = (SecretViewHolder) viewHolder;
            if (this.stageData.productsInfo != null) {
                // Secret resources bind only a name and a row click; they share the epaper layout
                // but never touch its analysis view, since SecretViewHolder does not look it up.
                final StageSercetResource stageSercetResource = (StageSercetResource) this.stageData.productsInfo.secret_resource.get(dataPosition);
                secretHolder.nameView.setText(stageSercetResource.name);
                secretHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (ProductListAdapter.this.listener != null) {
                            ProductListAdapter.this.listener.onSecretItemClick(stageSercetResource);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Maps each view type from getItemViewType to a holder and layout. Live and mokao share one
     * row layout and differ only in binding; secret and epaper share another. Type 0 gets the
     * header layout. Any other value leaves the holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType != 0) {
            if (viewType != 2) {
                if (viewType != 10) {
                    switch (viewType) {
                        case 13:
                            viewHolder = new LiveViewHolder(initItemLayoutInflater(parent, R.layout.item_product_live_or_mokao_item_layout));
                            break;
                        case 14:
                            viewHolder = new MoKaoViewHolder(initItemLayoutInflater(parent, R.layout.item_product_live_or_mokao_item_layout));
                            break;
                        case 15:
                            viewHolder = new SecretViewHolder(initItemLayoutInflater(parent, R.layout.item_product_secret_or_epaper_item_layout));
                            break;
                        default:
                            break;
                    }
                } else {
                    viewHolder = new EBookViewHolder(initItemLayoutInflater(parent, R.layout.item_product_ebook_item_layout));
                }
            } else {
                viewHolder = new EPaperViewHolder(initItemLayoutInflater(parent, R.layout.item_product_secret_or_epaper_item_layout));
            }
        } else {
            viewHolder = new HeaderViewHolder(initItemLayoutInflater(parent, R.layout.item_product_live_or_mokao_header_layout));
        }
        return viewHolder;
    }

    /**
     * Replaces the single callback receiver. A null value is allowed, since every click handler
     * and updateEBookProgress check for it before calling.
     */
    public void setListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the reference as given. Nothing is copied or refreshed here, so the adapter reads any
     * later changes to the object on the next count or bind.
     */
    public void setStageData(StageOneTypeDataBean stageData) {
        this.stageData = stageData;
    }

    /**
     * Copies the given items into the adapter's own list, replacing the old contents. A null or
     * empty argument is ignored and the previous items stay, so this cannot be used to clear the
     * e-book rows.
     */
    public void setDownloadTasks(List<EBookDownloadItem> downloadTasks) {
        if (downloadTasks != null && downloadTasks.size() > 0) {
            this.downloadTasks.clear();
            this.downloadTasks.addAll(downloadTasks);
        }
    }

    /**
     * When isPaused() is true, the download icon is hidden and the progress circle is used. State
     * 5 then hides the circle too, leaving neither view visible. Otherwise the circle shows the
     * percentage done. When isPaused() is false, the icon is shown and the circle hidden.
     */
    private void updateEBookProgress(EBookViewHolder eBookHolder, EBookDownloadItem downloadItem) {
        if (downloadItem.isPaused()) {
            int progress;
            eBookHolder.progressView.setVisibility(0);
            eBookHolder.downloadView.setVisibility(8);
            if (downloadItem.getState() == 5) {
                eBookHolder.progressView.setVisibility(8);
                return;
            }
            eBookHolder.progressView.setVisibility(0);
            long downloadLength = downloadItem.getDownloadedBytes();
            long totalLength = downloadItem.getTotalBytes();
            // Percentage is downloaded bytes times 100 over total, rounded. For example, 3,000,000
            // of 12,000,000 bytes gives 25. The multiply is done in float, so large byte counts do
            // not overflow the way a long product could. A total of 0 gives 0 instead of dividing
            // by zero.
            if (totalLength != 0) {
                progress = Math.round((((float) downloadLength) * 100.0f) / ((float) totalLength));
            } else {
                progress = 0;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("downloading real progress is ");
            stringBuilder.append(progress);
            stringBuilder.append(" and file alread length ");
            stringBuilder.append(downloadLength);
            stringBuilder.append(" total length is ");
            stringBuilder.append(totalLength);
            Log.d("downloading ebook", stringBuilder.toString());
            // A negative result, possible only if the downloaded count is negative, leaves the
            // circle's previous value untouched.
            if (progress >= 0) {
                eBookHolder.progressView.setProgress(progress);
                // Any bind of a partly downloaded item in this state asks the listener for the
                // download, so scrolling or rebinding can repeat the request; the listener must
                // tolerate being called again for the same item.
                if (progress < 100 && this.listener != null) {
                    this.listener.onEBookDownloadRequired(downloadItem);
                    return;
                }
                return;
            }
            return;
        }
        // Not-paused items show the download icon and hide the circle; a download started from the
        // icon relies on the click handler above to flip these.
        eBookHolder.downloadView.setVisibility(0);
        eBookHolder.progressView.setVisibility(8);
    }

    /**
     * States 0 and 2 get the hint colour and state 1 the dark text colour. Any other value returns
     * early and leaves the text colour as it was, which on a recycled row is the colour from its
     * last bind.
     */
    private void setTextColorByState(TextView textView, int state) {
        Context context;
        int colorRes;
        if (state == 0 || state == 2) {
            context = this.context;
            colorRes = R.color.common_hint_text_color;
        } else if (state != 1) {
            return;
        } else {
            context = this.context;
            colorRes = R.color.common_black_text_333333;
        }
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * Only the context is kept, for resolving colours and drawables during binding; the type
     * argument is not stored.
     */
    public ProductListAdapter(Context context, int type) {
        this.context = context;
    }

    /**
     * Header row showing the product name and its category name. Its fields are public, unlike
     * most other holders here.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView productNameView;
        public TextView categoryNameView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.productNameView = (TextView) itemView.findViewById(R.id.item_product_list_other_type_product_name);
            this.categoryNameView = (TextView) itemView.findViewById(R.id.item_product_list_other_type_category_name);
        }
    }

    /**
     * Row for type 2. It uses the layout shared with secret resources, plus that layout's analysis
     * link.
     */
    public class EPaperViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameView;
        private TextView analysisView;

        public EPaperViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.item_product_secret_or_paper_item_root_view);
            this.nameView = (TextView) itemView.findViewById(R.id.item_product_secret_or_paper_item_handout_name_view);
            this.analysisView = (TextView) itemView.findViewById(R.id.item_product_paper_show_analysis_view);
        }
    }

    /**
     * Row for type 14. It looks up the same ids as LiveViewHolder because both inflate the same
     * layout; the study-tag view is found but not kept, so mokao rows leave that tag as the layout
     * defines it.
     */
    public class MoKaoViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameView;
        private TextView dateView;
        public TextView analysisView;

        public MoKaoViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.item_product_live_or_mokao_item_root_view);
            this.nameView = (TextView) itemView.findViewById(R.id.item_product_live_or_mokao_item_handout_name_view);
            this.dateView = (TextView) itemView.findViewById(R.id.item_product_live_or_mokao_item_date_during_view);
            TextView studyTagView = (TextView) itemView.findViewById(R.id.item_product_live_or_mokao_study_tag_type_view);
            this.analysisView = (TextView) itemView.findViewById(R.id.item_product_live_or_mokao_show_analysis_view);
        }
    }

    /**
     * Row for type 13. It keeps the study-tag view as tagView, which the binding fills with the
     * live status label.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameView;
        private TextView dateView;
        private TextView tagView;

        public LiveViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.item_product_live_or_mokao_item_root_view);
            this.nameView = (TextView) itemView.findViewById(R.id.item_product_live_or_mokao_item_handout_name_view);
            this.dateView = (TextView) itemView.findViewById(R.id.item_product_live_or_mokao_item_date_during_view);
            this.tagView = (TextView) itemView.findViewById(R.id.item_product_live_or_mokao_study_tag_type_view);
        }
    }

    /**
     * Row for type 15. It looks up only the root and name views of the shared layout.
     */
    public class SecretViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameView;

        public SecretViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.item_product_secret_or_paper_item_root_view);
            this.nameView = (TextView) itemView.findViewById(R.id.item_product_secret_or_paper_item_handout_name_view);
        }
    }

    /**
     * Row for type 10. The download icon and the progress circle occupy the same role, and the
     * binding and click handler keep at most one of them visible.
     */
    public class EBookViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameView;
        private ImageView downloadView;
        public EBookDownloadRoundProgress progressView;

        public EBookViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.item_product_ebook_root_view);
            this.nameView = (TextView) itemView.findViewById(R.id.item_product_ebook_handout_name_view);
            this.downloadView = (ImageView) itemView.findViewById(R.id.item_product_ebook_download_view);
            this.progressView = (EBookDownloadRoundProgress) itemView.findViewById(R.id.item_product_ebook_progress_circle);
        }
    }
}
