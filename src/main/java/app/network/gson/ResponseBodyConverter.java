/*
 * Parses a response body into one value with the given adapter, requires that the value is the
 * whole document, and always closes the body afterwards.
 */
package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  public final Gson gson;
  public final TypeAdapter<T> adapter;

  public ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    // The shared Gson sets up the reader, so parsing matches the rest of the app.
    final var jsonReader = gson.newJsonReader(value.charStream());
    try {
      final var result = adapter.read(jsonReader);
      // Anything left after the first value, such as a second JSON value, makes the conversion
      // fail with JsonIOException instead of being ignored.
      final var token = jsonReader.peek();
      if (token != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      // Runs whether parsing succeeds or throws, so the body is released on every path.
      value.close();
    }
  }
}
