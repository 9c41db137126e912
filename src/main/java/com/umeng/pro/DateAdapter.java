/*
 * Converts Date values to and from JSON strings. Reading tries each stored DateFormat in turn and
 * then an ISO parser; writing always uses the first, US-locale format, so written values parse
 * back on the first attempt.
 */
package com.umeng.pro;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateAdapter extends JsonTypeAdapter<Date> {
    public static final id0 FACTORY = new id0() {
        @Override public <T> JsonTypeAdapter<T> a(rc0 gson, oe0<T> type) {
            // Supplies this adapter only when the requested raw type is exactly Date; for any
            // other type, a returns null.
            return type.getRawType() == Date.class ? (JsonTypeAdapter<T>) new DateAdapter() : null;
        }
    };

    private final List<DateFormat> formats = new ArrayList<DateFormat>();

    public DateAdapter() {
        formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US));
        // The default-locale format is added only when that locale differs from US, which avoids a
        // duplicate parse attempt.
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }
        if (Platform.needsExtraDateFormat()) {
            formats.add(FormatFactory.createDateTimeFormat(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }
    }

    @Override public Date read(JsonInput in) throws IOException {
        if (in.peek() == JsonToken2.NULL) {
            in.nextNull();
            return null;
        }
        return parseDate(in.nextString());
    }

    /**
     * Synchronized because DateFormat instances are not thread-safe, and this list is shared by
     * every caller of this adapter.
     */
    private synchronized Date parseDate(String value) {
        for (DateFormat format : formats) {
            try {
                return format.parse(value);
            } catch (ParseException ignored) {
            }
        }
        try {
            return IsoDateParser.parse(value, new ParsePosition(0));
        } catch (ParseException e) {
            throw new DateFormatException(value, e);
        }
    }

    @Override public synchronized void write(JsonOutput out, Date value) throws IOException {
        if (value == null) {
            out.writeNull();
            return;
        }
        out.writeString(formats.get(0).format(value));
    }
}
