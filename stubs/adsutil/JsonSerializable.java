// Stand-in for the ads SDK's JSON-writable log entry.
package adsutil;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonSerializable {
    void writeTo(JsonWriter jsonWriter) throws IOException;
}
