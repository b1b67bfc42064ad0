/*
 * Backs a grid of photos chosen for upload, with a trailing add tile until maxCount images are
 * present. Each cell is sized square from the screen width minus 50 dp, divided by columnCount.
 * Images load from the local file path when one is set, otherwise from the remote path under the
 * upload base URL. Tapping a cell's remove button reports that cell's position to the
 * ImageRemoveListener.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import listener.ImageRemoveListener;
import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseListAdapter;
import com.talvero.store.model.UploadImage;

import java.io.File;

public class UploadPhotoAdapter extends BaseListAdapter<UploadImage> {

    ImageRemoveListener listener;

    int maxCount;

    int columnCount;

    public UploadPhotoAdapter(Context context, ImageRemoveListener imageRemoveListener, int max, int columns) {
        super(context);
        this.listener = imageRemoveListener;
        this.maxCount = max;
        this.columnCount = columns;
    }

    @Override
    public int getCount() {
        // One extra slot is kept for the add tile until the limit is reached. For example, max 6
        // with 4 images gives 5 cells, and with 6 images gives 6.
        int count = super.getCount() >= maxCount ? maxCount : super.getCount() + 1;
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UploadImageViewHolder uploadImageViewHolder;
        // The holder stores itself as the view's tag in its constructor, and reused views read it
        // back here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.upload_photos_select_share_pic_item, null);
            uploadImageViewHolder = new UploadImageViewHolder(convertView);
        } else {
            uploadImageViewHolder = (UploadImageViewHolder) convertView.getTag();
        }

        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) uploadImageViewHolder.rootView.getLayoutParams();
        // For example, a 1080 px screen at density 3 with three columns gives (1080 - 150) / 3 =
        // 310 px per side. Integer division drops any remainder, and columnCount must not be 0.
        rootParams.width = (AppUtils.getScreenWidth(context) - AppUtils.dip2px(context,50)) / columnCount;
        rootParams.height = (AppUtils.getScreenWidth(context) - AppUtils.dip2px(context,50)) / columnCount;
        uploadImageViewHolder.rootView.setLayoutParams(rootParams);

        if (getItems() != null && getItems().size() != 0) {
            // A cell shows an image when the list is full or when its position comes before the
            // end of the list. The cell at the position equal to the image count is the add tile.
            if (getItems().size() >= maxCount || position != getItems().size()) {
                uploadImageViewHolder.imageLayout.setVisibility(View.VISIBLE);
                uploadImageViewHolder.addImageButton.setVisibility(View.GONE);
                UploadImage image = getItems().get(position);
//                在本地上传url和网络上传url判断
                if(!TextUtils.isEmpty(image.getLocalUrl())){
                    Glide.with(context).load(new File(image.getLocalUrl())).into(uploadImageViewHolder.selectImage);
                }else{
                    Glide.with(context).load(AppConfig.rmaUploadBase + image.getUrl()).into(uploadImageViewHolder.selectImage);
                }
            } else {
                uploadImageViewHolder.imageLayout.setVisibility(View.GONE);
                uploadImageViewHolder.addImageButton.setVisibility(View.VISIBLE);
            }
        } else {
            uploadImageViewHolder.imageLayout.setVisibility(View.GONE);
            uploadImageViewHolder.addImageButton.setVisibility(View.VISIBLE);
        }

        //移除按钮设置
        uploadImageViewHolder.removeButton.setTag(position);
        // The position is read from the tag at click time, so recycled views report their current
        // cell. The first argument is always 0.
        uploadImageViewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageRemoved(0, (Integer) view.getTag());
                }
            }
        });
        return convertView;

    }

    /**
     * Finds the cell's views once and registers itself as the view tag for reuse in getView.
     */
    private class UploadImageViewHolder {
        private final ImageView selectImage;
        private final ImageView removeButton;
        private final RelativeLayout imageLayout;
        private final ImageView addImageButton;
        private final RelativeLayout rootView;


        public UploadImageViewHolder(View view) {
            selectImage = (ImageView) view.findViewById(R.id.selectImg);
            imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
            removeButton = (ImageView) view.findViewById(R.id.removeBtn);
            rootView = (RelativeLayout) view.findViewById(R.id.rootView);
            addImageButton = (ImageView) view.findViewById(R.id.addImage);
            view.setTag(this);
        }
    }

}
