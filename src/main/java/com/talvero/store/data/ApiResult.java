/*
 * Immutable pair of a success flag and data, which ApiHelper fills with the response text or an
 * error message.
 */
package com.talvero.store.data;

public class ApiResult {
	private boolean success;
	private Object data;
	public ApiResult(boolean success, Object data) {
		super();
		this.success = success;
		this.data = data;
	}
	public Object getData() {
		return data;
	}
	public boolean isSuccess() {
		return success;
	}
}
