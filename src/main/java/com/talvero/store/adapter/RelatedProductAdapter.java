package com.talvero.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.listener.ImageDeleteListener;
import com.talvero.store.model.LookbookOrderBean;

import java.util.List;

/**
 * The products related to a lookbook post being written (CreatLookBookActivity): picture and name
 * with a remove button, which tells the delete listener.
 */
public class RelatedProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the adapter sees the owner's removals once it is notified.
     */
    private final List<LookbookOrderBean> products;
    private final Context context;
    private ImageDeleteListener deleteListener;

    public RelatedProductAdapter(List<LookbookOrderBean> products, Context context) {
        this.products = products;
        this.context = context;
    }

    public void setDeleteListener(ImageDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lookbook_product, parent, false);
        // A plain holder; views are looked up with findViewById at every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        LookbookOrderBean item = products.get(position);
        ImageView picture = holder.itemView.findViewById(R.id.product_picture);
        Glide.with(context).load(AppConfig.largeImageBase + item.getPictureUrl()).into(picture);
        ((TextView) holder.itemView.findViewById(R.id.product_name)).setText(item.getProductName());
        ImageView remove = holder.itemView.findViewById(R.id.product_check);
        // The check icon is replaced by the clear icon on every bind, so in this list the layout's
        // check view acts as a remove button.
        remove.setImageResource(R.drawable.ic_clear_feed);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // getAdapterPosition is read at click time instead of capturing position, so
                    // the index reflects earlier removals. It can be NO_POSITION (-1) while a
                    // layout is pending. The first argument is always 0.
                    deleteListener.onItemRemoved(0, holder.getAdapterPosition());
                }
            }
        });
    }
}
