/*
 * Flattens a DayInfo into an Android Parcel and rebuilds it, wrapping the object so it can go
 * wherever a Parcelable is required. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read methods, which other serializers can
 * call with a shared collection. Every object is preceded by an int key. Its first occurrence is
 * followed by its fields, and a repeat is written as the key alone. read must consume the fields
 * in exactly the order write emits them.
 */
package de.quararen.android.advent.model;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "varargs"})public class DayInfo$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<de.quararen.android.advent.model.DayInfo>
{

  private de.quararen.android.advent.model.DayInfo dayInfo$$0;

  public DayInfo$$Parcelable(de.quararen.android.advent.model.DayInfo dayInfo$$2) {
    dayInfo$$0 = dayInfo$$2;
  }

  @Override public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(dayInfo$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(de.quararen.android.advent.model.DayInfo dayInfo$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // look up an already written instance
    // It compares by reference, so equal but distinct DayInfo objects are each written in full.
    int identity$$0 = identityMap$$0.getKey(dayInfo$$1);
    // Seen earlier in this write, so only the key goes out, and read resolves that key to the
    // object it already built.
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0.put(dayInfo$$1);
      parcel$$1.writeInt(identity$$0);
      // license(String)
      parcel$$1.writeString(dayInfo$$1.license);
      // flickrURL(String)
      parcel$$1.writeString(dayInfo$$1.flickrURL);
      // filename(String)
      parcel$$1.writeString(dayInfo$$1.filename);
      // author(String)
      parcel$$1.writeString(dayInfo$$1.author);
      // dayNumber(int)
      parcel$$1.writeInt(dayInfo$$1.dayNumber);
      // title(String)
      parcel$$1.writeString(dayInfo$$1.title);
    }
  }

  @Override public int describeContents() {
    // The contents hold no file descriptors, so no special flags are reported.
    return 0;
  }

  @Override public de.quararen.android.advent.model.DayInfo getParcel() {
    return dayInfo$$0;
  }

  public static final android.os.Parcelable.Creator<de.quararen.android.advent.model.DayInfo$$Parcelable> CREATOR = new android.os.Parcelable.Creator<de.quararen.android.advent.model.DayInfo$$Parcelable>() {
    @Override public de.quararen.android.advent.model.DayInfo$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      return new de.quararen.android.advent.model.DayInfo$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override public de.quararen.android.advent.model.DayInfo$$Parcelable[] newArray(int size) {
      return new de.quararen.android.advent.model.DayInfo$$Parcelable[size];
    }
  };

  public static de.quararen.android.advent.model.DayInfo read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
    de.quararen.android.advent.model.DayInfo dayInfo$$2;
    int identity$$1 = parcel$$3.readInt();
    // A key already in the map is a back reference. A key that is still reserved means that object
    // is not finished yet, so returning it would close a loop.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap$$1.get(identity$$1);
    }
    // reserve a slot while the instance is being built
    int nextId$$0 = identityMap$$1.reserve();
    dayInfo$$2 = new de.quararen.android.advent.model.DayInfo();
    identityMap$$1.put(nextId$$0, dayInfo$$2);
    // license(String)
    dayInfo$$2.license = parcel$$3.readString();
    // flickrURL(String)
    dayInfo$$2.flickrURL = parcel$$3.readString();
    // filename(String)
    dayInfo$$2.filename = parcel$$3.readString();
    // author(String)
    dayInfo$$2.author = parcel$$3.readString();
    // dayNumber(int)
    dayInfo$$2.dayNumber = parcel$$3.readInt();
    // title(String)
    dayInfo$$2.title = parcel$$3.readString();
    // Registers the finished object under the key read from the parcel, so later back references
    // with that key return this same instance.
    identityMap$$1.put(identity$$1, dayInfo$$2);
    return dayInfo$$2;
  }

}
