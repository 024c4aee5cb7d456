/*
 * Holds one PACS request's identifiers and text fields, read-only through getters, and carries the
 * request between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order and with the same types, because a Parcel is read back
 * in sequence. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.zallelia.smartvet.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PacsRequest implements Parcelable {
    private int IDPacsRequest;
    private int IDPacsCode;
    private String PacsCode;
    private String RequestDate;
    private String Customer;
    private String Patient;
    private String Modality;
    private String Name;
    private String RequestReason;

    public int getIDPacsRequest() {
        return IDPacsRequest;
    }

    public int getIDPacsCode() {
        return IDPacsCode;
    }

    public String getPacsCode() {
        return PacsCode;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public String getCustomer() {
        return Customer;
    }

    public String getPatient() {
        return Patient;
    }

    public String getModality() {
        return Modality;
    }

    public String getName() {
        return Name;
    }

    public String getRequestReason() {
        return RequestReason;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format: two ints first, then seven strings. Any added field has
        // to be written here and read in the constructor at the same position.
        dest.writeInt(this.IDPacsRequest);
        dest.writeInt(this.IDPacsCode);
        dest.writeString(this.PacsCode);
        dest.writeString(this.RequestDate);
        dest.writeString(this.Customer);
        dest.writeString(this.Patient);
        dest.writeString(this.Modality);
        dest.writeString(this.Name);
        dest.writeString(this.RequestReason);
    }

    /**
     * There are no setters, so this constructor leaves both ids at 0 and every string null.
     */
    public PacsRequest() {
    }

    /**
     * Reading a string where an int was written would shift every field that comes after it.
     */
    protected PacsRequest(Parcel in) {
        this.IDPacsRequest = in.readInt();
        this.IDPacsCode = in.readInt();
        this.PacsCode = in.readString();
        this.RequestDate = in.readString();
        this.Customer = in.readString();
        this.Patient = in.readString();
        this.Modality = in.readString();
        this.Name = in.readString();
        this.RequestReason = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild PacsRequest objects and arrays
     * of them.
     */
    public static final Parcelable.Creator<PacsRequest> CREATOR = new Parcelable.Creator<PacsRequest>() {
        @Override
        public PacsRequest createFromParcel(Parcel source) {
            return new PacsRequest(source);
        }

        @Override
        public PacsRequest[] newArray(int size) {
            return new PacsRequest[size];
        }
    };
}
