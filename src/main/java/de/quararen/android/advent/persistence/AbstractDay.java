package de.quararen.android.advent.persistence;

import org.joda.time.DateTime;

public abstract class AbstractDay {
    public int day;
    public int year;
    /**
     * Both timestamps default to the moment of construction.
     */
    public DateTime lastOpened = DateTime.now();
    public DateTime firstOpened = DateTime.now();
    public int timesOpened = 0;
    /**
     * New days start out open.
     */
    public boolean open = true;
}
