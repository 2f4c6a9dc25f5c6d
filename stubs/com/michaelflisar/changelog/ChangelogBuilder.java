package com.michaelflisar.changelog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the changelog library's builder (library not served here): the settings the
 * changelog dialog reads. Releases with a version code below minVersionToShow are left out.
 */
public class ChangelogBuilder implements Parcelable {
    /**
     * The library sets these through withUseBulletList, withManagedShowOnStart and
     * withMinVersionToShow; here they are bare public fields.
     */
    public boolean useBulletList;
    public boolean managedShowOnStart;
    public int minVersionToShow = -1;

    public ChangelogBuilder() {
    }

    protected ChangelogBuilder(Parcel in) {
        useBulletList = in.readInt() != 0;
        managedShowOnStart = in.readInt() != 0;
        minVersionToShow = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(useBulletList ? 1 : 0);
        dest.writeInt(managedShowOnStart ? 1 : 0);
        dest.writeInt(minVersionToShow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChangelogBuilder> CREATOR = new Creator<ChangelogBuilder>() {
        @Override
        public ChangelogBuilder createFromParcel(Parcel in) {
            return new ChangelogBuilder(in);
        }

        @Override
        public ChangelogBuilder[] newArray(int size) {
            return new ChangelogBuilder[size];
        }
    };
}
