/*
 * Converts between JSON and objects with one shared Jackson ObjectMapper. Jackson's checked
 * IOException is rethrown as an unchecked IllegalArgumentException.
 */
package com.melrolix.mvcbms.util;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * json与对象互转
 */
public class JsonUtils {
	/**
	 * A Jackson ObjectMapper is thread-safe once configured, so this one static instance serves
	 * all callers.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static <T> T toObj(String json, Class<T> clazz) {
		try {
			return MAPPER.readValue(json, clazz);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String toJson(Object obj) {
		try {
			return MAPPER.writeValueAsString(obj);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
