/*
 * Factory for AssetReader: each getInstance_ call builds a new reader bound to the given context.
 * Only an Activity context fills the activity field, so on a new reader any other context leaves
 * it null; rebind sets it only when the new context is an Activity and otherwise keeps the
 * previous one.
 */
package de.quararen.android.advent;

import android.app.Activity;
import android.content.Context;

public final class AssetReader_
    extends AssetReader
{

    private Context context_;
    private Object rootFragment_;

    private AssetReader_(Context context) {
        context_ = context;
        init_();
    }

    private AssetReader_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static AssetReader_ getInstance_(Context context) {
        return new AssetReader_(context);
    }

    public static AssetReader_ getInstance_(Context context, Object rootFragment) {
        return new AssetReader_(context, rootFragment);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            context_.getClass().getSimpleName();
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
