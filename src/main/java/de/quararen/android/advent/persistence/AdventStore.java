/*
 * Opens the app's SQLite database through requery at schema version 3 and offers queries and
 * writes over the day records. The constructor builds the data source, migrating version 2 tables
 * by hand and otherwise leaving upgrades to requery, then wraps its configuration in an
 * EntityDataStore. Current-year and today lookups take the year and day of month from the device
 * clock. Writes go through updateOrInsertDay, which joins a running transaction or opens its own.
 */
package de.quararen.android.advent.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import io.requery.Transaction;
import io.requery.android.sqlite.DatabaseSource;
import io.requery.query.Result;
import io.requery.sql.Configuration;
import io.requery.sql.EntityDataStore;
import io.requery.sql.TableCreationMode;

import org.joda.time.DateTime;

public class AdventStore {

    public EntityDataStore<Object> store;

    public AdventStore(Context context)
    {
        final DatabaseSource source = new DatabaseSource(context, Models.DEFAULT, 3) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Rebuilds the table with a composite (day, year) key. day comes from datenumber,
                // year from the first four characters of the stored lastOpened text, and
                // timesOpened drops by one. SQLite cannot change a primary key in place, so the
                // table is copied, dropped and renamed.
                if (oldVersion == 2 && newVersion == 3) {
                    db.beginTransaction();
                    db.execSQL("CREATE TABLE daymodelnew(day INTEGER NOT NULL, year INTEGER NOT NULL, firstOpened VARCHAR(29), isOpen BOOLEAN, lastOpened VARCHAR(29), timesOpened INTEGER NOT NULL, CONSTRAINT pk PRIMARY KEY (day, year));");
                    db.execSQL("INSERT INTO daymodelnew (day, year, firstOpened, isOpen, lastOpened, timesOpened) SELECT datenumber, substr(lastOpened, 1,4), firstOpened, isOpen, lastOpened, timesOpened-1 FROM daymodel;");
                    db.execSQL("DROP TABLE daymodel;");
                    db.execSQL("ALTER TABLE daymodelnew RENAME TO daymodel;");
                    db.setTransactionSuccessful();
                    db.endTransaction();

                } else
                    super.onUpgrade(db, oldVersion, newVersion);

            }
        };
        final Configuration configuration = source.getConfiguration();
        source.setTableCreationMode(TableCreationMode.CREATE_NOT_EXISTS);
        store = new EntityDataStore<>(configuration);
    }

    public Result<Day> getAllDays(){
        return store.select(Day.class).get();
    }

    public Day getDay(int year, int dayNum)
    {
        // Returns null when no row matches both keys.
        return store.select(Day.class).where(Day.DAY.eq(dayNum).and(Day.YEAR.eq(year))).get().firstOrNull();
    }

    public Result<Day> getDaysFirstOpenedAfterNow(){
        return store.select(Day.class).where(Day.FIRST_OPENED.gt(DateTime.now())).get();
    }


    /**
     * Returns all opened Days
     */
    public Result<Day> getOpenedDays()
    {
        return store.select(Day.class).where(Day.OPEN.eq(Boolean.TRUE)).get();
    }

    public Result<Day> getOpenedDaysCurrentYear()
    {
        return store.select(Day.class).where(Day.OPEN.eq(Boolean.TRUE).and(Day.YEAR.eq(DateTime.now().year().get()))).get();
    }




    /**
     * Marks every opened day as unopened and returns the number of changed rows
     */
    public int setThisYearsDaysUnopened(){
        return store.update(Day.class).set(Day.OPEN, Boolean.FALSE).where(Day.OPEN.eq(Boolean.TRUE)).get().value();
    }


    public void updateOrInsertDay(Day day){
        // If a caller has already begun a transaction, the upsert runs inside it and the caller
        // stays responsible for commit and close.
        Transaction transaction = store.transaction();
        // only a transaction started here is committed and closed here
        boolean ownTransaction = false;
        if (!transaction.active()) {
            transaction.begin();
            ownTransaction = true;
        }
        try {
            // Locks the day so the write and the commit happen without interference from another
            // thread writing the same day.
            synchronized (day) {
                store.upsert(day);
                if (ownTransaction) {
                    transaction.commit();
                }
            }
        } catch (Throwable e) {
            if (ownTransaction) {
                try {
                    // Errors from closing are dropped, so the caller sees the original failure.
                    transaction.close();
                } catch (Throwable ignored) {
                }
            }
            throw e;
        }
        if (ownTransaction) {
            transaction.close();
        }

    }
    public Day getThisYearsDay(int day){
        return getDay(DateTime.now().year().get() , day);
    }

    public Day getToday(){
        // Day numbers are days of the month, so on the fifth this looks up day 5 of the current
        // year.
        return getDay(DateTime.now().year().get(), DateTime.now().dayOfMonth().get());
    }


}
