/*
 * Lets the user enter a carrier name and tracking code for a return, attach up to four proof
 * photos, and send everything through editRma. initViews reads the serialized RMA bean from the
 * intent, binds it to the layout, and seeds uploadImages with the pictures already stored on the
 * server. Photos picked from the gallery or camera are compressed with Tiny and appended as local
 * files, and onImageRemoved deletes entries. On submit, uploadImageAt walks uploadImages in order,
 * reusing existing URLs and uploading local files one at a time, with each callback moving to the
 * next index. The collected pipe-separated URL string is then posted by submitLogistics together
 * with both inputs.
 */
package com.talvero.store.activity

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.loopj.android.http.RequestParams
import com.luck.picture.lib.entity.LocalMedia
import com.talvero.store.R
import com.talvero.store.activity.me.rma.GlideImageLoader
import com.talvero.store.adapter.UploadPhotoAdapter
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.LangStore
import com.talvero.store.data.ApiHelper
import com.talvero.store.data.ApiParams
import com.talvero.store.data.ApiResult
import com.talvero.store.model.RMADetailsBean
import com.talvero.store.model.UploadImage
import com.talvero.store.net.exception.HttpException
import network.RetrofitClient
import com.zxy.tiny.Tiny
import picker.PictureSelectorBuilder
import pickerconfig.PictureConfig
import callback.ApiCallback
import pickercallback.ImageSelectCallback
import listener.ImageRemoveListener
import app.binding.RmaDetailsBinding
import com.talvero.store.view.MTitleBar
import java.io.File

class EditRMALogisticsInfoActivity : BaseActivity2() ,View.OnClickListener,ImageRemoveListener {

    /**
     * Set once in initViews from the intent extra and read again when the edit request is built.
     */
    private var rmaDetails: RMADetailsBean? = null

    private var adapter: UploadPhotoAdapter? = null
    /**
     * Shared by the adapter, the picker callback and the upload chain; each entry carries either a
     * remote url or a compressed localUrl.
     */
    private val uploadImages : ArrayList<UploadImage> = ArrayList()
    lateinit var layoutBinding : RmaDetailsBinding

