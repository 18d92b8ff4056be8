/*
 * Message envelope of auth header, numeric type, web method name and payload, converted to and
 * from JSON by JsonSerializer.
 */
package com.valvivik.net;

import com.valvivik.serialization.JsonSerializer;

public class MsecPackage {
		
   		private String header_auth;
	   	private int type;		   	
	   	private String webmethod;
	   	private Object payload;
	   	      	
	   	public String getHeader_auth() {
			return header_auth;
		}
		public void setHeader_auth(String header_auth) {
			this.header_auth = header_auth;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getWebmethod() {
			return webmethod;
		}
		public void setWebmethod(String webmethod) {
			this.webmethod = webmethod;
		}	
		public Object getPayload() {
			return payload;
		}
		public void setPayload(Object payload) {
			this.payload = payload;
		}
		
		public String toJson(){					
			return JsonSerializer.ConvertToJson(this);
		}
		
		/**
		 * Overwrites all four fields from json_value. Gson reads payload as a generic tree of maps
		 * and lists because its field type is Object, so it is written back to JSON and read again
		 * as payloadType. For example, payload {"name":"a"} becomes a map, then that JSON again,
		 * then a payloadType object.
		 */
		public <T> void FromJson(String json_value, Class<T> payloadType) {						
			MsecPackage aux = JsonSerializer.ConvertToObject(json_value, MsecPackage.class);										
			this.header_auth = aux.header_auth;
			this.type = aux.type;
			this.webmethod = aux.webmethod;
			this.payload = JsonSerializer.ConvertToObject(JsonSerializer.ConvertToJson(aux.payload), payloadType);				
		}				
}
