package de.quararen.android.advent.persistence;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

/**
 * Container for all {@link EntityModel models}
 */
public class Models {

    /**
     * Default model containing all defined classes.
     */
    public static final EntityModel DEFAULT;

    static {
        // create a new model named: "default" and containing the one declared entity
        final EntityModelBuilder modelSet = new EntityModelBuilder("default");
        // add registered entities to set
        modelSet.addType(Day.$TYPE);
        // This model is the one AdventStore opens the database with, so any new entity must be
        // added to modelSet.
        DEFAULT = modelSet.build();
    }

    private Models() {
    }
}
