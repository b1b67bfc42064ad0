/*
 * Inflated from the layout named in ContentView2. Three setters fill or toggle its bound views:
 * the HTML results line, the no-results suggestion line and the whole content row.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.store.R;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;

import app.annotation.BindView;
import app.annotation.ContentView2;

/**
 * Header of the older product list's grid (NewFilterProductListActivity): the number of results
 * and what they are for (HTML), and, when a search was replaced by a suggestion, a line saying
 * the words searched found nothing.
 */
@ContentView2(R.layout.view_results_header)
public class ResultsHeaderView extends FrameViewGroup {
    @BindView
    LinearLayout mResultsLay;
    @BindView
    TextView mSuggestionText;
    @BindView
    TextView mResultsText;

    public ResultsHeaderView(Context context) {
        this(context, null);
    }

    public ResultsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The results line, in HTML (for example "12 results for <b>'Dresses'</b>"). */
    public void setData(String html) {
        mResultsText.setText(Html.fromHtml(html));
    }

    /** Shows that searched found nothing; the results that follow are for suggestion instead. */
    public void setSuggestion(String searched, String suggestion) {
        // The searched words go into the resource string before the HTML is parsed, so markup in
        // the resource applies. Nothing here hides the line again once it is shown.
        mSuggestionText.setText(Html.fromHtml(getContext().getString(R.string.SEARCH_NO_RESULTS, searched)));
        mSuggestionText.setVisibility(View.VISIBLE);
    }

    /** Shows or hides the header's content (the header row itself stays in the list). */
    public void setVisibile(int visibility) {
        mResultsLay.setVisibility(visibility);
    }
}
