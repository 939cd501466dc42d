/*
 * Stores Joda DateTime values as their ISO text and parses them back, passing null through in both
 * directions.
 */
package de.quararen.android.advent.persistence;

import io.requery.Converter;

import org.joda.time.DateTime;

public class DateTimeConverter implements Converter<DateTime, String> {
    @Override
    public DateTime convertToMapped(Class<? extends DateTime> type, String dateString) {
        return dateString == null ? null : new DateTime(dateString);
    }

    @Override
    public String convertToPersisted(DateTime dateTime) {
        return dateTime == null ? null : dateTime.toString();
    }

    @Override
    public Class<DateTime> getMappedType() {
        return DateTime.class;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        // The column width is the length of the current time's text. With a six-character offset
        // such as +01:00 that is 10+1+12+6 = 29, the same width the migration's VARCHAR(29) uses.
        return DateTime.now().toString().length();
    }
}
