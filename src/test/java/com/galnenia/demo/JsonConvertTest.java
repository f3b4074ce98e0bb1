/*
 * Feeds hand-built OkHttp responses straight into JsonConvert and checks the values it returns, so
 * no network or server takes part. The converter is made in two ways. Plain types use a Class.
 * Generic types such as List<Double> or BaseResponse<NumBean> use an empty anonymous subclass,
 * because no Class literal can carry a type argument. Wrapped replies whose code field is 500 or
 * 401 are expected to throw IllegalStateException carrying the body's message.
 */
package com.galnenia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.galnenia.demo.bean.BoundBean;
import com.galnenia.demo.bean.NumBean;
import com.galnenia.demo.http.BaseResponse;
import com.galnenia.demo.http.BlankResponse;
import com.galnenia.demo.http.JsonConvert;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** JsonConvert's branches, behind every request. */
public class JsonConvertTest {
    @Test
    public void convertsPlainAndGenericTypes() throws Throwable {
        BoundBean bound = new JsonConvert<>(BoundBean.class)
                .convertResponse(response("{\"min_lat\":33.9,\"max_lat\":37.1,\"min_lon\":137.6,\"max_lon\":140.8}"));
        // A delta of 0 demands the exact double, here 140.8 from max_lon.
        assertEquals(140.8, bound.getMax_lon(), 0);
        // The 4 in the body is expected back as 4.0, so every element must come out as a Double,
        // not an Integer.
        List<Double> parameters = new JsonConvert<List<Double>>() {
        }.convertResponse(response("[9.6,4,10.37]"));
        assertEquals(List.of(9.6, 4.0, 10.37), parameters);
    }

    @Test
    public void readsTextTypesWhole() throws Throwable {
        // String gets the body verbatim, quotes and all, with no parsing.
        assertEquals("{\"a\":1}", new JsonConvert<>(String.class).convertResponse(response("{\"a\":1}")));
        assertEquals(1, new JsonConvert<>(JSONObject.class).convertResponse(response("{\"a\":1}")).getInt("a"));
        assertEquals(2, new JsonConvert<>(JSONArray.class).convertResponse(response("[1,2]")).length());
    }

    @Test
    public void wrapperWithAnErrorCodeBecomesTheServersMessage() throws Throwable {
        BaseResponse<NumBean> ok = new JsonConvert<BaseResponse<NumBean>>() {
        }.convertResponse(response("{\"code\":200,\"message\":\"ok\",\"data\":{\"SwA\":2.56}}"));
        assertEquals(2.56, ok.data.getSwA(), 0);

        // This body has no data field; only its message field is expected to surface.
        Exception wrapped = assertThrows(IllegalStateException.class, () -> new JsonConvert<BaseResponse<NumBean>>() {
        }.convertResponse(response("{\"code\":500,\"message\":\"no such quake\"}")));
        assertEquals("no such quake", wrapped.getMessage());
        // The same code check is expected for BlankResponse given as a plain Class, where no data
        // type is involved.
        Exception blank = assertThrows(IllegalStateException.class,
                () -> new JsonConvert<>(BlankResponse.class).convertResponse(response("{\"code\":401,\"message\":\"not signed in\"}")));
        assertEquals("not signed in", blank.getMessage());
    }

    /**
     * The status is always 200, so success or failure rests on the body's code field alone. The
     * request exists only because OkHttp's builder refuses a Response without one, and its URL is
     * never contacted.
     */
    private static Response response(String json) {
        return new Response.Builder().request(new Request.Builder().url("http://quake-api.example:53535/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(json, MediaType.get("application/json"))).build();
    }
}
