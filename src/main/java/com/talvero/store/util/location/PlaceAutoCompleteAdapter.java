/*
 * ArrayAdapter that ignores its built-in item storage and serves getCount and getItem from its own
 * results list, which only its Filter fills. performFiltering runs on a worker thread and calls
 * predict, publishResults replaces results on the UI thread and notifies the dropdown. predict,
 * which here always returns an empty list, is the single source of suggestions and is protected,
 * so a subclass can supply them.
 */
package com.talvero.store.util.location;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Street suggestions for an AutoCompleteTextView, limited to one country. The suggestions are the
 * Places service's predictions for the typed text; picking one gives its place id, which the form
 * fetches. Without a prediction source (the service cannot be reached) the list stays empty and
 * the street is typed in full.
 */
public class PlaceAutoCompleteAdapter extends ArrayAdapter<PlaceAutoCompleteAdapter.Prediction> implements Filterable {

    /** One suggestion: the place id and the text shown. */
    public static class Prediction {
        /**
         * Kept so that the picked row can be resolved to a place; it is never shown.
         */
        private final String placeId;
        private final String text;

        public Prediction(String placeId, String text) {
            this.placeId = placeId;
            this.text = text;
        }

        public String getPlaceId() {
            return placeId;
        }

        @Override
        public String toString() {
            // ArrayAdapter shows this text in the row, and convertResultToString puts it into the
            // field after a pick.
            return text;
        }
    }

    private final PlacesClient placesClient;
    /**
     * Not final so that setCountryCode can switch the country for later queries.
     */
    private String countryCode;
    /**
     * Replaces ArrayAdapter's own items; it is written only in publishResults, on the UI thread.
     */
    private final List<Prediction> results = new ArrayList<>();

    public PlaceAutoCompleteAdapter(Context context, PlacesClient placesClient, String countryCode) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.placesClient = placesClient;
        this.countryCode = countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Prediction getItem(int position) {
        // position must lie within results; anything outside throws IndexOutOfBoundsException.
        return results.get(position);
    }

    /** Predictions for the text in countryCode; none without the Places service. */
    protected List<Prediction> predict(CharSequence text) {
        return new ArrayList<>();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults out = new FilterResults();
                // A null constraint (the field was cleared) or a missing client gives an empty
                // list without calling predict.
                List<Prediction> list = constraint == null || placesClient == null ? new ArrayList<Prediction>() : predict(constraint);
                out.values = list;
                out.count = list.size();
                return out;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Cleared first so that each query replaces the previous suggestions instead of
                // adding to them.
                results.clear();
                if (filterResults != null && filterResults.values != null) {
                    results.addAll((List<Prediction>) filterResults.values);
                }
                // An empty result is reported as invalidated and a non-empty one as changed, so
                // observers can tell "no suggestions" from "new suggestions".
                if (results.isEmpty()) {
                    notifyDataSetInvalidated();
                } else {
                    notifyDataSetChanged();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // A null pick puts an empty string into the field.
                return resultValue == null ? "" : resultValue.toString();
            }
        };
    }
}
