package com.evlenix.tool;

import com.alibaba.fastjson.JSON;

/**
 * 用 fastjson 把接口返回的 json 解析成实体类。
 */
public class FastJsonTools {

	/**
	 * 解析成 cls 的对象；内容不是合法的 json 时返回 null（调用处都判断了 null）。
	 */
	public static <T> T parseObject(String json, Class<T> cls) {
		T t = null;
		try {
			t = JSON.parseObject(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
}
