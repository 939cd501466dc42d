package com.mikepenz.aboutlibraries;

import java.lang.reflect.Field;

/**
 * Stand-in for AboutLibraries' Libs (its package needs support libraries that can't be had):
 * toStringArray gives the names of the fields it is handed.
 */
public final class Libs {

    private Libs() {
    }

    public static String[] toStringArray(Field[] fields) {
        String[] names = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            names[i] = fields[i].getName();
        }
        return names;
    }
}
