package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.j_2;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.network.coroutines.Converter;

/**
 * Parses a response body with one adapter and rejects any trailing data after the first JSON
 * value.
 */
public final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  public final Gson gson;
  public final TypeAdapter<T> adapter;

  public ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    final var jsonReader = new og.a_2(value.charStream());
    // Copies a setting from the shared Gson onto the reader so parsing matches the rest of the
    // app.
    jsonReader.b = gson.k;
    try {
      final var result = adapter.read(jsonReader);
      // Peeking after the read catches a body such as two concatenated JSON values, which would
      // otherwise pass silently.
      final var token = jsonReader.E0();
      // 10 is the reader's end-of-document token
      if (token != 10) {
        throw new j_2("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      value.close();
    }
  }
}
