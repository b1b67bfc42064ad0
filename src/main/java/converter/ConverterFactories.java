/*
 * Supplies one Retrofit Converter.Factory that handles every request body and response body type.
 * Responses are read whole as text and parsed with fastjson into the method's declared type.
 * Request bodies become form fields when they are Maps and JSON otherwise. Because it never
 * returns null, Retrofit uses it for every type ahead of any factory added after it.
 */
package converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converters of the Retrofit client. A @Body map (ApiParams) is sent as form fields, one per
 * entry (null values are left out, as loopj's RequestParams does for ApiHelper); any other body
 * object is sent as JSON. Response bodies are parsed with fastjson into the declared type
 * (JSONObject for every ApiService method).
 */
public final class ConverterFactories {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private ConverterFactories() {
    }

    public static Converter.Factory create() {
        return new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
                return new Converter<ResponseBody, Object>() {
                    @Override
                    public Object convert(ResponseBody value) throws IOException {
                        try {
                            // string() reads the whole body into memory; the finally block closes
                            // it even when parsing throws.
                            String text = value.string();
                            // A blank body, such as only whitespace, fails the call with an
                            // IOException before fastjson sees it.
                            if (text == null || text.trim().isEmpty()) {
                                throw new IOException("empty response body");
                            }
                            return JSON.parseObject(text, type);
                        } finally {
                            value.close();
                        }
                    }
                };
            }

            @Override
            public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                  Annotation[] methodAnnotations, Retrofit retrofit) {
                return new Converter<Object, RequestBody>() {
                    @Override
                    public RequestBody convert(Object value) {
                        if (value instanceof Map) {
                            FormBody.Builder form = new FormBody.Builder();
                            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                                // Entries with a null key or value are dropped, and other values
                                // go through String.valueOf. For example, {p.buyNum=1,
                                // p.giftId=null} sends only p.buyNum=1.
                                if (entry.getKey() != null && entry.getValue() != null) {
                                    form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                                }
                            }
                            return form.build();
                        }
                        // Non-Map bodies, including lists, are serialised by fastjson and sent as
                        // UTF-8 JSON.
                        return RequestBody.create(JSON_TYPE, JSON.toJSONString(value));
                    }
                };
            }
        };
    }
}
