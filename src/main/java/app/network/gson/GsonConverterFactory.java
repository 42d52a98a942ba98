/*
 * Supplies Retrofit with JSON converters backed by one shared Gson instance: for each request or
 * response body type it asks Gson for that type's adapter and wraps it, together with the Gson, in
 * a request or response converter.
 */
package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
  public final Gson gson;

  public GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations,
      Annotation[] methodAnnotations, Retrofit retrofit) {
    // Annotations are ignored, so the adapter depends only on the declared type, and any custom
    // adapter registered on this Gson for that type applies.
    var adapter = gson.getAdapter(TypeToken.get(type));
    return new RequestBodyConverter<>(gson, adapter);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit2) {
    var adapter = gson.getAdapter(TypeToken.get(type));
    return new ResponseBodyConverter<>(gson, adapter);
  }
}
