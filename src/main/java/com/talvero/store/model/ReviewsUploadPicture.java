/*
 * Describes one picture in a review upload through public fields that callers read and write
 * directly.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * 上传评论图片Bean
 */
public class ReviewsUploadPicture implements Serializable {

	private static final long serialVersionUID = 6186911390546235242L;
	//本地路径
	public String picureFilePath="";
	//是否是添加图片
	public boolean isAddPicure=false;
	//是否是修改图片
	public boolean isChangePictrure=false;
	//服务器返回的图片路径
	public String orignalURL="";
	
	/**
	 * Sets only the path and the add flag; isChangePictrure stays false and orignalURL stays empty
	 * until they are assigned directly.
	 */
	public ReviewsUploadPicture(boolean isAddPicure,String mPicureFilePath) {
		
		this.picureFilePath = mPicureFilePath;
		this.isAddPicure = isAddPicure;
	}
	
}
