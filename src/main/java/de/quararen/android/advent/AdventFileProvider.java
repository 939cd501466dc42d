package de.quararen.android.advent;

import a.b.e.b.FileProviderBase;

/**
 * Adds nothing to FileProviderBase; all behavior is inherited.
 */
public class AdventFileProvider
    extends FileProviderBase
{


}