    override fun initViews(){

        // The layout is expected to generate RmaDetailsBinding, so the cast on the next line
        // depends on R.layout.activity_edit_rma_logistics_info.
        val b: ViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_rma_logistics_info)
        layoutBinding =b as RmaDetailsBinding

        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1630561886c1 )
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener { override fun onClick() { onBackPressed() } })

        // The intent must carry a "bean" extra, because a missing extra makes this cast to a
        // non-null type throw.
        rmaDetails = intent.getSerializableExtra("bean") as RMADetailsBean

        rmaDetails?.let { bean->

            layoutBinding.rmaDetails = bean

            val products = bean.rmaProducts
            // Only the first product's SKU is summarised; for properties Color/Red and Size/M the
            // text becomes "Color:Red" + space_str + "Size:M" + space_str.
            if (products != null && products.size > 0) {
                val sku = products[0].sku
                var left = ""
                sku?.skuPropertyArr?.forEach {
                    left += "${it.propertyName}:${it.configurationName}${ getString(R.string.space_str)}"
                }
                layoutBinding.toolbarBar.productQuantity.text = left
            }

        }


        adapter = UploadPhotoAdapter(this, this, 4, 4)
        adapter!!.setItems(uploadImages)
        layoutBinding.itemGrid.adapter = adapter
        layoutBinding.itemGrid.setOnItemClickListener { parent, view, position, id ->
            if (adapter!!.getItems().size < 4 && position == adapter!!.getCount() - 1) {
                // Limits the picker to the slots that are left, so with 1 image already present up
                // to 3 can be chosen; the floor of 1 keeps the limit positive.
                val maxAddCount = maxOf(1, 4 - uploadImages.size)
                PictureSelectorBuilder.create(this)
                    .openGallery(PictureConfig.ofImage() )
                    .setMaxSelectNum(maxAddCount)
                    .isCamera(true)
                    .setSelectionMode(1)
                    .isPreview(false)
                    .setImageEngine(GlideImageLoader.getInstance())
                    .forResult(object : ImageSelectCallback<LocalMedia> {
                        override fun onCancel() {

                        }

                        // Compresses each selected item's realPath as one batch; the compressed
                        // files are added later in onImagesCompressed.
                        override fun onResult(result: java.util.ArrayList<LocalMedia>) {

                            val paths: MutableList<String> = mutableListOf()
                            result.forEach { paths.add(it.realPath) }
                            compressImages(paths, true, "")
                        }

                    })
            }
        }

        // Pictures already on the server become entries with only url set, so uploadImageAt sends
        // them again without uploading them.
        rmaDetails?.pictureUrls?.let {

            if (!it.isEmpty()){
                it.forEach {
                    val uploadImage = UploadImage()
                    uploadImage.url = it
                    this.uploadImages.add(uploadImage)
                }
                adapter!!.notifyDataSetChanged()
            }
        }
        layoutBinding.statusView.text =LangStore.lookup("KEYNAME_1724123381c1","Upload return proof")
        layoutBinding.dateView.text = LangStore.lookup("KEYNAME_1724123419c1","Uploading a return proof is more helpful for identifying the return information and obtaining a refund promptly.")

    }


    override fun onClick(v: View?) {

        // Both inputs must be non-blank before submit runs; the first empty field gets an error
        // and takes focus.
        when(v?.id){
            R.id.tv_cancle -> finish()
            R.id.tv_enter -> {

                if (layoutBinding.firstInput.text.toString().isBlank()){
                    layoutBinding.firstInput.error = getString(R.string.PLEASE_INPUT, "")
                    layoutBinding.firstInput.requestFocus()
                    return
                }

                if (layoutBinding.secondInput.text.toString().isBlank()){
                    layoutBinding.secondInput.error = getString(R.string.PLEASE_INPUT, "")
                    layoutBinding.secondInput.requestFocus()
                    return
                }

                submit()
            }
        }
    }

    fun submit() {
        // With no images the request goes out at once with an empty r.pictureUrls value.
        if (uploadImages.isNotEmpty()) {
            showLoadingDialog()
            uploadImageAt(0, StringBuilder())
        }else{
            submitLogistics("")
        }
    }

    /**
     * Each call handles one index and moves on either directly or from the upload callback, so
     * images are processed strictly in order. A "|" follows every URL except the last, giving for
     * example "a|b|c" for three images. The chain ends when index reaches the list size.
     */
    fun uploadImageAt(index: Int, urls: StringBuilder) {
        if (index == uploadImages.size) {
            dismissDialog()
            val imagesUrl = urls.toString()
            submitLogistics(imagesUrl)
            return
        }
        val image: UploadImage = uploadImages[index]
        if (image.getUrl() != null && !image.getUrl().isBlank()) {
            if (index == uploadImages.size - 1) {
                urls.append(image.getUrl())
            } else {
                urls.append(image.getUrl() + "|")
            }
            uploadImageAt(index + 1, urls)
            return
        }
        // A local path whose file no longer exists stops the walk and submits only the URLs
        // collected so far.
        if (image.getLocalUrl() != null && !image.getLocalUrl().isBlank()) {
            val file = File(image.getLocalUrl())
            if (file.exists()) {
                uploadFile(file, index, urls)
            } else {
                dismissDialog()
                val imagesUrl = urls.toString()
                submitLogistics(imagesUrl)
            }
        }
    }

    private fun submitLogistics(imagesUrl: String) {
        showLoadingDialog()
        // The request type is 3 when the RMA already has a non-blank logistics or logisticsCode,
        // and 2 when both are blank or null.
        val isVisibleModifyLogisticCode = (rmaDetails?.logistics?.isBlank() == false)  || (rmaDetails?.logisticsCode?.isBlank() ==false)
        val params = ApiParams()
        params.put("r.id", rmaDetails?.rmaId)
        params.put("r.orderId", rmaDetails?.orderId)
        params.put("r.logistics",layoutBinding.firstInput.text.toString())
        params.put("r.logisticsCode",layoutBinding.secondInput.text.toString())
        params.put("type",if (isVisibleModifyLogisticCode) 3 else  2)
        params.put("r.pictureUrls", imagesUrl)

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().editRma(params),
            object : ApiCallback() {
                override fun onSuccess(jsonObject: JSONObject?) {
                    dismissDialog()
                    showToast(R.string.SUCCESSED)
                    // RESULT_OK tells the calling screen that the edit succeeded before this
                    // screen closes.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onFailure(e: HttpException?) {
                    dismissDialog()
                }
            })
    }

    fun uploadFile(
        file: File,
        index: Int,
        imageUrls: StringBuilder
    ) {
        // Sends one file as a multipart request, with the file's path string in "model". The
        // response goes to onUploadResponse with the same index and builder so that the chain can
        // continue.
        val params = RequestParams()
        params.put("websiteId",1)
        params.put("fileData", file)
        params.put("fileType", "jpg")
        params.put("model", file.toString())
        params.put("deviceType", "4")
        params.put("source_en", "android")
        ApiHelper.postParams(this,"fs/file/uploadRMA.htm",params) {
            onUploadResponse(index, this, imageUrls, it)
        }
    }


    /**
     * 压缩选择的图片
     */
    private fun compressImages(
        paths: MutableList<String>,
        compress: Boolean,
        from: String
    ) {
        // An empty selection returns before the loading dialog is shown, so there is nothing to
        // dismiss.
        if (paths.isEmpty()) {
            return
        }
        try {
            showLoadingDialog()
            val pathArray =
                paths.toTypedArray()
            val options = Tiny.FileCompressOptions()
            // The batch result is passed to the companion handler with an explicit activity
            // reference.
            Tiny.getInstance().source(pathArray).batchAsFile().withOptions(options).batchCompress { isSuccess, outfile, t ->
                onImagesCompressed(
                    this,
                    isSuccess,
                    outfile,
                    t
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onImageRemoved(type: Int, position: Int) {
        // Only removals of type 0 change the list; other types are ignored here.
        if (type == 0) {
            uploadImages.removeAt(position)
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * These handlers take the activity as a parameter and reach its private state through it.
     */
    companion object{

        private fun onUploadResponse(
            index: Int,
            activity: EditRMALogisticsInfoActivity,
            imageUrls: StringBuilder,
            result: ApiResult
        ) {
            // An upload counts only if the call succeeded, the JSON "message" equals the expected
            // literal ignoring case, and "filePath" is present. Otherwise the chain stops with a
            // failure toast and no edit request is sent.
            if (result.isSuccess) {
                val jsonObject = JSON.parseObject(result.data.toString())
                var bl = false
                var url = ""
                if (jsonObject != null) {
                    if (jsonObject.containsKey("message") && jsonObject.getString("message")
                            .equals("[\"100001\"]", ignoreCase = true)
                    ) {
                        bl = true
                    }
                    if (bl && jsonObject.containsKey("filePath")) {
                        url = jsonObject.getString("filePath")
                    }
                }
                if (url.isBlank()) {
                    activity.dismissDialog()
                    activity.showToast(R.string.uplaod_image_fialure)
                    return
                }
                // 拼接上传后的图片url
                if (index == activity.uploadImages.size - 1) {
                    imageUrls.append(url)
                } else {
                    imageUrls.append("$url|")
                }
                // 继续上传下一张图片
                activity.uploadImageAt(index + 1, imageUrls)
            } else {
                activity.dismissDialog()
                activity.showToast(R.string.uplaod_image_fialure)
            }
        }

        private fun onImagesCompressed(
            activity: EditRMALogisticsInfoActivity,
            isSuccess: Boolean,
            outFile: Array<String>,
            t: Throwable
        ) {
            // The dialog opened in compressImages is dismissed whether or not compression
            // succeeded.
            activity.dismissDialog()
            if (isSuccess) {

                // Each compressed output path becomes a new entry holding only localUrl, so
                // uploadImageAt uploads it on submit.
                outFile.forEach {
                    val uploadImage = UploadImage()
                    uploadImage.localUrl = it
                    activity.uploadImages.add(uploadImage)
                }
                activity.adapter!!.notifyDataSetChanged()
            } else {
                println(t.message)
            }

        }

    }
}
