package de.quararen.android.advent;

import android.support.v4.content.FileProvider;

/**
 * Adds nothing to FileProvider; all behavior is inherited.
 */
public class AdventFileProvider
    extends FileProvider
{


}
