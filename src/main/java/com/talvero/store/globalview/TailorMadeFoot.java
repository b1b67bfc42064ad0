/*
 * Serves as an XRefreshView footer whose callbacks do nothing; it reports itself as never showing
 * and zero pixels high. setContent fills it with a picture and a text description taken from HTML.
 * It parses the HTML with Jsoup, collects values from <p> elements, picks a picture address and
 * joins the rest into the description. The picture is loaded with Glide, and its height ratio is
 * set from the loaded bitmap so the image keeps its aspect.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.target.Target;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.BindView;
import app.annotation.ContentView2;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

@ContentView2(R.layout.tailor_made_foot)
public class TailorMadeFoot extends FrameViewGroup implements IFooterCallBack {

	@BindView
	DynamicHeightImageView mFootPicture;
	@BindView TextView mFootDesc;

	public TailorMadeFoot(Context context) {
		super(context, null);
	}

	@Override
	public void show(boolean success) {

	}

	@Override
	public void onStateFinish(boolean success) {

	}

	@Override
	public void onStateReady() {

	}

	@Override
	public void onStateRefreshing() {

	}

	@Override
	public boolean isShowing() {
		return false;
	}

	@Override
	public void onReleaseToLoadMore() {

	}

	@Override
	public void onStateComplete() {

	}

	@Override
	public void callWhenNotAutoLoadMore(XRefreshView refreshLayout) {

	}

	@Override
	public int getFooterHeight() {
		return 0;
	}

	public void setContent(String sizePic, String html){
		List<String> content = new ArrayList<>();
		String picUrl = null;
		// Empty or null HTML returns without touching either view, even if sizePic is given.
		if(!TextUtils.isEmpty(html)){
			// collect the "src" and "#text" attributes of every <p> and of its children and grandchildren
			for(Element Content : Jsoup.parse(html).select("p")){
				// Only the paragraph, its direct children and their children are read. A node with
				// children contributes only through them, and deeper nodes are skipped. Each node
				// adds its "src" value, or failing that its "#text" attribute, or nothing.
				if(Content.childNodeSize() > 0){
					for(Node node : Content.childNodes()){
						if(node.childNodeSize() > 0){
							for(Node nodeChild : node.childNodes()){

								if(nodeChild.attributes().hasKey("src")){
									content.add(nodeChild.attributes().get("src"));
								}else if(nodeChild.attributes().hasKey("#text")){
									content.add(nodeChild.attributes().get("#text"));
								}
							}
						}else{
							if(node.attributes().hasKey("src")){
								content.add(node.attributes().get("src"));
							}else if(node.attributes().hasKey("#text")){
								content.add(node.attributes().get("#text"));
							}
						}
					}
				}else{
					if(Content.attributes().hasKey("src")){
						content.add(Content.attributes().get("src"));
					}else if(Content.attributes().hasKey("#text")){
						content.add(Content.attributes().get("#text"));
					}
				}
			}
			if(!TextUtils.isEmpty(sizePic)){
				picUrl = AppConfig.IMAGE_HOST + sizePic;
			}

			// a value containing "www." is taken as the picture, the rest becomes the description
			String img = "";
			for(String imgPath : content){
				if(imgPath.indexOf("www.") != -1){
					picUrl = imgPath;
				}else{
					// Each other value ends with a newline, so "A" and "B" give "A\nB\n".
					img = img + imgPath + "\n";
				}
			}

			if(TextUtils.isEmpty(picUrl)){
				mFootPicture.setVisibility(GONE);
			}else{
				mFootPicture.setVisibility(VISIBLE);
				Glide.with(this)
						.asBitmap()
						.load(picUrl)
						.placeholder(R.drawable.icon_loading_pic_small)
						.listener(new RequestListener<Bitmap>() {
			            @Override
			            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
			                return false;
			            }

			            @Override
			            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
			                View view = ((ViewTarget<?, ?>)target).getView();
			                if(view != null){
			                    try{
			                        DynamicHeightImageView imageView = (DynamicHeightImageView)view;

			                        // Height over width, e.g. 400 / 800 = 0.5, lets the view scale
			                        // its height to its width.
			                        double picHeight = 1.0 * resource.getHeight() / resource.getWidth() * 1.0;

			                        imageView.setHeightRatio(picHeight);
			                    }catch (Exception e){
			                        e.printStackTrace();
			                    }
			                }
			                // Returning false lets Glide still put the bitmap into mFootPicture.
			                return false;
			            }
			        }).into(mFootPicture);
			}
			// An empty description leaves the previous text in place.
			if(!TextUtils.isEmpty(img)){
				mFootDesc.setText(img);
			}
		}
	}
}
