package com.talvero.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.activity.lookbook.LookBookFullImageActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.LookBookDetailBean;
import com.talvero.store.model.PictureSize;

import java.util.List;

/**
 * The lookbook detail list: a header (author, time, text), the pictures at their own aspect ratio
 * ("width*height" in PictureSize.size), and an optional footer (the product card). Tapping a
 * picture opens it full screen.
 */
public class LookBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_FOOTER = 2;

    private final List<PictureSize> pictures;
    private final Context context;
    private View headerView;
    private View footerView;
    private LookBookDetailBean lookBookDetail;

    public LookBookAdapter(List<PictureSize> pictures, Context context) {
        this.pictures = pictures;
        this.context = context;
    }

    /** The header row; the list is given so the header spans its width. */
    public void setHeaderView(View headerView, RecyclerView recyclerView) {
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.headerView = headerView;
        // The whole list is refreshed because adding the header changes the count and shifts every
        // picture position by one.
        notifyDataSetChanged();
    }

    public void setLookBookDetail(LookBookDetailBean lookBookDetail) {
        this.lookBookDetail = lookBookDetail;
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * This does not notify the list, so call refreshFooter afterwards for the extra row to be
     * counted and drawn.
     */
    public void setFooterView(View footerView) {
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.footerView = footerView;
    }

    public void removeFooterView() {
        footerView = null;
        notifyDataSetChanged();
    }

    public void refreshFooter() {
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + pictures.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // Example: with a header and 3 pictures, position 0 is the header, 1 to 3 are pictures 0
        // to 2, and 4 is the footer. Any position past the pictures is treated as the footer.
        return position - headerCount() < pictures.size() ? TYPE_PICTURE : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = headerView;
        } else if (viewType == TYPE_FOOTER) {
            view = footerView;
        } else {
            ImageView image = new ImageView(parent.getContext());
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view = image;
        }
        // The same header or footer View is handed out each time a holder is created, so it is
        // first detached from any earlier parent. RecyclerView refuses a child that already has a
        // parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) != TYPE_PICTURE) {
            return;
        }
        // Subtracts the header row so that index addresses the pictures list. It is final because
        // the click listener captures it.
        final int index = position - headerCount();
        PictureSize picture = pictures.get(index);
        ImageView image = (ImageView) holder.itemView;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = image.getLayoutParams();
        String[] size = picture.getSize() == null ? new String[0] : picture.getSize().split("\\*");
        try {
            // Scales the screen width by the picture's ratio. For example, "600*900" on a
            // 1080-pixel-wide screen gives 1080*900/600 = 1620. A size without exactly two parts
            // falls back to WRAP_CONTENT.
            params.height = size.length == 2 ? width * Integer.parseInt(size[1].trim()) / Integer.parseInt(size[0].trim())
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
        } catch (NumberFormatException | ArithmeticException e) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        image.setLayoutParams(params);
        Glide.with(context).load(AppConfig.reviewImageMediumBase + picture.getPictureUrl())
                .placeholder(R.drawable.layer_img_default).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lookBookDetail == null) {
                    return;
                }
                Intent intent = new Intent(context, LookBookFullImageActivity.class);
                intent.putExtra("position", index);
                // Passes the tapped picture's index and the whole detail bean, together with the
                // base URL these pictures were loaded from.
                intent.putExtra("tempData", lookBookDetail);
                intent.putExtra("URL", AppConfig.reviewImageMediumBase);
                context.startActivity(intent);
            }
        });
    }
}
