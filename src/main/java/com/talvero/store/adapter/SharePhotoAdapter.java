/*
 * Backs a grid of picked photos followed by an "add" tile. It caps the tile count at maxCount and
 * sizes each tile as a square from the screen width and column count. Views are reused through a
 * holder stored in each view's tag. The remove button reports the tapped position to the listener
 * supplied at construction.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.BaseListAdapter;

import java.io.File;

import listener.ImageRemoveListener;
import app.util.AppUtils;

public class SharePhotoAdapter extends BaseListAdapter<String> {

    ImageRemoveListener listener;
    int maxCount;
    int columnCount;
    
    public SharePhotoAdapter(Context mContext, ImageRemoveListener listener, int maxCount, int columnCount) {
        super(mContext);
        this.listener = listener;
        this.maxCount = maxCount;
        this.columnCount = columnCount;
    }
    
    /**
     * The count is the item count plus one add tile, capped at maxCount. With maxCount 9: 3 photos
     * give 4 tiles, and 9 or more give 9 tiles with no add tile.
     */
    @Override
    public int getCount() {
        int count = super.getCount();
        if (count >= maxCount) {
            return maxCount;
        }
        return super.getCount() + 1;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoHolder holder;
        if (convertView == null) {
            // Inflated without a parent. The holder's constructor puts itself in the view's tag,
            // which the else branch reads back.
            convertView = inflater.inflate(R.layout.upload_photos_select_share_pic_item, null);
            holder = new PhotoHolder(convertView);
        }
        else {
            holder = (PhotoHolder) convertView.getTag();
        }
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) holder.rootLayout.getLayoutParams();
        // Square tiles split the width left after 60 dp across the columns. For example, a 1080
        // width with 60 dp = 180 px and 3 columns gives (1080 − 180) / 3 = 300 px per side.
        imageLayoutParams.width = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 60)) / columnCount;
        imageLayoutParams.height = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 60)) / columnCount;
        holder.rootLayout.setLayoutParams(imageLayoutParams);
        // With no photos, the single tile is the add tile.
        if (getItems() == null || getItems().size() == 0) {
            holder.imageLayout.setVisibility(View.GONE);
            holder.addImage.setVisibility(View.VISIBLE);
            
        }
        else {
            // The slot just past the last photo becomes the add tile, but only while fewer than 10
            // photos are held. Other positions load the photo from its local file path.
            if (getItems().size() < 10 && position == getItems().size()) {
                holder.imageLayout.setVisibility(View.GONE);
                holder.addImage.setVisibility(View.VISIBLE);
                
            }
            else {

                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.addImage.setVisibility(View.GONE);
                String imagePath = getItems().get(position);
                Glide.with(context).load(new File(imagePath)).into(holder.selectImage);
            }
        }
        // Position is tagged on every tile and read on click. The listener receives 0 as its first
        // argument and the tapped position as its second.
        holder.removeButton.setTag(position);
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageRemoved(0, (Integer) v.getTag());
                }
            }
        });
        return convertView;
    }
    
    private static class PhotoHolder {
        
        private final ImageView selectImage;
        private final RelativeLayout imageLayout;
        private final ImageView removeButton;
        private final RelativeLayout rootLayout;
        private final ImageView addImage;
    
        public PhotoHolder(View view) {
            selectImage = view.findViewById(R.id.selectImg);
            imageLayout = view.findViewById(R.id.imageLayout);
            removeButton = view.findViewById(R.id.removeBtn);
            rootLayout = view.findViewById(R.id.rootView);
            addImage = view.findViewById(R.id.addImage);
            view.setTag(this);
        }
    }
}
