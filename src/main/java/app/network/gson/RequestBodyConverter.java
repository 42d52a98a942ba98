/*
 * Serializes an outgoing value to UTF-8 JSON in memory, using the adapter it was built with, and
 * returns the bytes as a request body labelled application/json.
 */
package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import retrofit2.Converter;

public final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
  public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public final Gson gson;
  public final TypeAdapter<T> adapter;

  public RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public RequestBody convert(T value) throws IOException {
    final var buffer = new Buffer();
    final var writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
    // Creating the writer through the shared Gson applies that Gson's writer settings to the
    // output.
    final var jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing the JSON writer flushes the stream writer into the buffer; reading the bytes before
    // this could miss characters still held in the writer.
    jsonWriter.close();
    final var content = buffer.readByteString();
    return RequestBody.create(JSON_MEDIA_TYPE, content);
  }
}
