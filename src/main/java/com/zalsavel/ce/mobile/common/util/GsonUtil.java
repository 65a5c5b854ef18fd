/*
 * Builds Gson instances that write java.sql.Timestamp as a JSON number of epoch milliseconds and
 * read it back the same way. fromJson creates a fresh instance on every call.
 */
package com.zalsavel.ce.mobile.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;

public class GsonUtil {
  public static Gson createGson() {
    // Timestamps are (de)serialized as epoch milliseconds
    return new GsonBuilder()
        .registerTypeAdapter(
            Timestamp.class,
            new TypeAdapter<Timestamp>() {
              @Override
              public void write(JsonWriter out, Timestamp value) throws IOException {
                // A null Timestamp is written as JSON null and read back as null, so optional
                // fields round-trip.
                if (value == null) {
                  out.nullValue();
                } else {
                  out.value(value.getTime());
                }
              }

              @Override
              public Timestamp read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                  in.nextNull();
                  return null;
                }
                // The token must read as a long. For example, 1000 becomes a Timestamp one second
                // after the epoch, and any other token throws.
                long time = in.nextLong();
                return new Timestamp(time);
              }
            })
        .create();
  }

  public static <T> T fromJson(String json, Class<T> classOfT) {
    return createGson().fromJson(json, classOfT);
  }

}
