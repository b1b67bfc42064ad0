/*
 * Binds a list of CombolDealbean into combo rows and passes user actions out by position. The list
 * is held as passed; the adapter only reads the beans, and the caller updates their selection and
 * sku data and then notifies. Row 0 is priced differently from the other rows. Each row's tick and
 * options text reflect the bean's select flag and sku data. The ComboActionListener receives the
 * row's current adapter position, either for a tick toggle or to open the option dialog.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.adapter.callback.ComboActionListener;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.CombolDealbean;
import com.talvero.store.model.CommentSKUData;

import java.util.List;

/**
 * The products of a combo deal: picture, name, price (the first row, the product itself, at its
 * own price; the others at their additional price with their own price struck through), a tick
 * and the chosen options. A tap on the tick or the options goes to the action listener.
 */
public class ComboDealAdapter extends RecyclerView.Adapter<ComboDealAdapter.ComboHolder> {

    private final List<CombolDealbean> data;
    private final Context context;
    private ComboActionListener actionListener;

    public ComboDealAdapter(Context context, List<CombolDealbean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Same as the other constructor, with the arguments in the other order.
     */
    public ComboDealAdapter(List<CombolDealbean> data, Context context) {
        this(context, data);
    }

    public void setActionListener(ComboActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ComboHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ComboHolder(LayoutInflater.from(context).inflate(R.layout.combo_deal_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ComboHolder holder, int position) {
        CombolDealbean bean = data.get(position);
        MyApplication app = MyApplication.getInstance();
        Glide.with(context).load(AppConfig.largeImageBase + bean.getFirstPictureUrl()).into(holder.image);
        holder.name.setText(bean.getProductName());
        // Row 0 is the deal's own product and shows only its own price. Every other row shows the
        // additional price it adds to the combo, with its normal price struck through beside it.
        if (position == 0) {
            holder.price.setText(app.formatConvertedPrice(bean.getProductPrice()));
            // Visibility is set in both branches because a recycled holder may have shown a struck
            // price for another row.
            holder.oldPrice.setVisibility(View.GONE);
        } else {
            holder.price.setText(app.formatConvertedPrice(bean.getAdditionalPrice()));
            holder.oldPrice.setVisibility(View.VISIBLE);
            holder.oldPrice.setText(app.formatConvertedPrice(bean.getProductPrice()));
            // The flag is OR-ed in, so the view's other paint flags are kept.
            holder.oldPrice.setPaintFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.check.setChecked(bean.isSelect());
        CommentSKUData sku = bean.getSkuData();
        // With no sku data the row shows the "select" prompt. Otherwise it shows the selected
        // label and the quantity, so a buyNum of 2 gives the label followed by " x2".
        holder.options.setText(sku == null ? context.getString(R.string.select)
                : context.getString(R.string.SELECTED) + " x" + sku.getBuyNum());
        holder.check.setOnClickListener(v -> {
            if (actionListener != null) {
                // The position is read at click time, not captured at bind time, so a row that has
                // moved since binding reports where it is now. It is -1 (NO_POSITION) while the
                // row is being removed.
                actionListener.onItemCheckChanged(holder.getAdapterPosition());
            }
        });
        holder.options.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.openSkuDialog(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    static class ComboHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;
        final TextView oldPrice;
        final TextView options;
        final CheckBox check;

        ComboHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.mComboImage);
            name = itemView.findViewById(R.id.mComboName);
            price = itemView.findViewById(R.id.mComboPrice);
            oldPrice = itemView.findViewById(R.id.mComboOldPrice);
            options = itemView.findViewById(R.id.mComboOptions);
            check = itemView.findViewById(R.id.mComboCheck);
        }
    }
}
