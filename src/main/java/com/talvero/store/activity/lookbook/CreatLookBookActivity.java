/*
 * Builds and posts a lookbook entry from a comment, up to 10 picked and compressed images, tags
 * from a tag chooser and related products from LookBookChoseProductActivity. Each picker screen
 * returns its result through onActivityResult, keyed by request codes 123, 125 and 126. The Done
 * action checks the inputs, then drives sequential uploads through a Handler. Message 1 starts the
 * run, and each message 2 uploads the image at uploadIndex. Every successful upload callback
 * advances uploadIndex and sends message 2 again. Once every image has been tried, submitComment
 * sends the collected server paths with the text, tags and product ids.
 */
package com.talvero.store.activity.lookbook;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.loopj.android.http.RequestParams;
import com.talvero.store.R;
import com.talvero.store.adapter.PictureGridAdapter;
import com.talvero.store.adapter.RelatedProductAdapter;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.listener.ImageDeleteListener;
import com.talvero.store.model.ChooseTagsBean;
import com.talvero.store.model.LookbookOrderBean;
import com.talvero.store.util.EventTracker;
import app.util.AppUtils;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollGridView;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.core.FileBatchCompressEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.activity_creat_look_book)
public class CreatLookBookActivity extends BaseActivity implements ImageDeleteListener {



	@BindView
	NonScrollGridView mPictureList;

	@BindView
	TextView mCount;

	@BindView
	LinearLayout mChooseTag;

	@BindView
	TagView mTagGroup;

	@BindView
	LinearLayout mChoseRelate;
	@BindView
	RecyclerView mRelatedList;

	@BindView
	EditText mContent;

	@BindView
	TextView mTagCount;

	/**
	 * Original picker paths, handed back to the picker as the current selection. Kept
	 * index-aligned with compressedImagePaths because onItemRemoved drops the same position from
	 * both.
	 */
	private final List<String> selectedImagePaths = new ArrayList<>(10);



	@BindView
	HeadView mHeadView;

	private PictureGridAdapter pictureAdapter;
	RelatedProductAdapter relatedAdapter;

	ISListConfig imageConfig;

	/**
	 * Not final because a tag-chooser result replaces the whole list. Its size, capped in the UI
	 * at 5, drives both the "n/5" counter and whether the chooser row is shown.
	 */
	private List<ChooseTagsBean> selectedTags = new ArrayList<>(5);

	/**
	 * Shared with relatedAdapter, so changes are made in place (remove, clear/addAll) rather than
	 * by reassigning.
	 */
	private final List<LookbookOrderBean> relatedProducts = new ArrayList<>(10);

	/**
	 * Compression outputs, aligned with selectedImagePaths. These are the files shown in the grid,
	 * size-checked and uploaded.
	 */
	private final List<String> compressedImagePaths = new ArrayList<>(10);

	/**
	 * Server file paths gathered during one upload run; submitComment joins them into the picture
	 * array.
	 */
	private final List<String> uploadedImageUrls = new ArrayList<>(10);

	/**
	 * Index into compressedImagePaths of the next file to upload; only a successful upload
	 * response advances it.
	 */
	private int uploadIndex = 0;



	@Override
	protected void initListeners() {
	}

