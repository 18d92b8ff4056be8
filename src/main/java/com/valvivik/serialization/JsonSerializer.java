/*
 * Thin wrappers over Gson that create a new Gson with default settings on every call.
 */
package com.valvivik.serialization;

import com.google.gson.Gson;

public class JsonSerializer {
	
	public static String ConvertToJson(Object obj) {	    
	    Gson Serializer = new Gson();
	    return Serializer.toJson(obj);
	}
	
	public static <T> T ConvertToObject(String json, Class<T> type) {
	    Gson Serializer = new Gson();	    
	    // A null or empty json string yields null.
	    return Serializer.fromJson(json,type);
	}
}
