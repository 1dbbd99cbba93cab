/*
 * Maps IJsonConverter onto one static ObjectMapper shared by all instances. Parse failures are
 * logged and yield null, and serialization produces pretty-printed JSON, or an empty string on
 * failure.
 */
package json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.volcengine.androidcloud.common.log.AcLog;
import com.volcengine.common.innerapi.IJsonConverter;

import java.io.IOException;
import java.lang.reflect.Type;

public class JacksonConverter implements IJsonConverter {
    public static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Every construction reconfigures the shared mapper: unknown properties are ignored when
     * reading, and objects with no serializable properties are written as {}.
     */
    public JacksonConverter() {
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        MAPPER.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    }

    @Override
    public <T> T fromJson(String str, Class<T> clazz) {
        T t = null;
        try {
            t = MAPPER.readValue(str, clazz);
        } catch (IOException e) {
            AcLog.e("Json error", "str is not format");
            e.printStackTrace();
        }
        return t;
    }

    @Override
    public <T> T fromJson(String str, Type typeOfT) {
        T t = null;
        try {
            // The reflective Type is turned into a Jackson JavaType, so a generic type such as
            // List<Foo> keeps its element type.
            t = MAPPER.readValue(str, MAPPER.getTypeFactory().constructType(typeOfT));
        } catch (IOException e) {
            AcLog.e("Json error", "str is not format");
            e.printStackTrace();
        }
        return t;
    }

    @Override
    public <T> String toJson(T src) {
        try {
            return MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(src);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
