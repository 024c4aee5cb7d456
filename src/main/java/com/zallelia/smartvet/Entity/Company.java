/*
 * Holds a company's name and URL and can be written to and rebuilt from a Parcel for passing
 * between Android components.
 */
package com.zallelia.smartvet.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Company implements Parcelable {
    private String Name;
    private String Url;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written Name then Url; the Parcel constructor must read in this same order, or the two
        // strings come back swapped.
        dest.writeString(this.Name);
        dest.writeString(this.Url);
    }

    public Company() {
    }

    /**
     * Used only through CREATOR to rebuild an instance from a Parcel.
     */
    protected Company(Parcel in) {
        this.Name = in.readString();
        this.Url = in.readString();
    }

    public static final Parcelable.Creator<Company> CREATOR = new Parcelable.Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel source) {
            return new Company(source);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };
}
