/*
 * Creates LicenseInfo objects bound to a context, copying that context into the inherited app
 * field so setLicense can read resources. Each getInstance_ call returns a new object. rebind
 * swaps the context but does not refresh license fields that were already resolved.
 */
package de.quararen.android.advent.model;

import android.content.Context;

public final class LicenseInfo_
    extends LicenseInfo
{

    private Context context_;
    private Object rootFragment_;

    private LicenseInfo_(Context context) {
        super();
        context_ = context;
        init_();
    }

    private LicenseInfo_(Context context, Object rootFragment) {
        super();
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static LicenseInfo_ getInstance_(Context context) {
        return new LicenseInfo_(context);
    }

    public static LicenseInfo_ getInstance_(Context context, Object rootFragment) {
        return new LicenseInfo_(context, rootFragment);
    }

    private void init_() {
        app = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
