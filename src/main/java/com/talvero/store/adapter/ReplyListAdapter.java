/*
 * Shows the replies of a case thread as a RecyclerView list. Each reply is either a service reply,
 * with HTML content in a WebView, or a customer reply, with plain text. The reply type returned by
 * getAdapterItemViewType picks the layout in onCreateViewHolder, and onBindViewHolder then picks
 * its branch by holder class. Both branches split the reply's images string on "|" and add one
 * child per file. The child is either an inline thumbnail that opens ImagePreviewActivity or a
 * text link that opens the file with an ACTION_VIEW intent.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.activity.ImagePreviewActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.CaseReplyListBean;

import recycler.BaseRecyclerAdapter;
import app.util.AppUtils;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty default with the caller's list, so positions index
     * straight into that list.
     */
    List<CaseReplyListBean> replies = new ArrayList<>();
    Context context;

    public ReplyListAdapter(List<CaseReplyListBean> replies, Context context) {
        this.replies = replies;
        this.context = context;
    }

    @Override
    public int getAdapterItemCount() {
        return replies.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The reply type doubles as the view type: 1 inflates the service layout, and any other
        // value inflates the customer layout.
        return replies.get(position).getReplyType();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        // Builds a service holder for any view passed in; the typed choice between the two holder
        // classes happens in onCreateViewHolder.
        return new ServiceReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        CaseReplyListBean reply = replies.get(position);
        if (holder instanceof ServiceReplyViewHolder) {
            ServiceReplyViewHolder sHolder = (ServiceReplyViewHolder) holder;
            sHolder.timeView.setText(AppUtils.formatTimestamp(MyApplication.getInstance(), reply.getAddTimeTimestamp(), 0));
            // Color 0 is fully transparent, so the bubble background behind the WebView shows
            // through.
            sHolder.contentWebView.setBackgroundColor(0);
            sHolder.contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // The reply content is rendered as UTF-8 HTML with no base URL.
            sHolder.contentWebView.loadDataWithBaseURL(null, reply.getContent(), "text/html", "utf-8", null);
            if (!TextUtils.isEmpty(reply.getImages())) {
                sHolder.pictureLayout.setVisibility(View.VISIBLE);
                // Holders are recycled, so children added for an earlier reply must be cleared
                // before this reply's files are added.
                sHolder.pictureLayout.removeAllViews();
                // split takes a regex, so the pipe is escaped; "a.jpg|b.pdf" yields two entries.
                String[] images = reply.getImages().split("\\|");
                for (int i = 0; i < images.length; i++) {
                    String fileName = images[i];
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = DisplayUtils.dpToPx(9.5F, context.getResources());
                    // Image files are shown inline, any other file as an attachment link
                    if ( fileName.endsWith("jpg") || fileName.endsWith("png") || fileName.endsWith("jpeg")
                            || fileName.endsWith("gif") || fileName.endsWith("bmp")) {
                        // The whole array and the index i are passed so that tapping this
                        // thumbnail opens the preview at its own place in the list.
                        sHolder.pictureLayout.addView(createImageView(0,fileName,images,i), lp);
                    } else {
                        sHolder.pictureLayout.addView(createAttachmentView(0, fileName), lp);
                    }
                }
            } else {
                // TextUtils.isEmpty is true for both null and "", so either hides the picture
                // area.
                sHolder.pictureLayout.setVisibility(View.GONE);
            }
        } else {
            // Any holder that is not a service holder is treated as a customer holder.
            CustomReplyViewHolder cHolder = (CustomReplyViewHolder) holder;
            cHolder.timeView.setText(AppUtils.formatTimestamp(MyApplication.getInstance(), reply.getAddTimeTimestamp(), 0));
            // Customer content is set as plain text, with no HTML rendering.
            cHolder.contentView.setText(reply.getContent());
            if (!TextUtils.isEmpty(reply.getImages())) {
                cHolder.pictureLayout.setVisibility(View.VISIBLE);
                cHolder.pictureLayout.removeAllViews();
                String[] images = reply.getImages().split("\\|");
                for (int i = 0; i < images.length; i++) {
                    String fileName = images[i];
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = DisplayUtils.dpToPx(9.5F, context.getResources());
                    if ( fileName.endsWith("jpg") || fileName.endsWith("png") || fileName.endsWith("jpeg")
                            || fileName.endsWith("gif") || fileName.endsWith("bmp")) {
                        // Type 1 gives customer children the reply_back_yellow background.
                        cHolder.pictureLayout.addView(createImageView(1,fileName,images,i), lp);
                    } else {
                        cHolder.pictureLayout.addView(createAttachmentView(1, fileName), lp);
                    }
                }
            } else {
                cHolder.pictureLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        int screenWidth = AppUtils.getScreenWidth(context);
        // Both layouts are stretched to the full screen width; only the service layout also has
        // its height forced to wrap content.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.reply_service_item, parent, false);
            ServiceReplyViewHolder holder = new ServiceReplyViewHolder(view);
            holder.serviceLayout.getLayoutParams().width = screenWidth;
            holder.serviceLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.reply_custom_item, parent, false);
            CustomReplyViewHolder holder = new CustomReplyViewHolder(view);
            holder.container.getLayoutParams().width = screenWidth;
            return holder;
        }
    }

    public class ServiceReplyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout serviceLayout;
        TextView timeView;
        WebView contentWebView;
        LinearLayout pictureLayout;

        public ServiceReplyViewHolder(View itemView) {
            super(itemView);
            serviceLayout = itemView.findViewById(R.id.mService);
            timeView = itemView.findViewById(R.id.mServiceTime);
            contentWebView = itemView.findViewById(R.id.mServiceContent);
            pictureLayout = itemView.findViewById(R.id.mServicePictureLay);

        }
    }

    public class CustomReplyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView timeView;
        TextView contentView;
        LinearLayout pictureLayout;

        public CustomReplyViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.mCustom);
            timeView = itemView.findViewById(R.id.mCustomTime);
            contentView = itemView.findViewById(R.id.mContent);
            pictureLayout = itemView.findViewById(R.id.mCustomPictureLay);
        }
    }


    /**
     * type 0 selects the reply_back_withe background and any other value selects
     * reply_back_yellow; the padding is 7.5 dp on every side.
     */
    private ImageView createImageView(int type, String fileName, String[] allImages, int position) {
        ImageView bigImageView = new ImageView(context);
        int p = DisplayUtils.dpToPx(7.5F, context.getResources());
        bigImageView.setPadding(p, p, p, p);
        if (type == 0) {
            bigImageView.setBackgroundResource(R.drawable.reply_back_withe);
        } else {
            bigImageView.setBackgroundResource(R.drawable.reply_back_yellow);
        }
        Glide.with(context)
                .load(AppConfig.advisoryUploadBase + fileName)
                .placeholder(R.drawable.icon_loading_pic_small)
                .into(bigImageView);
        // The two view ids serve only as tag keys, so the click handler reads the array and the
        // index back from the tapped view.
        bigImageView.setTag(R.id.mCustom, allImages);
        bigImageView.setTag(R.id.mCustomPictureLay, position);
        bigImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> imgs = new ArrayList<>();
                String[] oImgs = (String[]) v.getTag(R.id.mCustom);
                // Example: for "a.jpg|b.pdf|c.png", tapping c.png passes index 2 and a list of all
                // three entries, each prefixed with advisoryUploadBase, so the preview opens on
                // the third entry.
                for (int i = 0; i < oImgs.length; i++) {
                    imgs.add(AppConfig.advisoryUploadBase + oImgs[i]);
                }
                ImagePreviewActivity.IntentLauncher.launchWithList(context, imgs, (Integer) v.getTag(R.id.mCustomPictureLay));
            }
        });
        return bigImageView;
    }

    /**
     * Applies the same padding and background rule as createImageView, but shows a text label
     * instead of a picture.
     */
    private TextView createAttachmentView(int type, String fileName) {
        TextView attachmentView = new TextView(context);
        int p = DisplayUtils.dpToPx(7.5F, context.getResources());
        attachmentView.setPadding(p, p, p, p);
        if (type == 0) {
            attachmentView.setBackgroundResource(R.drawable.reply_back_withe);
        } else {
            attachmentView.setBackgroundResource(R.drawable.reply_back_yellow);
        }
        attachmentView.setText("Attachme");
        attachmentView.setTextColor(context.getResources().getColor(R.color.color_blue_01));
        // The bare file name is kept as the tag and turned into a URL only when the view is
        // tapped.
        attachmentView.setTag(fileName);
        attachmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fn = (String) v.getTag();
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                // Attachments resolve against reviewUploadBase, while thumbnails use
                // advisoryUploadBase; the joined string passes through ensureAbsoluteUrl before it
                // is parsed.
                i.setData(Uri.parse(AppUtils.ensureAbsoluteUrl(AppConfig.reviewUploadBase + fn)));
                context.startActivity(i);
            }
        });
        return attachmentView;
    }
}
