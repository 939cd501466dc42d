package de.quararen.android.advent.persistence;

import c.a.n.e_2;
import c.a.n.g;
import c.a.n.l;

import java.util.HashSet;
import java.util.Set;

/**
 * Container for all {@link g models}
 */
public class Models {

    /**
     * Default model containing all defined classes.
     */
    public static final e_2 DEFAULT;

    static {
        // create a new model named: "default" and containing the one declared entity
        final Set<l<?>> modelSet = new HashSet<>();
        // add registered entities to set
        modelSet.add(Day.$TYPE);
        // This model is the one AdventStore opens the database with, so any new entity must be
        // added to modelSet.
        DEFAULT = new g("default", modelSet);
    }

    private Models() {
    }
}
