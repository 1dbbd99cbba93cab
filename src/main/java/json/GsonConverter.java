/*
 * Maps IJsonConverter onto one Gson instance. Parse errors are printed and yield null, a null
 * input string yields null without parsing, and a null object serializes to null.
 */
package json;

import com.google.gson.Gson;
import com.volcengine.common.innerapi.IJsonConverter;

import java.lang.reflect.Type;

public class GsonConverter implements IJsonConverter {
    public final Gson gson = new Gson();

    @Override
    public <T> T fromJson(String str, Class<T> clazz) {
        if (str == null) {
            return null;
        }
        T instance = null;
        try {
            instance = gson.fromJson(str, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return instance;
    }

    @Override
    public <T> T fromJson(String str, Type typeOfT) {
        // Unlike the Class overload there is no explicit null check here, but any exception still
        // yields null.
        try {
            return gson.fromJson(str, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public <T> String toJson(T src) {
        if (src == null) {
            return null;
        }
        return gson.toJson(src);
    }
}
