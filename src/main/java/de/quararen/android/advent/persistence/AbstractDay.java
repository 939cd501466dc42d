/*
 * Describes the stored record of one day, keyed by day and year together in table daymodel. Dates
 * are stored as text through DateTimeConverter, and open is stored in the isOpen column.
 */
package de.quararen.android.advent.persistence;

import io.requery.Column;
import io.requery.Convert;
import io.requery.Entity;
import io.requery.Key;
import io.requery.Table;

import org.joda.time.DateTime;

@Entity
@Table(name = "daymodel")
public abstract class AbstractDay {
    @Key
    public int day;
    @Key
    public int year;
    @Convert(DateTimeConverter.class)
    public DateTime lastOpened = DateTime.now();
    @Convert(DateTimeConverter.class)
    public DateTime firstOpened = DateTime.now();
    public int timesOpened = 0;
    @Column(name = "isOpen")
    public boolean open = true;
}
