/*
 * Converts java.sql.Date to and from JSON strings in the "MMM d, yyyy" pattern, and maps JSON null
 * to a null Date in both directions. FACTORY returns a new adapter only when the requested raw
 * type is exactly java.sql.Date, and null for any other type.
 */
package com.umeng.pro;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateTypeAdapter extends JsonTypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {

        @Override // com.umeng.pro.TypeAdapterFactory
        public <T> JsonTypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Date.class) {
                return (JsonTypeAdapter<T>) new DateTypeAdapter();
            }
            return null;
        }
    };
    /**
     * SimpleDateFormat is not thread-safe, so read and write are synchronized on the adapter. It
     * uses the default locale, so month names follow that locale.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    @Override // com.umeng.pro.JsonTypeAdapter
    public synchronized Date read(JsonInput jsonInput) throws IOException {
        if (jsonInput.peek() == JsonToken2.NULL) {
            jsonInput.nextNull();
            return null;
        }
        try {
            // The parsed java.util.Date is rewrapped as a java.sql.Date through its millisecond
            // time.
            return new Date(this.dateFormat.parse(jsonInput.nextString()).getTime());
        } catch (ParseException e2) {
            // A parse failure surfaces as DateFormatException, with the ParseException kept as its
            // cause.
            throw new DateFormatException(e2);
        }
    }

    /**
     * A null Date is written as JSON null, not as a string.
     */
    @Override // com.umeng.pro.JsonTypeAdapter
    public synchronized void write(JsonOutput jsonOutput, Date date) throws IOException {
        jsonOutput.value(date == null ? null : this.dateFormat.format(date));
    }
}
