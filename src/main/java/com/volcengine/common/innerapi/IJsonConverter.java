/*
 * Abstracts JSON conversion; the Type overload reads generic types such as lists.
 */
package com.volcengine.common.innerapi;

import java.lang.reflect.Type;

public interface IJsonConverter {
    <T> T fromJson(String str, Class<T> clazz);

    <T> T fromJson(String str, Type typeOfT);

    <T> String toJson(T src);
}
