/*
 * Holds one product review as a serializable bean whose fields are mostly public, so code can read
 * them directly or through the getters and setters. The getters for the comment body and its
 * language return an empty string in place of null or empty text, while all other getters return
 * their fields unchanged. Replies are kept as a list of the nested PcommentReply type.
 */
package com.talvero.store.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReviewsListBean implements Serializable {
    /**
     * Fixed id so that serialized reviews stay readable while the field set is compatible.
     */
    private static final long serialVersionUID = 411607682448768001L;
    public long commentId;
    public String memberName;
    public String memberEmail;
    /**
     * Private, unlike most fields, so getCommentContent is the only read path and callers always
     * get a non-null string.
     */
    private String commentContent;
    public String sizeStr;
    public String colorStr;
    public String commentContentLang;
    /**
     * Starts as an empty string rather than null, so a review without a country can be displayed
     * without a null check.
     */
    public String countryName = "";
    public int helpFulNum;
    public int notHelpFulNum;
    public int productScore;
    public String languageCode;
    public String gmtCreate;
    /**
     * Both UI flags default to false and are set only through their setters or direct field
     * writes.
     */
    public boolean isClicked = false;
    public boolean isTranslate = false;
    public long gmtCreateTimestamp;
    /**
     * No default list; this stays null until set, so callers must check before iterating.
     */
    public ArrayList<PcommentReply> commentReplyList;
    public int isDisplayVideo;
    public String[] commentPictureUrlArr;
    /**
     * Defaults to -1, which is what getSizeFit returns until a value is set.
     */
    public int sizeFit = -1;

    public String getColorStr() {
        return colorStr;
    }

    public String getCommentContent() {
        // Collapses null and "" to "", so a missing body never reaches the caller as null.
        return TextUtils.isEmpty(commentContent) ? "" : commentContent;
    }

    public String getCommentContentLang() {
        // Same rule as getCommentContent: null or empty gives "".
        return TextUtils.isEmpty(commentContentLang) ? "" : commentContentLang;
    }

    public String getCountryName() {
        return countryName;
    }

    public long getCommentId() {
        return commentId;
    }

    public String[] getCommentPictureUrlArr() {
        // Returns the stored array itself, so changing its elements changes this review.
        return commentPictureUrlArr;
    }

    public ArrayList<PcommentReply> getCommentReplyList() {
        return commentReplyList;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtCreateTimestamp() {
        return gmtCreateTimestamp;
    }

    public int getHelpFulNum() {
        return helpFulNum;
    }

    public int getIsDisplayVideo() {
        return isDisplayVideo;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getNotHelpFulNum() {
        return notHelpFulNum;
    }

    public int getProductScore() {
        return productScore;
    }

    public int getSizeFit() {
        return sizeFit;
    }

    public String getSizeStr() {
        return sizeStr;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public boolean isTranslate() {
        return isTranslate;
    }

    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentContentLang(String commentContentLang) {
        this.commentContentLang = commentContentLang;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCommentPictureUrlArr(String[] commentPictureUrlArr) {
        this.commentPictureUrlArr = commentPictureUrlArr;
    }

    public void setCommentReplyList(ArrayList<PcommentReply> commentReplyList) {
        this.commentReplyList = commentReplyList;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtCreateTimestamp(long gmtCreateTimestamp) {
        this.gmtCreateTimestamp = gmtCreateTimestamp;
    }

    public void setHelpFulNum(int helpFulNum) {
        this.helpFulNum = helpFulNum;
    }

    public void setIsDisplayVideo(int isDisplayVideo) {
        this.isDisplayVideo = isDisplayVideo;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setNotHelpFulNum(int notHelpFulNum) {
        this.notHelpFulNum = notHelpFulNum;
    }

    public void setProductScore(int productScore) {
        this.productScore = productScore;
    }

    public void setSizeFit(int sizeFit) {
        this.sizeFit = sizeFit;
    }

    public void setSizeStr(String sizeStr) {
        this.sizeStr = sizeStr;
    }

    public void setTranslate(boolean isTranslate) {
        this.isTranslate = isTranslate;
    }

    /**
     * Being a non-static inner class, each reply keeps a reference to an enclosing
     * ReviewsListBean, and creating one needs such an instance, as in outer.new PcommentReply().
     */
    public class PcommentReply implements Serializable {
        public String replyContent;

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }
    }
}
