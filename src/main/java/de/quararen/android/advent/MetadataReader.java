/*
 * Loads per-day details from the meta.json asset into a SparseArray keyed by day number. context
 * must be set before readMetadata is called. getMetadata returns a new empty DayInfo for a day
 * that has no entry.
 */
package de.quararen.android.advent;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import de.quararen.android.advent.model.DayInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

public class MetadataReader {
    private SparseArray<DayInfo> metaList;

    public Context context;

    public MetadataReader() {
        // 24 is only the initial capacity; more entries will still fit.
        metaList = new SparseArray<>(24);
    }

    public void readMetadata() {
        InputStream in = null;
        try {
            final Gson gson = new Gson();
            in = context.getAssets().open("meta.json");

            final Reader reader = new InputStreamReader(in);

            // look up the "days" member of the root object
            JsonElement days = new JsonParser().parse(reader).getAsJsonObject().get("days");
            // Each member name of "days" is parsed as the day number; a name that is not an
            // integer throws NumberFormatException, which the IOException catch below does not
            // handle.
            for(Map.Entry<String, JsonElement> entry : days.getAsJsonObject().entrySet()) {

                final int dayNb = Integer.valueOf(entry.getKey());
                final DayInfo day = gson.fromJson(entry.getValue(), DayInfo.class);
                day.setDayNumber(dayNb);

                // A repeated day number replaces the earlier entry, and keys that arrive out of
                // order are still stored in sorted position.
                metaList.append(dayNb, day);
            }
        } catch (IOException ignored) {
        } finally {
            // If opening the asset fails, in stays null, so close is skipped; otherwise the stream
            // is closed even if parsing stopped part way through.
            try {
                if (in != null)
                    in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public SparseArray<DayInfo> getAllMetadata() {
        return metaList;
    }

    public DayInfo getMetadata(int day) {
        // The fallback DayInfo is not stored, so each miss returns a separate new object.
        return metaList.get(day, new DayInfo());
    }
}
