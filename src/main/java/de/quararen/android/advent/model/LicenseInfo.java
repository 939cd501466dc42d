/*
 * Resolves a license key into a display name, a link and an image by looking up app resources
 * whose names are built from the key. app must be set before setLicense is called.
 */
package de.quararen.android.advent.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class LicenseInfo {


    public Context app;


    public String license = "";
    public Drawable image = null;
    public String name = "";
    public String link = "";

    public static final String TAG = "LicenseInfo";

    public Drawable getLicenseDrawable()
    {
        return image;
    }

    public String getLicenseLink (){
        return link;
    }

    public String getLicenseName(){
        return name;
    }


    public LicenseInfo setLicense(String license){

        this.license = license;


        String packageName = app.getPackageName();
        // getIdentifier returns 0 for a missing name (for key abc it looks for license_image_abc).
        // A 0 id makes the lookups below throw NotFoundException.
        int imageId = app.getResources().getIdentifier("license_image_"+license, "drawable",packageName );
        int nameId = app.getResources().getIdentifier("license_name_"+license, "string",packageName );
        int linkId = app.getResources().getIdentifier("license_link_" + license, "string", packageName);

        try {
            image = ContextCompat.getDrawable(app,imageId);
            name = app.getString(nameId);
            link = app.getString(linkId);
        }catch(Resources.NotFoundException e){
        }

        return this;
    }


}
