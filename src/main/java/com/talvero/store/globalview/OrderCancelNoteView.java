/*
 * Shows a cancellation note whose "click here" text is underlined and opens a help page in
 * WebViewActivity. The page address is picked once in initView from the app language's short name,
 * so a language change after construction is not reflected. Only the constructor taking an
 * AttributeSet calls initView; the one-argument constructor leaves the text without a click
 * handler.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.MyApplication;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.view_order_cancel_note)
public class OrderCancelNoteView extends FrameViewGroup {
    @BindView
    TextView mClickHere;
    String url;

    public OrderCancelNoteView(Context context) {
        super(context);
    }

    private void initView(){
        // Eight language codes get their own page. Any other code falls to the default, which is
        // the same page as "en".
        String way = MyApplication.getInstance().getLanguage().getShortName();
                switch (way){
                    case "en":
                        url = "https://www.shop.example/help/index-id-1079-childcat-1643.html?source=app";
                        break;
                    case "de":
                        url = "https://www.shop.example/de/help/index-id-656-childcat-358.html?source=app";
                        break;
                    case "es":
                        url = "https://www.shop.example/es/help/index-id-284-childcat-294.html?source=app";
                        break;
                    case "fr":
                        url = "https://www.shop.example/fr/help/index-id-226-childcat-230.html?source=app";
                        break;
                    case "it":
                        url = "https://www.shop.example/it/help/index-id-356-childcat-98.html?source=app";
                        break;
                    case "pt":
                        url = "https://www.shop.example/pt/help/index-id-1029-childcat-1755.html?source=app";
                        break;
                    case "ru":
                        url = "https://www.shop.example/ru/help/index-id-382-childcat-162.html?source=app";
                        break;
                    case "ja":
                        url = "https://www.shop-jp.example/help/index-id-612-childcat-422.html?source=app";
                        break;
                    default:
                        url = "https://www.shop.example/help/index-id-1079-childcat-1643.html?source=app";
                        break;
                }

        // setFlags replaces the paint's flags with underline alone, so anti-aliasing is turned
        // back on after it.
        mClickHere.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );
        mClickHere.getPaint().setAntiAlias(true);
        mClickHere.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(),WebViewActivity.class);
                intent.putExtra("title",getContext().getString(R.string.KEYNAME_1545725365c1));
                intent.putExtra("home",true);
                intent.putExtra("way",true);
                intent.putExtra("content",url);
                getContext().startActivity(intent);
            }
        });
    }

    public OrderCancelNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
}
