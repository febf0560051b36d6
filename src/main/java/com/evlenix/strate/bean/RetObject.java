/*
 * Read-only pair of a type string and an untyped result object, such as a list or bean.
 */
package com.evlenix.strate.bean;

/**
 * 返回TYPE和OBJ(LIST,BEAN)
 */
public class RetObject {
	private String type;
	private Object obj;
	public RetObject(String type, Object obj){
		this.type = type;
		this.obj = obj;
	}
	public String getType() {
		return type;
	}
	public Object getObj() {
		return obj;
	}
}
