/*
 * Wraps one shared Jackson ObjectMapper in a lazily created singleton that turns objects and lists
 * into JSON text and back. Callers get the instance from getInstance, whose first call sets the
 * mapper to leave out null fields.
 */
package com.obterel.vk7000.utility;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public class JsonObjectMappingUtility {

    /**
     * volatile makes the fully built instance visible to other threads under double-checked
     * locking.
     */
    private static volatile JsonObjectMappingUtility instance = null;
    private final static ObjectMapper mapper = new ObjectMapper();

    /**
     * Changes the shared static mapper, so null-skipping applies from the first getInstance call;
     * a null field is left out rather than written as null.
     */
    private JsonObjectMappingUtility() {
        //--Ignore null value in returning JSON
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    public static JsonObjectMappingUtility getInstance() {
        if (instance == null) { 
       	  synchronized(JsonObjectMappingUtility.class) {
          if (instance == null) {
        	  instance = new JsonObjectMappingUtility();
          } 
          }
       	}
       	return instance;        
    }

    public <T> String toString(List<T> obj, boolean pretty) throws IOException, JsonParseException,
            JsonMappingException {
        if (pretty) {
            return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
        }
        return mapper.writeValueAsString(obj);
    }

    /**
     * Builds a List type with valueType elements, so each item becomes a T rather than a generic
     * map.
     */
    public <T> List<T> toObjectList(String content, Class<T> valueType) throws IOException, JsonParseException,
            JsonMappingException {
        List<T> objs = mapper.readValue(content, mapper.getTypeFactory().constructCollectionType(List.class, valueType));
        return objs;
    }

    public <T> String toString(T obj, boolean pretty) throws IOException, JsonParseException,
            JsonMappingException {
        if (pretty) {
            return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
        }
        return mapper.writeValueAsString(obj);
    }

    public <T> T toObject(String content, Class<T> valueType) throws IOException, JsonParseException,
            JsonMappingException {
        T obj = mapper.readValue(content, valueType);
        return obj;
    }
}