	@Override
	protected void initView() {
		hideSoftKeyboard();
		mHeadView.setTitle(getString(R.string.str_upload_photos));
		mHeadView.setRightText(getString(R.string.PRODUCT_BOTTOM_BUTTON_DONE));
		mHeadView.setLeftIcon(R.drawable.close);
		// The null guards keep adapters and listeners from being created twice if initView runs
		// again.
		if (pictureAdapter == null) {
			pictureAdapter = new PictureGridAdapter(this);
			pictureAdapter.setDeleteListener(this);
			mPictureList.setAdapter(pictureAdapter);
		}
		if (relatedAdapter == null) {
			relatedAdapter = new RelatedProductAdapter(relatedProducts, this);
			LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

			mRelatedList.setLayoutManager(layoutManager);
			mRelatedList.setAdapter(relatedAdapter);
			relatedAdapter.setDeleteListener(new ImageDeleteListener() {
				@Override
				public void onItemRemoved(int type, int position) {
					// Only type 0 removes an entry. The position indexes relatedProducts directly,
					// and the counter is refreshed, e.g. 4 products minus one gives "3/10".
					if (type == 0) {
						relatedProducts.remove(position);
						relatedAdapter.notifyDataSetChanged();
						mCount.setText(relatedProducts.size() + "/10");
					}

				}
			});
		}
		imageConfig = AppUtils.createImageConfig(this, 10);

		mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
			@Override
			public void onBackClick() {
				finish();
				overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
			}
		});
		// 提交
		mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
			@Override
			public void onActionClick() {
				// 验证参数的正确性
				if (mContent.getEditableText().toString().trim().equals("")) {
					showToast(getString(R.string.str_please_add_comment));
					return;
				}

				// This checks the adapter's paths, which are the compressed set, not the raw
				// picker selection.
				if (pictureAdapter.getImagePaths().size() <= 0) {
					// 请添加图片
					showToast(getString(R.string.str_please_add_pictures));
					return;
				}

				// This counts tag views in mTagGroup, which the result handler and the delete
				// listener keep in step with selectedTags.
				if (mTagGroup.getChildCount() <= 0) {
					// 请添加至少一个tag
					showToast(getString(R.string.str_please_add_tags));
					return;
				}

				if (relatedProducts == null || relatedProducts.size() == 0) {
					// 请添加产品
					showToast(getString(R.string.str_please_add_related_product));
					return;
				}

				// Resetting here makes each Done press start a fresh upload run from the first
				// image.
				uploadedImageUrls.clear();
				uploadIndex = 0;
				if (compressedImagePaths != null && compressedImagePaths.size() > 0) {
					for (int i = 0; i < compressedImagePaths.size(); i++) {
						String imgUrl = compressedImagePaths.get(i);
						if (!TextUtils.isEmpty(imgUrl)) {
							File file = new File(imgUrl);
							if (file.exists()) {
								try {
									long size = AppUtils.getFileSize(file);
									MLog.logInfoWithTag("sdfwef", "========" + size);

									// 5 * 1024 * 1024 = 5,242,880 bytes. Any one larger compressed
									// file aborts the whole submit. If getFileSize throws, the
									// exception is only printed and that file passes the check.
									if (size > 5 * 1024 * 1024) {
										showToast(getString(R.string.PRODUCT_DETAIL_WRITE_LABEL_TIP_1));
										return;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}

				// Validation passed, so message 1 starts the upload chain on the main-thread
				// handler.
				handler.sendEmptyMessage(1);
				EventTracker.trackEvent("Upload_photo", CreatLookBookActivity.this);
			}
		});

		mPictureList.setOnItemClickListener((new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only a tap on the last grid position opens the picker, and only while fewer than
				// 10 compressed images exist. The current selection is passed so the picker starts
				// preselected.
				if (compressedImagePaths.size() < 10 && position == pictureAdapter.getCount() - 1) {
					com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(CreatLookBookActivity.this, imageConfig, 123,
							selectedImagePaths);
				}
			}
		}));

		mTagGroup.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
			@Override
			public void onTagDeleted(TagView view, Tag tag, int position) {
				// The view and the list are removed at the same position so the tag views and
				// selectedTags stay aligned. The visibility and counter rule matches the one
				// applied after a tag-chooser result.
				view.remove(position);
				selectedTags.remove(position);
				if (selectedTags.size() >= 5) {
					mChooseTag.setVisibility(View.GONE);
				} else {
					mChooseTag.setVisibility(View.VISIBLE);
				}

				mTagCount.setText(selectedTags.size() + "/5");
			}
		});
	}

	@Override
	public void onItemRemoved(int type, int position) {
		// Removing the same index from both lists keeps the raw and compressed paths aligned for
		// later picker calls and uploads.
		if (type == 0) {
			selectedImagePaths.remove(position);
			compressedImagePaths.remove(position);
			pictureAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Uploads one file as multipart form data. Success requires the response's message to equal
	 * the literal string ["100001"]. On success, filePath is stored if present, uploadIndex
	 * advances, and message 2 continues the chain. On any failure the loading view closes, a toast
	 * is shown, and no further message is sent.
	 */
	private void uploadImage(final File file) {

		try {
			MLog.logInfoWithTag("开始上传图片", file.getAbsolutePath());
			RequestParams params = new RequestParams();
			params.put("fileData", file);
			params.put("fileType", "jpg");
			params.put("model", file.toString());
			params.put("source_en", "android");
			ApiClient.uploadFile(this, "fs/file/uploadComment.htm", params, new ApiCallback() {
				@Override
				public void onResponse(ApiResponse response) {
					if (response.isSuccess()) {
						JSONObject result = JSON.parseObject(response.getData().toString());
						if (result.containsKey("message") && result.getString("message").equalsIgnoreCase("[\"100001\"]")) {
							MLog.logInfoWithTag("图片上传成功", file.toString());
							if (result.containsKey("filePath")) {
								uploadedImageUrls.add(result.getString("filePath"));
							}
							uploadIndex++;
							handler.sendEmptyMessage(2);

						} else {
							dismissLoading();
							// 上传图片失败
							showToast(R.string.uplaod_image_fialure);
						}
					} else {
						dismissLoading();
						showToast(response.getData().toString());
					}
				}
			});
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Joins uploaded paths into a quoted array, e.g. a and b give "['a','b']". Tag ids and product
	 * ids are joined with a trailing comma, e.g. "7,9,".
	 */
	protected void submitComment(int index) {
		String pictureUrls = "";
		for (int i = 0; i < uploadedImageUrls.size(); i++) {
			if (i == uploadedImageUrls.size() - 1) {
				pictureUrls += ("'" + uploadedImageUrls.get(i) + "'");
			} else {
				pictureUrls += ("'" + uploadedImageUrls.get(i) + "'" + ",");
			}
		}

		pictureUrls = "[" + pictureUrls + "]";

		String selectedTagIds = "";
		for (int i = 0; i < selectedTags.size(); i++) {
			selectedTagIds += (selectedTags.get(i).getId() + ",");
		}

		String relatedProductIds = "";
		for (int i = 0; i < relatedProducts.size(); i++) {
			relatedProductIds += (relatedProducts.get(i).getProductId() + ",");
		}

		showLoading();
		ApiParams params = new ApiParams();
		params.put("pc.memberId", MyApplication.getInstance().getMemberId());
		params.put("pc.userIp", MyApplication.getInstance().getUserIp());
		params.put("pc.memberEmail", MyApplication.getInstance().getMemberEmail());
		params.put("pc.commentPictureUrlArr", pictureUrls);
		params.put("pc.commentContent", mContent.getEditableText().toString().trim());
		params.put("tagIds", selectedTagIds);
		params.put("pc.isComment", "2");

		params.put("relateProductIds", relatedProductIds);
		params.put("pc.productScore", "5");

		params.put("languageCode", MyApplication.getInstance().getLanguage().getLang());
		params.put("websiteId", MyApplication.getInstance().getWebsiteId());
		params.put("deviceType", "4");
		// A final copy lets the anonymous callback log the submitted product ids.
		final String finalRelatedProductIds = relatedProductIds;
		ApiClient.post(this, "products/productComment/createComment.htm", params, new ApiCallback() {
			@Override
			public void onResponse(ApiResponse response) {
				dismissLoading();
				if (response.isSuccess()) {
					JSONObject commentObject = JSON.parseObject(response.getData().toString());
					// Only a response carrying commentId opens the success screen and closes this
					// one; otherwise the loading view closes and nothing else happens.
					if (commentObject.containsKey("commentId")) {
						Intent intent = new Intent(CreatLookBookActivity.this, LookbookUploadPhotoSuccessActivity.class);
						intent.putExtra("commentId", commentObject.getString("commentId"));

						startActivity(intent);

						overridePendingTransition(R.anim.push_up_in, R.anim.quiet_fixedly);

						EventTracker.trackEventWithParam("Upload_success", CreatLookBookActivity.this, "productIds",
								finalRelatedProductIds);
						finish();
					}
				} else {
					showToast(response.getData().toString());
				}
			}
		});
	}

	@OnClick
	void mChooseTag() {
		Intent intent = new Intent(this, ChooseTagsActivity.class);
		// The current tags are sent so the chooser can show them; its answer comes back under
		// request code 125.
		intent.putExtra("selectTagsData", (Serializable) selectedTags);
		startActivityForResult(intent, 125);

	}

	@OnClick
	void mChoseRelate() {
		Intent intent = new Intent(this, LookBookChoseProductActivity.class);
		// The current products go out under "data", and the product screen returns its list under
		// the same key for request code 126.
		intent.putExtra("data", (Serializable) relatedProducts);
		startActivityForResult(intent, 126);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 123) {
			if (resultCode == RESULT_OK && data != null) {
				List<String> list = data.getStringArrayListExtra("result");

				// The selection is replaced before compression, so if compression fails the old
				// compressed list stays on screen while selectedImagePaths already holds the new
				// picks.
				selectedImagePaths.clear();
				selectedImagePaths.addAll(list);

				showLoading();
				// 压缩图片
				String[] files = new String[list.size()];

				Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

				// The array sized to the list lets toArray fill it in place, giving Tiny one
				// source path per picked image.
				FileBatchCompressEngine task = Tiny.getInstance().source(list.toArray(files)).batchAsFile();

				task.withOptions(options);

				task.batchCompress(new com.zxy.tiny.callback.FileBatchCallback() {
					@Override
					public void callback(boolean isSuccess, String[] outfiles, Throwable t) {
						dismissLoading();
						if (isSuccess) {
							compressedImagePaths.clear();
							compressedImagePaths.addAll(Arrays.asList(outfiles));
							pictureAdapter.setImagePaths(compressedImagePaths);
							pictureAdapter.notifyDataSetChanged();
						} else {
							System.out.println(t.getMessage());
						}
					}
				});
			}
		} else if (requestCode == 125) {
			if (resultCode == RESULT_OK && data != null) {
				// The returned list replaces selectedTags, and all tag views are rebuilt from it,
				// so deletions made in the chooser take effect.
				selectedTags = (List<ChooseTagsBean>) data.getSerializableExtra("data");

				mTagGroup.removeAll();

				for (int i = 0; i < selectedTags.size(); i++) {
					Tag tag = new Tag(selectedTags.get(i).getName());
					tag.radius = 50;
					tag.layoutColor = getResources().getColor(R.color.tag_color);
					tag.layoutBorderSize = 1;
					tag.tagTextColor = getResources().getColor(R.color.color_black);
					tag.layoutBorderColor = getResources().getColor(R.color.color_line);
					tag.deleteIndicatorColor = getResources().getColor(R.color.color_gray);
					tag.isDeletable = true;
					mTagGroup.addTag(tag);
				}

				// The chooser row is hidden once 5 or more tags are selected.
				if (selectedTags.size() >= 5) {
					mChooseTag.setVisibility(View.GONE);
				} else {
					mChooseTag.setVisibility(View.VISIBLE);
				}
				mTagCount.setText(selectedTags.size() + "/5");
			}
		} else if (requestCode == 126) {
			if (resultCode == RESULT_OK && data != null) {

				List<LookbookOrderBean> list = (List<LookbookOrderBean>) data.getSerializableExtra("data");
				// clear/addAll keeps the same list object the adapter holds. An empty or null
				// result leaves no products.
				relatedProducts.clear();
				if (list != null && list.size() > 0) {
					relatedProducts.addAll(list);
				}
				relatedAdapter.notifyDataSetChanged();
				mCount.setText(relatedProducts.size() + "/10");
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 queues message 2 before showing the loading view, so the first upload
				// starts only after this message returns.
				handler.sendEmptyMessage(2);
				showLoading();
				break;
			case 2:
				// Once uploadIndex reaches the end of compressedImagePaths, the run ends here:
				// loading closes, and the comment is sent only if at least one server path was
				// collected.
				if (uploadIndex < compressedImagePaths.size()) {
					String imgPath = compressedImagePaths.get(uploadIndex);
					if (!TextUtils.isEmpty(imgPath)) {
						File file = new File(imgPath);
						if (file.exists()) {
							uploadImage(file);

						}
					}
				} else {
					dismissLoading();
					if (uploadedImageUrls.size() > 0) {
						submitComment(0);
					} else {

						showToast(getString(R.string.str_picture_not_upload_success));
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Hiding the keyboard on pause keeps it from staying open over the next screen.
		hideSoftKeyboard();
	}

}
