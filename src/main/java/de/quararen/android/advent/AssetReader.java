/*
 * Loads APK assets for an activity as a file descriptor or a drawable, turning failures into null
 * or a fallback image.
 */
package de.quararen.android.advent;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
	public static final String TAG = "AssetReader";
	/**
	 * Must be set before either method is called; both reach resources through it.
	 */
	public Activity activity;

	public AssetReader() {
	}

	public AssetFileDescriptor getFileDescriptor(String path) {
		AssetFileDescriptor afd = null;
		try {
			afd = this.activity.getResources().getAssets().openFd(path);
		} catch (IOException e) {
		}
		// Null when openFd threw, as for a missing or compressed asset, so callers must check.
		return afd;
	}

	/**
	 * Get a Drawable specified by path.
	 *
	 * @param path filename
	 * @return return drawable or default one
	 */
	public Drawable getImageAsset(String path) {
		InputStream is = null;
		// Loaded first as the fallback and returned unchanged if opening or reading the asset
		// throws.
		Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.sky);
		try {
			is = activity.getAssets().open(path);
			drawable = Drawable.createFromResourceStream(activity.getResources(), new TypedValue(), is, null);
		} catch (IOException ex) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException iex) {
				}
			}
		}
		return drawable;
	}
}
