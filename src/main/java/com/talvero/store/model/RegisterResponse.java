/*
 * Holds the fields of a registration result as plain mutable properties; each int stays zero and
 * msg stays null until its setter runs, and the class can be written with Java object
 * serialization.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class RegisterResponse implements Serializable {
	/**
	 * Fixed serialization id; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6989945267724888696L;
	private int addFlag;
	private int code;
	private int id;
	private String msg;
	private int register_email_code;

	public int getAddFlag() {
		return addFlag;
	}

	public int getCode() {
		return code;
	}

	public int getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	public int getRegister_email_code() {
		return register_email_code;
	}

	public void setAddFlag(int addFlag) {
		this.addFlag = addFlag;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRegister_email_code(int register_email_code) {
		this.register_email_code = register_email_code;
	}
}
