package de.quararen.android.advent.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import c.a.g;
import c.a.n.k;
import c.a.p.e_2;
import c.a.p.o;
import c.a.p.q;
import c.a.p.s.l;
import c.a.p.s.n;
import c.a.q.g1;
import c.a.q.j;
import c.a.q.p;
import c.a.q.v;

import org.joda.time.DateTime;

public class AdventStore {

    public p<?> store;

    public AdventStore(Context context)
    {
        final c.a.k.d.e_2 configuration = new c.a.k.d.e_2(context, Models.DEFAULT, 3) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only the step from version 2 to 3 is done by hand; every other version pair goes
                // to the default upgrade.
                if (oldVersion == 2 && newVersion == 3) {
                    db.beginTransaction();
                    // Rebuilds the table with a primary key on (day, year), so a day number can
                    // recur in different years.
                    db.execSQL("CREATE TABLE daymodelnew(day INTEGER NOT NULL, year INTEGER NOT NULL, firstOpened VARCHAR(29), isOpen BOOLEAN, lastOpened VARCHAR(29), timesOpened INTEGER NOT NULL, CONSTRAINT pk PRIMARY KEY (day, year));");
                    // The year is taken from the first four characters of the ISO lastOpened
                    // string, and timesOpened is reduced by one.
                    db.execSQL("INSERT INTO daymodelnew (day, year, firstOpened, isOpen, lastOpened, timesOpened) SELECT datenumber, substr(lastOpened, 1,4), firstOpened, isOpen, lastOpened, timesOpened-1 FROM daymodel;");
                    db.execSQL("DROP TABLE daymodel;");
                    db.execSQL("ALTER TABLE daymodelnew RENAME TO daymodel;");
                    db.setTransactionSuccessful();
                    db.endTransaction();

                } else
                    super.onUpgrade(db, oldVersion, newVersion);

            }
        };
        final j tableCreationMode = configuration.getConfiguration();
        configuration.setTableCreationMode(g1.CREATE_NOT_EXISTS);
        store = new p<>(tableCreationMode);
    }

    public o<Day> getAllDays(){
        return (o<Day>) ((l) store.a(Day.class)).get();
    }

    public Day getDay(int year, int dayNum)
    {
        return (Day) ((o) ((l) store.a(Day.class)).D((e_2) ((c.a.p.j) Day.DAY.f(dayNum)).a((e_2) Day.YEAR.f(year))).get()).r();
    }

    public o<Day> getDaysFirstOpenedAfterNow(){
        return (o<Day>) ((l) store.a(Day.class)).D((e_2) Day.FIRST_OPENED.S(DateTime.now())).get();
    }


    /**
     * Returns all opened Days
     */
    public o<Day> getOpenedDays()
    {
        return (o<Day>) ((l) store.a(Day.class)).D((e_2) Day.OPEN.f(Boolean.TRUE)).get();
    }

    public o<Day> getOpenedDaysCurrentYear()
    {
        // The current year is read from the clock at call time.
        return (o<Day>) ((l) store.a(Day.class)).D((e_2) ((c.a.p.j) Day.OPEN.f(Boolean.TRUE)).a((e_2) Day.YEAR.f(DateTime.now().year().get()))).get();
    }




    /**
     * Marks every opened day as unopened and returns the number of changed rows
     */
    public int setThisYearsDaysUnopened(){
        p<?> store = this.store;
        store.b();
        final l query = new l<>(n.UPDATE, store.c_4, store.j);
        query.y(Day.class);
        k openAttribute = Day.OPEN;
        query.C(openAttribute, Boolean.FALSE);
        // Only rows that are still open match, so the returned count excludes days that were
        // already unopened.
        return (Integer) ((q) query.D((e_2) openAttribute.f(Boolean.TRUE)).get()).value();
    }


    /**
     * Joins a transaction already active on this thread; it commits and closes only a transaction
     * that it started itself.
     */
    public void updateOrInsertDay(Day day){
        p<?> store = this.store;
        g transaction = (v) store.k.get();
        // only a transaction started here is committed and closed here
        boolean ownTransaction = false;
        if (!transaction.n()) {
            transaction.q();
            ownTransaction = true;
        }
        try {
            c.a.o.g proxy = store.u.p(day, true);
            // Locks the entity proxy so the write and the commit happen without interference from
            // another thread using the same proxy.
            synchronized (proxy) {
                store.u.h(proxy.c_4.b()).m(day, proxy);
                if (ownTransaction) {
                    transaction.commit();
                }
            }
        } catch (Throwable e) {
            // On failure the own transaction is closed without a commit. Errors from close are
            // swallowed so the original exception is the one rethrown.
            if (ownTransaction) {
                try {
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
        // The day of the month is used as the day number.
        return getDay(DateTime.now().year().get(), DateTime.now().dayOfMonth().get());
    }


}
