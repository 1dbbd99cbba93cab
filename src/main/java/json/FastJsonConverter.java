/*
 * Maps IJsonConverter directly onto fastjson's static JSON methods and adds no null handling or
 * error catching of its own.
 */
package json;

import com.alibaba.fastjson.JSON;
import com.volcengine.common.innerapi.IJsonConverter;

import java.lang.reflect.Type;

public class FastJsonConverter implements IJsonConverter {

    @Override
    public <T> T fromJson(String str, Class<T> clazz) {
        return JSON.parseObject(str, clazz);
    }

    @Override
    public <T> T fromJson(String str, Type typeOfT) {
        return JSON.parseObject(str, typeOfT);
    }

    @Override
    public <T> String toJson(T src) {
        return JSON.toJSONString(src);
    }
}
