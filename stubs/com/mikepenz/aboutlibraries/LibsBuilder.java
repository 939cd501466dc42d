package com.mikepenz.aboutlibraries;

import java.io.Serializable;

/**
 * Stand-in for AboutLibraries' LibsBuilder (its package needs support libraries that can't be
 * had): what the about screen shows, handed to LibsFragment as its "data" argument.
 */
public class LibsBuilder implements Serializable {

    public String[] fields;
    public Boolean showLicense;
    public Boolean showVersion;
    public String[] libraries;
    public String aboutVersionString;
    public String aboutDescription;
}
