/*
 * Renders a chat timeline in a RecyclerView, choosing one of five row layouts per ChatMessage and
 * binding sender label, text, image, send status and recall notices into it. getItemViewType picks
 * the row type, createViewHolder inflates the matching layout, and bindViewHolder sends each
 * holder to its bind method. Formatted text is built once and cached on the message with
 * setSummary, so later binds reuse it. Tapping a picture opens a shared PreviewDialog, and
 * onMessageRecalled uses previewMessageId to warn when the message being previewed is recalled.
 */
package com.zaltenex.edu.component.message.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.ImageLoader;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppLayout;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.zaltenex.ghost.utils.ViewUtils;
import com.umeng.pro.StringUtils2;
import com.zaltenex.ghost.widget.base.BaseRecyclerAdapter;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.umeng.pro.SmileyParser;
import de.greenrobot.event.EventBus;
import com.umeng.pro.MessageType;
import com.umeng.pro.ImageContent;
import com.umeng.pro.TextItem;
import com.umeng.pro.ChatMessage;
import com.umeng.pro.SendStatus;
import com.umeng.pro.ChatType;
import com.umeng.pro.MessageSender;
import com.umeng.pro.MessageSendFailedEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageAdapter extends BaseRecyclerAdapter<ChatMessage> {
    /**
     * Row view-type ids returned by getItemViewType and matched again in createViewHolder; they
     * only need to be distinct.
     */
    private static final int TYPE_HEADER = 100;
    private static final int TYPE_TEXT = 200;
    private static final int TYPE_LOCAL_PIC = 300;
    private static final int TYPE_REMOTE_PIC = 400;
    private static final int TYPE_CONSULTATION = 500;

    /**
     * Id of the local user, compared against getDuration() to decide whether a consultation or
     * remote-picture row is laid out as the user's own message; set by subclasses.
     */
    protected long selfId;

    /**
     * One dialog is created lazily and reused for every picture tap; previewMessageId holds the
     * create time of the message it currently shows, or -1 after dismissPreview.
     */
    private PreviewDialog previewDialog;
    private long previewMessageId;

    /**
     * Reads the adapter position stored under the picture view's id tag at bind time, then opens
     * the preview with the message's create time as its id and the image URL and original size.
     */
    private View.OnClickListener onPicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.lc_list_item_im_message_content_pic);
            ChatMessage chatMessage = getItem(position);
            ImageContent imageContent = (ImageContent) chatMessage.getExtra();
            showPreview(v.getContext(),
                    chatMessage.getCreateTime(),
                    imageContent.getImageUrl(),
                    imageContent.getWidth(),
                    imageContent.getHeight()
            );
        }
    };
    /**
     * Bound to the error view of local-picture rows; posts a MessageSendFailedEvent carrying the
     * message's channel, sequence and send time on the default EventBus for whichever subscriber
     * handles failed uploads.
     */
    private View.OnClickListener onAvatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            final ChatMessage chatMessage = getItem(position);
            EventBus.getDefault().post(new MessageSendFailedEvent(chatMessage.getChannel(), chatMessage.getSequence(), chatMessage.getSendTime()));
        }
    };
    /**
     * Bound to the error view of remote-picture rows; only asks RecyclerView to rebind that
     * position.
     */
    private View.OnClickListener onRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            notifyItemChanged(position);
        }
    };

    private static class TimeViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;

        public TimeViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.lc_list_item_im_time_time);
        }
    }

    private static class TextViewHolder extends RecyclerView.ViewHolder {
        protected TextView iconView;
        protected UrlClickableTextView contentView;
        protected View errorView;
        protected View loadingView;
        protected ImageView platformView;
        /**
         * Holds -1 until the first bind records the layout's own left margin for iconView, so it
         * can be restored after a bind that shifted the icon for the platform badge.
         */
        protected int iconLeftMargin = -1;

        public TextViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.lc_list_item_im_message_icon);
            platformView = itemView.findViewById(R.id.lc_platform_iv);
            contentView = itemView.findViewById(R.id.lc_list_item_im_message_content);
            errorView = itemView.findViewById(R.id.lc_list_item_im_message_err);
            loadingView = itemView.findViewById(R.id.lc_list_item_im_message_loading);
        }
    }

    private static class ConsultationViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout rootView;
        protected TextView nameView;
        protected UrlClickableTextView contentView;
        protected View errorView;
        protected View loadingView;

        public ConsultationViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            nameView = itemView.findViewById(R.id.lc_list_item_im_message_name);
            contentView = itemView.findViewById(R.id.lc_list_item_im_message_content);
            errorView = itemView.findViewById(R.id.lc_list_item_im_message_err);
            loadingView = itemView.findViewById(R.id.lc_list_item_im_message_loading);
        }
    }

    private static class LocalPicViewHolder extends TextViewHolder {
        protected ImageView picView;
        protected View imageContainer;
        protected View picMask;
        /**
         * Last image URL loaded into picView for this holder, used to skip reloading when the same
         * row is rebound.
         */
        protected String url;

        public LocalPicViewHolder(View itemView) {
            super(itemView);

            picView = itemView.findViewById(R.id.lc_list_item_im_message_content_pic);
            imageContainer = itemView.findViewById(R.id.lc_list_item_im_message_image_container);
            picMask = itemView.findViewById(R.id.lc_list_item_im_message_content_pic_mask);
        }
    }

    private static class RemotePicViewHolder extends TextViewHolder {
        protected ImageView picView;
        protected View imageContainer;
        protected LinearLayout contentLayout;
        protected String url;

        public RemotePicViewHolder(View itemView) {
            super(itemView);

            picView = itemView.findViewById(R.id.lc_list_item_im_message_content_pic);
            imageContainer = itemView.findViewById(R.id.lc_list_item_im_message_image_container);
            contentLayout = itemView.findViewById(R.id.lc_list_item_im_message_content_layout);

        }
    }

    /**
     * Returns one fixed label for teacher senders, another for assistant senders, and an empty
     * string for anyone else; an empty result hides the role icon in the callers.
     */
    private String getRoleLabel(ChatMessage chatMessage) {
        if (MessageSender.isTeacher(chatMessage.getSender())) {
            return "老师";
        } else if (MessageSender.isAssistant(chatMessage.getSender())) {
            return "助教";
        }
        return "";
    }

    /**
     * Checks run in order: system-channel messages and any message with its read flag set become
     * one-line info rows, which bindTime shows as recall notices. Images then beat the channel
     * check, so an image in the customer-service channel still gets a picture row. Only non-image
     * customer-service messages become consultation rows.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage message = getItem(position);
        if (message.getChannel() == ChatType.SYSTEM) {
            return TYPE_HEADER;
        }
        if (message.isRead()) {
            return TYPE_HEADER;
        }

        if (message.getExtra().getType() == MessageType.IMAGE) {
            ImageContent content = (ImageContent) message.getExtra();
            // A URL starting with "http" (this also covers https) is treated as already uploaded
            // and shown from its thumbnail; anything else is taken as a local file still being
            // sent.
            if (content.getImageUrl().startsWith("http")) {
                return TYPE_REMOTE_PIC;
            } else {
                return TYPE_LOCAL_PIC;
            }
        }
        if (message.getChannel() == ChatType.CUSTOMER_SERVICE) {
            return TYPE_CONSULTATION;
        }
        return TYPE_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View headerView = inflater.inflate(R.layout.lc_message_item_info_msg, parent, false);
            return new TimeViewHolder(headerView);
        } else if (viewType == TYPE_TEXT) {
            View view = inflater.inflate(R.layout.lc_message_item_text_msg, parent, false);
            return new TextViewHolder(view);
        } else if (viewType == TYPE_LOCAL_PIC) {
            View view = inflater.inflate(R.layout.lc_message_item_ulpic_msg, parent, false);
            return new LocalPicViewHolder(view);
        } else if (viewType == TYPE_REMOTE_PIC) {
            View view = inflater.inflate(R.layout.lc_message_item_dlpic_msg, parent, false);
            return new RemotePicViewHolder(view);
        } else if (viewType == TYPE_CONSULTATION) {
            View view = inflater.inflate(R.layout.lc_message_item_consultation_text_msg, parent, false);
            return new ConsultationViewHolder(view);
        }
        // Only reached for a type id other than the five constants, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, ChatMessage data) {
        // The picture holders extend TextViewHolder, so they must be tested before TextViewHolder
        // or they would be bound as plain text rows.
        if (holder instanceof RemotePicViewHolder) {
            bindRemotePic((RemotePicViewHolder) holder, position, data);
        } else if (holder instanceof LocalPicViewHolder) {
            bindLocalPic((LocalPicViewHolder) holder, position, data);
        } else if (holder instanceof TimeViewHolder) {
            bindTime((TimeViewHolder) holder, position, data);
        } else if (holder instanceof TextViewHolder) {
            bindText((TextViewHolder) holder, position, data);
        } else if (holder instanceof ConsultationViewHolder) {
            bindConsultation((ConsultationViewHolder) holder, position, data);
        }
    }

    private void bindTime(TimeViewHolder holder, int position, ChatMessage data) {
        // A set read flag marks a recalled message: with no title the message text is shown as is,
        // otherwise the title is followed by a fixed recall suffix. Other info rows, such as time
        // dividers, show getExtraText().
        if (data.isRead()) {
            String recallStr;
            if (StringUtils2.isEmpty(data.getTitle())) {
                recallStr = String.valueOf(data.getText());
            } else {
                recallStr = data.getTitle() + "撤回了一条消息";
            }
            holder.timeView.setText(recallStr);
        } else {
            holder.timeView.setText(data.getExtraText());
        }
    }

    private void bindConsultation(ConsultationViewHolder holder, int position, ChatMessage data) {
        holder.itemView.setTag(holder);

        // A match with selfId lays the row out on the right with the bg1 bubble and a fixed self
        // label; otherwise the sender name from getText() is shown on the left with the other
        // bubble.
        if (data.getDuration() == selfId) {
            holder.nameView.setText("我");
            holder.contentView.setBackgroundResource(R.drawable.lc_message_item_bg1);
            holder.rootView.setGravity(Gravity.RIGHT);
        } else {
            holder.nameView.setText(data.getText());
            holder.contentView.setBackgroundResource(R.drawable.lc_message_item_bg);
            holder.rootView.setGravity(Gravity.LEFT);
        }

        // The smiley-parsed text is cached in the message summary, so parsing happens on the first
        // bind only. If parsing throws, the raw text is cached instead.
        if (TextUtils.isEmpty(data.getSummary())) {
            TextItem textItem = (TextItem) data.getExtra();
            CharSequence text = textItem.getText();
            try {
                text = SmileyParser.getInstance().parseSmileys(holder.contentView.getContext(), text);
            } catch (Exception e) {
                e.printStackTrace();
            }
            data.setSummary(text);
        }
        holder.contentView.setData(data.getSummary());

        // SENDING shows the spinner, SEND_FAIL shows the error mark, and any other status hides
        // both; every branch sets both views because holders are recycled.
        SendStatus sendStatus = data.getSendStatus();
        if (sendStatus == SendStatus.SENDING) {
            holder.errorView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
        } else if (sendStatus == SendStatus.SEND_FAIL) {
            holder.errorView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        } else {
            holder.errorView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
        }
    }

    private void bindText(TextViewHolder holder, int position, ChatMessage data) {
        // Tab characters are put before the sender name: four when a role label is shown, plus
        // three more when the platform badge is shown, and none when there is no label and no
        // badge.
        String extraPr = "\t\t\t\t";
        holder.itemView.setTag(holder);

        String label = getRoleLabel(data);

        if (StringUtils2.isEmpty(label)) {
            holder.iconView.setVisibility(View.GONE);
            extraPr = "";
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setText(label);
        }

        // The icon's original left margin is captured once per holder, before any bind changes it.
        if (holder.iconLeftMargin < 0) {
            holder.iconLeftMargin = ((FrameLayout.LayoutParams) holder.iconView.getLayoutParams()).leftMargin;
        }
        // When the badge is shown the icon moves to an 18dp left margin; otherwise the captured
        // original margin is put back, undoing a change left by an earlier message in this
        // recycled holder.
        if (isTeacherRole(data.getContent().getPlatform())) {
            holder.platformView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams iconParams = ((FrameLayout.LayoutParams) holder.iconView.getLayoutParams());
            iconParams.leftMargin = DensityUtils.dpToPx(holder.itemView.getContext(), 18);
            holder.iconView.setLayoutParams(iconParams);
            extraPr += "\t\t\t";
        } else {
            holder.platformView.setVisibility(View.GONE);
            FrameLayout.LayoutParams iconParams = ((FrameLayout.LayoutParams) holder.iconView.getLayoutParams());
            iconParams.leftMargin = holder.iconLeftMargin;
            holder.iconView.setLayoutParams(iconParams);
        }

        // The summary is built only while it is empty, so the padding and colours fixed on the
        // first bind stay with the message even if its role or platform later changes.
        if (TextUtils.isEmpty(data.getSummary())) {
            TextItem textItem = (TextItem) data.getExtra();
            String prefix = extraPr + data.getText();
            CharSequence text = prefix + ": " + textItem.getText();
            SpannableStringBuilder sb = new SpannableStringBuilder(text);
            // The first span colours the padded name plus the colon, the second colours the rest.
            // For example, prefix "ab" and text "hi" give "ab: hi", spans [0,3) for "ab:" and
            // [3,6) for " hi". The second span's colour depends on whether a role label exists.
            sb.setSpan(new ForegroundColorSpan(holder.itemView.getResources().getColor(R.color.lc_text_color3)), 0, 1 + prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            sb.setSpan(new ForegroundColorSpan(label.equals("") ? holder.itemView.getResources().getColor(R.color.lc_text_color1) : holder.itemView.getResources().getColor(R.color.lc_text_color2)), 1 + prefix.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            try {
                text = SmileyParser.getInstance().parseSmileys(holder.contentView.getContext(), sb);
            } catch (Exception e) {
                e.printStackTrace();
            }

            data.setSummary(text);
        }
        holder.contentView.setData(data.getSummary());
        // If the summary contains "/{" followed by two or three characters from the letter, digit
        // and '|' class, the role icon gets a 20dp top margin; otherwise it gets 2dp.
        Pattern mPattern = Pattern.compile("/\\{[a-z|A-Z|0-9]{2,3}", Pattern.CASE_INSENSITIVE);
        Matcher mMatcher = mPattern.matcher(data.getSummary());
        if (mMatcher.find()) {
            ((FrameLayout.LayoutParams) holder.iconView.getLayoutParams()).topMargin = DensityUtils.dpToPx(holder.itemView.getContext(), 20);
        } else {
            ((FrameLayout.LayoutParams) holder.iconView.getLayoutParams()).topMargin = DensityUtils.dpToPx(holder.itemView.getContext(), 2);
        }
        // Layout params are set again so the topMargin change made in place triggers a new layout.
        holder.iconView.setLayoutParams(((FrameLayout.LayoutParams) holder.iconView.getLayoutParams()));

        SendStatus sendStatus = data.getSendStatus();
        if (sendStatus == SendStatus.SENDING) {
            holder.errorView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
        } else if (sendStatus == SendStatus.SEND_FAIL) {
            holder.errorView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        } else {
            holder.errorView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
        }
    }

    private void bindLocalPic(LocalPicViewHolder holder, int position, ChatMessage data) {
        holder.itemView.setTag(holder);
        if (isTeacherRole(data.getContent().getPlatform())) {
            holder.platformView.setVisibility(View.VISIBLE);
        } else {
            holder.platformView.setVisibility(View.GONE);
        }
        StringBuffer sb = new StringBuffer(data.getText());
        holder.contentView.setData("我");
        /**
         * 上传图片容错机制
         */
        holder.errorView.setClickable(true);
        holder.errorView.setTag(position);
        holder.errorView.setOnClickListener(onAvatarClickListener);

        ImageContent content = (ImageContent) data.getExtra();
        // The container is 24dp larger than the picture on each axis, so the picture sits inside a
        // margin.
        Point size = calcImageSize(content.getWidth(), content.getHeight());
        int e = DensityUtils.dpToPx(holder.itemView.getContext(), 24);
        ViewUtils.setViewSize(holder.imageContainer, size.x + e, size.y + e);
        ViewUtils.setViewSize(holder.picView, size.x, size.y);

        // The mask fades from 0.9 toward 0.3 as upload progress rises. For example, progress 50 of
        // total 100 gives 100 - 50 = 50, then 0.6 * 50 / 100 + 0.3 = 0.6, while progress 0 gives
        // 0.9. A successful send sets alpha to 0.
        float alpha = (float) (0.6 * (100 - ((int) (content.getProgress() * 100.0f / content.getTotal()))) / 100) + 0.3f;
        if (data.getSendStatus() == SendStatus.SEND_SUCCESS) {
            alpha = 0;
        }
        holder.picMask.setAlpha(alpha);

        holder.picView.setTag(R.id.lc_list_item_im_message_content_pic, position);
        holder.picView.setClickable(true);
        holder.picView.setOnClickListener(onPicClickListener);

        String url = content.getImageUrl();
        // The image is loaded only when this holder's URL is unset or differs, ignoring case, so
        // rebinds caused by progress updates do not reload the picture.
        if (holder.url == null
                || !holder.url.equalsIgnoreCase(url)) {
            holder.url = url;
            ImageLoader.ImageOptions options = new ImageLoader.ImageOptions();
            options.width = R.drawable.lc_photo_loading_place_holder;
            options.height = R.drawable.lc_photo_loading_error;
            options.circle = true;
            ImageLoader.getInstance().loadImage(holder.itemView.getContext(), url, holder.picView, options);
        }

        // Send status
        SendStatus sendStatus = data.getSendStatus();
        if (sendStatus == SendStatus.SEND_SUCCESS) {
            holder.errorView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            holder.picMask.setVisibility(View.GONE);
        } else if (sendStatus == SendStatus.SEND_FAIL) {
            holder.errorView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            holder.picMask.setVisibility(View.GONE);
        } else {
            holder.errorView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.picMask.setVisibility(View.VISIBLE);
        }
    }

    private void bindRemotePic(RemotePicViewHolder holder, int position, ChatMessage data) {
        holder.itemView.setTag(holder);
        if (isTeacherRole(data.getContent().getPlatform())) {
            holder.platformView.setVisibility(View.VISIBLE);
        } else {
            holder.platformView.setVisibility(View.GONE);
        }
        // In ordinary chats the row shows the role label and "name: " above the picture. In
        // customer-service chats the role icon is hidden, the picture gets a padded bubble, and
        // the row is aligned by the selfId comparison.
        boolean isConsultation = (data.getChannel() == ChatType.CUSTOMER_SERVICE);
        if (!isConsultation) {
            String label = getRoleLabel(data);
            if (StringUtils2.isEmpty(label)) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setText(label);
            }
            StringBuffer sb = new StringBuffer(data.getText()).append(": ");
            holder.contentView.setData(sb.toString());
        } else {
            holder.iconView.setVisibility(View.GONE);
            int padding = DensityUtils.dpToPx(holder.itemView.getContext(), 12);
            holder.imageContainer.setPadding(padding, padding, padding, padding);
            if (data.getDuration() == selfId) {
                holder.imageContainer.setBackgroundResource(R.drawable.lc_message_item_bg1);
                holder.contentLayout.setGravity(Gravity.RIGHT);
                holder.contentView.setData("我");
            } else {
                holder.imageContainer.setBackgroundResource(R.drawable.lc_message_item_bg);
                holder.contentLayout.setGravity(Gravity.LEFT);
                StringBuffer sb = new StringBuffer(data.getText());
                holder.contentView.setData(sb.toString());
            }
        }

        /**
         * 上传图片容错机制
         */
        holder.errorView.setClickable(true);
        holder.errorView.setTag(position);
        // For remote pictures the error mark only rebinds the row through onRetryClickListener.
        holder.errorView.setOnClickListener(onRetryClickListener);

        ImageContent content = (ImageContent) data.getExtra();
        Point size = calcImageSize(content.getWidth(), content.getHeight());
        // The extra 24dp container size applies only to consultation rows, which carry the 12dp
        // padding set above; in other chats the container matches the picture.
        if (isConsultation) {
            int spacing = DensityUtils.dpToPx(holder.itemView.getContext(), 24);
            ViewUtils.setViewSize(holder.imageContainer, size.x + spacing, size.y + spacing);
        } else {
            ViewUtils.setViewSize(holder.imageContainer, size.x, size.y);
        }
        ViewUtils.setViewSize(holder.picView, size.x, size.y);

        holder.picView.setTag(R.id.lc_list_item_im_message_content_pic, position);
        holder.picView.setClickable(true);
        holder.picView.setOnClickListener(onPicClickListener);

        // Remote rows show the thumbnail URL, while the preview opened on tap uses the full image
        // URL.
        String url = content.getThumbUrl();
        if (holder.url == null
                || !holder.url.equalsIgnoreCase(url)) {
            holder.url = url;
            ImageLoader.ImageOptions options = new ImageLoader.ImageOptions();
            options.placeholderRes = R.drawable.lc_photo_loading_gif;
            options.height = R.drawable.lc_photo_loading_error;
            options.circle = true;
            ImageLoader.getInstance().loadImage(holder.itemView.getContext(), url, holder.picView, options);
        }

        // The error mark is always hidden for remote pictures.
        holder.errorView.setVisibility(View.GONE);
    }

    // Limits the displayed width to a third of the short screen side, keeping the aspect ratio
    private Point calcImageSize(int width, int height) {
        float maxWidth = AppLayout.shortSide / 3.0f;
        // A zero width or height gives a square of maxWidth. For example, with shortSide 1080,
        // maxWidth is 360, so 720x480 scales to 360x240, while 200x300 is kept as is because only
        // width is checked.
        if (width == 0 || height == 0) {
            return new Point((int) maxWidth, (int) maxWidth);
        }

        if (width > maxWidth) {
            return new Point(
                    (int) maxWidth,
                    (int) (maxWidth / width * height)
            );
        } else {
            return new Point(width, height);
        }
    }


    /**
     * The dialog is built with the first caller's context and reused afterwards; the message id is
     * recorded before showing so a later recall can be matched.
     */
    private void showPreview(Context context, long messageId, String url, int tw, int th) {
        if (previewDialog == null) {
            previewDialog = new PreviewDialog(context);
        }
        previewMessageId = messageId;
        previewDialog.loadImage(url, tw, th);
        previewDialog.show();
    }

    /**
     * Does nothing unless the preview is open and shows the recalled message, matched by create
     * time. In that case a hint dialog is shown over it, and its positive button closes both the
     * hint and the preview.
     */
    protected void onMessageRecalled(ChatMessage chatMessage) {
        if (previewDialog == null || !previewDialog.isShowing()) {
            return;
        }

        if (previewMessageId == chatMessage.getCreateTime()) {
            DialogExt hintDialog = new DialogExt(previewDialog.getContext());
            hintDialog.setCancelOnTouchOutside(true);
            hintDialog.setCancelOnBack(true);
            hintDialog.applyWindowFlags();
            hintDialog.applyWindowLayout();
            hintDialog.setGravity(Gravity.CENTER);
            CommonDialogView.Builder builder = new CommonDialogView.Builder(hintDialog);
            builder.setLayoutId(R.layout.lc_dlg_common_5);
            builder.setMessage2("消息被撤回");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    dismissPreview();
                }
            });
            hintDialog.setContentView(builder.build());
            hintDialog.show();
        }
    }

    /**
     * True only for a platform value of 7; the text and picture rows use it to show the platform
     * badge.
     */
    private boolean isTeacherRole(int sender) {
        return sender == 7;
    }

    private void dismissPreview() {
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
            // Resets the id so a later recall cannot match a preview that is closed.
            previewMessageId = -1;
        }
    }

}
