/*
 * Holds the data of one advent day with empty defaults, so unset text fields are empty strings
 * rather than null. The license field is only a key, which getLicense turns into a LicenseInfo.
 */
package de.quararen.android.advent.model;

import android.content.Context;

public class DayInfo {


    public int dayNumber = 0;
    public String title = "";
    public String author = "";
    public String flickrURL = "";
    public String filename = "";
    public String license = "";







    public String getAuthor()
    {
        return author;
    }

    public int getDayNumber(){
        return dayNumber;
    }

    public String getFilename()
    {
        return filename;
    }

    public String getFlickrURL()
    {
        return flickrURL;
    }





    /**
     * Builds a new LicenseInfo on every call.
     */
    public LicenseInfo getLicense (Context context){
        return LicenseInfo_.getInstance_(context).setLicense(license);
    }

    public String getTitle()
    {
        return title;
    }



    public void setDayNumber(int dayNumber)
    {
        this.dayNumber = dayNumber;
    }




}
