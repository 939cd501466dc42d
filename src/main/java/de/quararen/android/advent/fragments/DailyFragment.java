/*
 * Shows one day's picture, named by meta, and offers three actions on it: sharing it through a
 * content URI, saving a copy under the public Pictures directory, and opening a license dialog.
 * DailyFragment_ binds the view fields; after that, loadFromLocal fills the image, the action bar
 * title and the license badge and stores licenseInfo, and fadeOut then fades the badge away.
 * Saving does not start directly: downloadItemClicked hands over to
 * DailyFragmentPermissionsDispatcher, which calls downloadItem once the storage permission is held
 * or has just been granted. Menu setup reads licenseInfo, so it expects loadFromLocal to have run
 * first.
 */
package de.quararen.android.advent.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.quararen.android.advent.AppConstants;
import de.quararen.android.advent.AssetReader;
import de.quararen.android.advent.AssetReader_;
import de.quararen.android.advent.R;
import de.quararen.android.advent.model.DayInfo;
import de.quararen.android.advent.model.LicenseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DailyFragment extends Fragment {

    /**
     * The day being shown; sharing, saving, license display and loading all read it, so it must be
     * set before any of them runs.
     */
    public DayInfo meta;
    /**
     * View references stay null while no view exists; DailyFragment_ clears them in onDestroyView.
     */
    public ImageView image;
    public ImageButton license;
    public RelativeLayout mainLayout;

    public AssetReader assetReader;

    /**
     * Null until loadFromLocal sets it from meta; onCreateOptionsMenu reads it.
     */
    public LicenseInfo licenseInfo;
    private static final String TAG = "DailyFragment";

    /**
     * Sends the picture to another app, which reads the asset through a content URI rather than a
     * file path.
     */
    public void shareSelected() {
        String filename = meta.getFilename();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://de.quararen.android.advent.assets/" + filename));

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_prefix));

        // The chooser lets the user pick the receiving app on every share instead of using a
        // stored default.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.send_to)));
    }

    public void downloadItemClicked() {
        // Only the dispatcher calls downloadItem, so no save starts without the permission check.
        DailyFragmentPermissionsDispatcher.downloadItemWithPermissionCheck(this);
    }

    public void downloadItem() {
        String filename = meta.getFilename();
        // getFileDescriptor gives null for a picture that can't be opened: that ends in the toast
        // below too. Closing the descriptor at the end also closes its input stream.
        try (AssetFileDescriptor afd = assetReader.getFileDescriptor(filename)) {
            if (afd == null) {
                throw new IOException("Couldn't open " + filename);
            }
            InputStream is = afd.createInputStream();

            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppConstants.EXPORT_DIR);
            // mkdirs returns false when the directory already exists, so exists() is the second
            // test that lets an existing folder pass.
            boolean isDirOkay = dir.mkdirs() || dir.exists();
            if (!isDirOkay) {
                throw new IOException("Couldn't create directory " + dir);
            }
            // The text after the last dot becomes the extension: "day3.jpg" gives "jpg". A name
            // with no dot gives index -1 + 1 = 0, so the whole name is used.
            String fileExtension = filename.substring(filename.lastIndexOf('.') + 1);
            // For day 3 and "jpg" the copy is named advent2022-3.jpg.
            final File f = new File(dir, "advent2022-" + meta.getDayNumber() + "." + fileExtension);
            // An existing file with that name is left as it is; the snackbar below still reports
            // success, and Open shows that file.
            boolean isFileOkay = !f.exists();
            if (isFileOkay) {
                try (OutputStream out = new FileOutputStream(f, true)) {
                    // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
            }
            Snackbar.make(mainLayout, R.string.save_successful, Snackbar.LENGTH_LONG)
                    .setAction("Open", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // The file is shared through a FileProvider URI, and the read-grant
                            // flag lets the viewing app open it.
                            Uri uri = FileProvider.getUriForFile(getActivity(), "de.quararen.android.advent.provider", f);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(uri, "image/*");
                            startActivity(intent);

                        }
                    }).show();
        } catch (IOException ex) {
            // A failure in opening, creating the directory or copying ends here as a short toast,
            // and no snackbar is shown.
            Toast.makeText(getActivity(), getString(R.string.save_unsuccessful), Toast.LENGTH_SHORT).show();
        }

    }

    public void showLicense() {
        // Opens the license dialog for the same day, with meta passed through the builder's
        // arguments.
        LicenseFragment_.builder().meta(meta).build().show(getFragmentManager(), null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem menuItem = menu.findItem(R.id.menuitem_license);
        // With no license drawable, the license menu item is hidden, matching the badge that
        // loadFromLocal hides.
        if (licenseInfo.getLicenseDrawable() == null) {
            menuItem.setVisible(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the dispatcher, which may then run downloadItem.
        DailyFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void loadFromLocal() {

        // Loads the picture through the AssetReader_ singleton for the activity, not through the
        // assetReader field.
        Drawable draw = AssetReader_.getInstance_(getActivity()).getImageAsset(meta.getFilename());
        image.setImageDrawable(draw);
        int door = meta.getDayNumber();
        // A day number of 0 leaves the action bar untouched. It takes an AppCompatActivity for the
        // cast to succeed.
        if (door != 0) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                // The day number is put into the "door" string, so day 3 shows that string with 3
                // in it.
                supportActionBar.setTitle(String.format(getString(R.string.door), door));
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        // The license is resolved again on each load and kept for the menu and the badge.
        licenseInfo = meta.getLicense(getActivity());
        if (licenseInfo.getLicenseDrawable() != null) {
            license.setBackground(licenseInfo.getLicenseDrawable());
        } else {
            license.setVisibility(View.GONE);
        }
    }

    public void fadeOut() {
        // The badge stays fully visible for 1500 ms, fades to alpha 0 over 2000 ms, and is then
        // removed from layout.
        license.animate().alpha(0f).setStartDelay(1500).setDuration(2000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view may already be destroyed when the fade ends, leaving license null; the
                // resulting NullPointerException is ignored.
                try {
                    license.setVisibility(View.GONE);
                } catch (NullPointerException npe) {
                    // Nothing to do here
                }

            }
        });
    }
}
