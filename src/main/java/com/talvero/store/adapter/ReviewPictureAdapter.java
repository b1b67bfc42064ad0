/*
 * Backs a list of review attachments given as path strings. A path ending in an image extension
 * shows a Glide thumbnail that opens ImagePreviewActivity on the full list; any other path shows a
 * text row that opens the file through an ACTION_VIEW intent. Every URL is the path appended to
 * reviewUploadBase, or to advisoryUploadBase when useAlternateHost is true.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.activity.ImagePreviewActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.util.MLog;

import java.util.ArrayList;

import app.util.AppUtils;

public class ReviewPictureAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setPictureUrls is called.
     */
    private String[] pictureUrls = new String[0];
    private boolean useAlternateHost = false;
    private final Context context;

    public ReviewPictureAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the array and refreshes the list; the array must not be null, since getCount reads
     * its length.
     */
    public void setPictureUrls(String[] PictureUrls) {
        this.pictureUrls = PictureUrls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictureUrls.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView reviewsPicture;
        TextView docText = null;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.reviews_picture_item, null);
            reviewsPicture = (ImageView) convertView.findViewById(R.id.reviewsPicture);
            docText = (TextView) convertView.findViewById(R.id.docText);
            // Only the ImageView is kept as the tag, so docText is looked up again on every call.
            convertView.setTag(reviewsPicture);
        }else {
            reviewsPicture = (ImageView) convertView.getTag();
            docText = (TextView) convertView.findViewById(R.id.docText);
        }
        // The match is a case-sensitive suffix check, so "a.JPG" falls to the text branch.
        if (pictureUrls[position].endsWith("jpg") || pictureUrls[position].endsWith("png") || pictureUrls[position].endsWith("jpeg") || pictureUrls[position].endsWith("gif") || pictureUrls[position].endsWith("bmp")){
            String url;
            if (useAlternateHost) {
                url = AppConfig.advisoryUploadBase + pictureUrls[position];
            } else {
                url = AppConfig.reviewUploadBase + pictureUrls[position];
            }
            // Glide shows the small loading drawable until the image arrives.
            Glide.with(context).load(url).placeholder(R.drawable.icon_loading_pic_small).into(reviewsPicture);
            if (docText !=null){
                docText.setVisibility(View.GONE);
            }
            // Both views' visibility is set in each branch because a recycled row may carry the
            // other kind's state.
            reviewsPicture.setVisibility(View.VISIBLE);
            reviewsPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every entry is added, non-image ones too, so the list index matches
                    // pictureUrls and position. The prefix follows useAlternateHost, as for the thumbnail.
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < pictureUrls.length; i++) {
                        list.add((useAlternateHost ? AppConfig.advisoryUploadBase : AppConfig.reviewUploadBase)+pictureUrls[i]);
                    }
                    ImagePreviewActivity.IntentLauncher.launchWithList(context,list,position);
                }
            });
        }else {
            if (docText !=null){
                docText.setVisibility(View.VISIBLE);
            }
            reviewsPicture.setVisibility(View.GONE);
            docText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An intent with only an action and a URI lets the system choose an app to
                    // open the file.
                    Intent intent=new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    if (useAlternateHost) {
                        // Only the host prefix differs between the two branches; formatUrl is
                        // applied to the joined URL before it is parsed.
                        MLog.logInfoWithTag("webviewsdf","======" +AppUtils.formatUrl(AppConfig.advisoryUploadBase +pictureUrls[position]));
                        intent.setData(Uri.parse(AppUtils.formatUrl(AppConfig.advisoryUploadBase +pictureUrls[position])));
                    } else {
                        MLog.logInfoWithTag("webviewsdf","======"+AppUtils.formatUrl(AppConfig.reviewUploadBase +pictureUrls[position]));
                        intent.setData(Uri.parse(AppUtils.formatUrl(AppConfig.reviewUploadBase +pictureUrls[position])));
                    }
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
}
