/*
 * Converts between JSON text and Java objects or lists with one static Jackson ObjectMapper,
 * reached through a lazily created singleton. The mapper is configured in the private constructor
 * to omit null fields when writing and to handle java.time types. Because getInstance builds only
 * one instance, that configuration runs once, before any conversion method can be called.
 */
package com.obterel.utility;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.util.List;

public final class JsonObjectMappingUtility {

	private static volatile JsonObjectMappingUtility instance = null;

	private final static ObjectMapper mapper = new ObjectMapper();

	private JsonObjectMappingUtility() {
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		mapper.registerModule(new JavaTimeModule());
	}

	public static JsonObjectMappingUtility getInstance() {
		if (instance == null) {
			synchronized (JsonObjectMappingUtility.class) {
				if (instance == null) {
					instance = new JsonObjectMappingUtility();
				}
			}
		}
		return instance;
	}
	
	/**
	 * A List argument picks this overload at compile time. Its output matches the single-object
	 * overload.
	 */
	public <T> String toString(List<T> obj, boolean isIndent)
			throws IOException, JsonParseException, JsonMappingException {
		if (isIndent) {
			return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
		}
		return mapper.writeValueAsString(obj);
	}
	
	
	public <T> List<T> toObjectList(String content, Class<T> valueType) throws IOException, JsonParseException, JsonMappingException{
		// Building a List type of valueType binds each element to that class rather than to
		// generic maps.
		List<T> objs = mapper.readValue(content, mapper.getTypeFactory().constructCollectionType(List.class, valueType)); 
		return objs;
	}
	
	public <T> String toString(T obj, boolean isIndent)
			throws IOException, JsonParseException, JsonMappingException {
		// Pretty printing uses a separate writer, so the shared mapper's own settings stay
		// unchanged.
		if (isIndent) {
			return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
		}
		return mapper.writeValueAsString(obj);
	}

	public <T> T toObject(String content, Class<T> valueType) throws IOException, JsonParseException, JsonMappingException{
		T t = mapper.readValue(content, valueType);
		return t;
	}
}
