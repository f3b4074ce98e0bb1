/*
 * Turns an OkGo HTTP response body into a T. String, JSONObject and JSONArray are built from the
 * whole body text, and every other type goes from a Gson JsonReader through Convert.fromJson.
 * convertResponse finds the target type from a constructor argument or from the generic
 * superclass, then hands off to parseClass, parseParameterizedType or parseType. For the envelope
 * types BlankResponse and BaseResponse, the code is compared with NetworkConfig.DATA_SUCCESS, and
 * a mismatch throws IllegalStateException with the server message.
 */
package com.galnenia.demo.http;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {
    /**
     * Set by the Type constructor, or filled in by convertResponse on the first call and reused on
     * later calls.
     */
    private Type type;
    private Class<T> clazz;

    /**
     * With this constructor, T must be fixed by an anonymous subclass such as new
     * JsonConvert<Foo>() {}. Otherwise the superclass is Object, and the ParameterizedType cast in
     * convertResponse fails.
     */
    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                // Reads the first type argument, e.g. Foo for new JsonConvert<Foo>() {}, and
                // stores it in type so the reflection runs only once.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else return parseClass(response, clazz);
        }

        // BaseResponse<List<Foo>> is a ParameterizedType and Foo.class is a Class; generic arrays
        // and type variables go to parseType.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }


    /**
     * 直接将response解析为class类型
     */
    @SuppressWarnings("unchecked")
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // These three types come from the full body text and do not use the JsonReader.
        if (rawType == String.class) {
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(body.string());
        } else {

            T data = Convert.fromJson(jsonReader, rawType);

            // The response is closed before the code check, so it is released even when the check
            // throws.
            response.close();
            if (rawType == BlankResponse.class) {
                BlankResponse blankResponse = (BlankResponse) data;
                if (blankResponse.code != NetworkConfig.DATA_SUCCESS)
                    throw new IllegalStateException(blankResponse.message);
            }

            return data;
        }
    }

    /**
     * 直接将response解析为type类型
     */
    @SuppressWarnings("unchecked")
    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T data = Convert.fromJson(jsonReader, type);
        response.close();
        return data;
    }

    /**
     * 解析自定义格式
     */
    @SuppressWarnings("unchecked")
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();                     //基类，不包含泛型参数
        Type typeArgument = type.getActualTypeArguments()[0]; //泛型的实际类型

        // Only BaseResponse<X> is treated as the server envelope; any other generic, such as
        // List<Foo>, is parsed whole as that type.
        if (rawType != BaseResponse.class) {
            //属于普通的class格式，获取其中的实际类型进行独立返回
            T data = Convert.fromJson(jsonReader, type);
            response.close();
            return data;
        } else {
            // BaseResponse<Void> means no payload, so the body is read as a BlankResponse and
            // returned without comparing its code.
            if (typeArgument == Void.class) {
                BlankResponse blankResponse = Convert.fromJson(jsonReader, BlankResponse.class);
                response.close();
                return (T) blankResponse;
            } else {
                // For BaseResponse<List<Foo>> the whole envelope is parsed; a code other than 200
                // with message "busy" throws IllegalStateException("busy").
                BaseResponse baseResponse = Convert.fromJson(jsonReader, type);
                response.close();
                if (baseResponse.code != NetworkConfig.DATA_SUCCESS) {
                    throw new IllegalStateException(baseResponse.message);
                }
                return (T) baseResponse;
            }
        }
    }
}
