/*
 * Dialog that shows the credits for one day's picture: author, title, license name and license
 * image, all taken from meta. setTexts fills the bound views and stores licenseInfo, which
 * linkClicked later reads to open the license link. flickrClicked opens the URL from
 * meta.getFlickrURL(). Both pass the URI to whichever app handles ACTION_VIEW.
 */
package de.quararen.android.advent.fragments;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import de.quararen.android.advent.R;
import de.quararen.android.advent.model.DayInfo;
import de.quararen.android.advent.model.LicenseInfo;

public class LicenseFragment extends DialogFragment {

    public DayInfo meta;
    public TextView author;
    public TextView name;
    public TextView title;
    public ImageView license;

    public LicenseInfo licenseInfo;

    public void flickrClicked() {
        final Uri flickrUri = Uri.parse(meta.getFlickrURL());
        Intent myIntent = new Intent(Intent.ACTION_VIEW, flickrUri);
        startActivity(myIntent);
    }

    public void linkClicked() {
        final Uri licenseLink = Uri.parse(licenseInfo.getLicenseLink());
        Intent myIntent = new Intent(Intent.ACTION_VIEW, licenseLink);
        startActivity(myIntent);
    }

    public void setTexts() {
        // The dialog title is set even when meta is null; the other views and licenseInfo are
        // filled only when meta is present.
        getDialog().setTitle(R.string.license);
        if (meta != null) {
            author.setText(meta.getAuthor());
            title.setText(meta.getTitle());
            // licenseInfo is stored here so that linkClicked can read the link later.
            licenseInfo = meta.getLicense(getActivity());
            license.setImageDrawable(licenseInfo.getLicenseDrawable());
            name.setText(licenseInfo.getLicenseName());
        }
    }
}
