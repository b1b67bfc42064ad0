/*
 * A Serializable type with no fields. Mapping the commentInfo key onto it keeps the parent bean
 * serializable while none of the key's contents are kept.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * The commentInfo object of a lookbook detail (LookBookDetailBean). No screen reads any of its
 * keys, so it declares none; it is Serializable because LookBookDetailBean is.
 */
public class LookbookDetailCommentBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
