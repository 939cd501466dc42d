/*
 * Checks the screen for one day's picture: what it shows, the share, save and license actions, and
 * how the day survives recreation and parcelling. show launches the activity and puts a
 * DailyFragment_ built from the reader's metadata into the fragment container. It keeps the
 * activity in a field for menu clicks and snackbar reads. Saving is followed through the storage
 * permission request, the copy into the public Pictures folder and the snackbar action that opens
 * the file. Sharing is followed through the chooser to the asset provider's content URI.
 */
package de.quararen.android.advent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import de.quararen.android.advent.fragments.DailyFragment;
import de.quararen.android.advent.fragments.DailyFragment_;
import de.quararen.android.advent.model.DayInfo;
import de.quararen.android.advent.model.DayInfo$$Parcelable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.parceler.IdentityCollection;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DailyTest extends AppTestBase {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * show sets this field, so tests call show before using it.
     */
    private MainActivity_ activity;

    private DailyFragment show(DayInfo meta) {
        activity = launch(null);
        DailyFragment fragment = DailyFragment_.builder().meta(meta).build();
        activity.getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
        idle();
        return fragment;
    }

    private DayInfo day(int number) {
        return MetadataReader_.getInstance_(app).getMetadata(number);
    }

    private static byte[] read(InputStream in) throws Exception {
        // The try block closes the stream once all bytes are read.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private File saved(int number) {
        // The place a saved picture is expected: Pictures/advent/advent2022-N.png in public
        // external storage.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "advent/advent2022-" + number + ".png");
    }

    @Test
    public void showsThePictureTheDoorTitleAndTheLicenseButtonThatFadesOut() {
        DailyFragment fragment = show(day(7));

        Drawable picture = fragment.image.getDrawable();
        // The expected ratio of width to height is 64 to 48, within 0.01.
        assertEquals(64f / 48f, (float) picture.getIntrinsicWidth() / picture.getIntrinsicHeight(), 0.01f);
        assertEquals("Door 7", activity.getActionBar().getTitle());
        assertTrue((activity.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(R.drawable.license_image_ccby, shadowOf(fragment.license.getBackground()).getCreatedFromResId());
        // Four seconds of looper time let the license button finish fading out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0f, fragment.license.getAlpha(), 0f);
        assertEquals(View.GONE, fragment.license.getVisibility());
    }

    @Test
    public void anUnreadablePictureShowsTheSkyAndALicenseWithoutImageHidesItsButtonAndMenuItem() {
        DayInfo meta = day(3);
        // This day has a file that cannot be read and a license with no image. The sky drawable is
        // shown instead, and the license button and menu item are hidden while share stays
        // visible.
        meta.filename = "missing.png";
        meta.license = "unknown";
        DailyFragment fragment = show(meta);

        assertEquals(R.drawable.sky, shadowOf(fragment.image.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, fragment.license.getVisibility());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.menuitem_license).isVisible());
        assertTrue(toolbar.getMenu().findItem(R.id.menuitem_share).isVisible());
    }

    @Test
    public void shareSendsThePictureThroughTheAssetProvider() throws Exception {
        show(day(4));
        shadowOf(activity).clickMenuItem(R.id.menuitem_share);

        // The share arrives as a chooser that wraps the ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.send_to), chooser.getStringExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(app.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.share_prefix), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes out as a content URI of the assets authority, named after the day's
        // file.
        assertEquals("content://de.quararen.android.advent.assets/day4.png", stream.toString());

        byte[] asset = read(app.getAssets().open("day4.png"));
        // Reading through the resolver gives the same bytes as the asset itself.
        assertArrayEquals(asset, read(app.getContentResolver().openInputStream(stream)));
        AdventContentProvider provider = Robolectric.setupContentProvider(AdventContentProvider.class);
        // An asset name with no file behind it fails with FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> provider.openAssetFile(Uri.parse("content://de.quararen.android.advent.assets/none.png"), "r"));
    }

    @Test
    public void saveAsksForStorageThenCopiesThePictureAndOffersToOpenIt() throws Exception {
        DailyFragment fragment = show(day(7));
        shadowOf(activity).clickMenuItem(R.id.menuitem_download);
        // Without the permission, the click only requests it. Robolectric records the request as a
        // started activity carrying the requested names, and nothing is written yet.
        assertArrayEquals(new String[] {STORAGE}, shadowOf(activity).getNextStartedActivity()
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        assertFalse(saved(7).exists());

        shadowOf(app).grantPermissions(STORAGE);
        // The grant result is delivered by hand, because no system dialog runs here.
        fragment.onRequestPermissionsResult(0, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(read(app.getAssets().open("day7.png")), Files.readAllBytes(saved(7).toPath()));
        assertEquals(app.getString(R.string.save_successful), snackbarText(activity));

        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file's path under external storage is exposed through the provider authority, and
        // the viewer is granted read permission.
        assertEquals("content://de.quararen.android.advent.provider/Pictures/advent/advent2022-7.png", view.getData().toString());
        assertArrayEquals(Files.readAllBytes(saved(7).toPath()), read(app.getContentResolver().openInputStream(view.getData())));
    }

    @Test
    public void saveLeavesAnExistingFileAndDeniedOrUnreadableSavesNothing() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        saved(5).getParentFile().mkdirs();
        // Puts a one-byte file in place before the save.
        try (FileOutputStream out = new FileOutputStream(saved(5))) {
            out.write(1);
        }
        show(day(5));
        shadowOf(activity).clickMenuItem(R.id.menuitem_download);
        // The file is still one byte: an existing file is kept, and the save still reports
        // success.
        assertEquals(1, saved(5).length());
        assertEquals(app.getString(R.string.save_successful), snackbarText(activity));

        DayInfo missing = day(6);
        missing.filename = "missing.png";
        show(missing);
        shadowOf(activity).clickMenuItem(R.id.menuitem_download);
        // An unreadable picture is reported with a toast, not a snackbar.
        assertEquals(app.getString(R.string.save_unsuccessful), ShadowToast.getTextOfLatestToast());

        shadowOf(app).denyPermissions(STORAGE);
        DailyFragment denied = show(day(8));
        shadowOf(activity).clickMenuItem(R.id.menuitem_download);
        // A denied result leaves no file.
        denied.onRequestPermissionsResult(0, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(saved(8).exists());
    }

    @Test
    public void licenseDialogCreditsThePictureAndOpensTheLicenseAndTheSource() {
        DailyFragment fragment = show(day(9));
        fragment.license.performClick();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.license), shadowOf(dialog).getTitle().toString());
        // The title and author come from the day's metadata.
        assertEquals("Placeholder picture 9", ((TextView) dialog.findViewById(R.id.license_title)).getText().toString());
        assertEquals("Placeholder", ((TextView) dialog.findViewById(R.id.license_author)).getText().toString());
        assertEquals(app.getString(R.string.license_name_ccby), ((TextView) dialog.findViewById(R.id.license_name)).getText().toString());
        assertEquals(R.drawable.license_image_ccby,
                shadowOf(((ImageView) dialog.findViewById(R.id.license_image)).getDrawable()).getCreatedFromResId());

        dialog.findViewById(R.id.license_link).performClick();
        // Each link in the dialog starts an activity with its URL as data.
        assertEquals(app.getString(R.string.license_link_ccby), shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.license_flickr).performClick();
        assertEquals(day(9).getFlickrURL(), shadowOf(activity).getNextStartedActivity().getDataString());

        // The menu item opens the same dialog as the button.
        shadowOf(activity).clickMenuItem(R.id.menuitem_license);
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.license_title));
    }

    @Test
    public void theDayComesBackWholeWhenTheScreenIsRecreated() {
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        controller.get().getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, DailyFragment_.builder().meta(day(11)).build()).commit();
        idle();
        // recreate tears the activity down and builds it again from its saved state, so the
        // fragment's meta must come back through the bundle.
        controller.recreate();
        idle();

        DailyFragment recreated = (DailyFragment) controller.get().getFragmentManager()
                .findFragmentById(R.id.fragment_container);
        DayInfo meta = recreated.meta;
        assertEquals(11, meta.getDayNumber());
        assertEquals(day(11).getTitle(), meta.getTitle());
        assertEquals("day11.png", meta.getFilename());
        assertEquals(day(11).getFlickrURL(), meta.getFlickrURL());
        assertEquals("Placeholder", meta.getAuthor());
        // license is read as a field; every other value is read through its getter and compared
        // with the reader's metadata or a fixed value.
        assertEquals("ccby", meta.license);
    }

    @Test
    public void aDayParcelledTwiceIsWrittenOnceAndReadAsOneObject() {
        DayInfo meta = day(2);
        Parcel parcel = Parcel.obtain();
        IdentityCollection written = new IdentityCollection();
        // With one IdentityCollection, writing the same object twice stores it once and then a
        // reference to it.
        DayInfo$$Parcelable.write(meta, parcel, 0, written);
        DayInfo$$Parcelable.write(meta, parcel, 0, written);
        parcel.setDataPosition(0);
        IdentityCollection read = new IdentityCollection();
        DayInfo first = DayInfo$$Parcelable.read(parcel, read);
        // Reading with one IdentityCollection resolves the reference to the object read first.
        assertSame(first, DayInfo$$Parcelable.read(parcel, read));
        assertEquals(2, first.getDayNumber());
    }
}
