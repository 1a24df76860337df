/*
 * Parcelable wrapper around one bind nickname so it can travel inside an Intent or a Bundle.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定手机页返回的绑定账号
 */
public class BindAccount implements Parcelable {

    private final String bindNickname;

    public BindAccount(String bindNickname) {
        this.bindNickname = bindNickname;
    }

    public String getBindNickname() {
        return bindNickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field written, and createFromParcel reads it back in the same order, so
        // a null nickname comes back as null.
        dest.writeString(bindNickname);
    }

    public static final Creator<BindAccount> CREATOR = new Creator<BindAccount>() {
        @Override
        public BindAccount createFromParcel(Parcel source) {
            return new BindAccount(source.readString());
        }

        @Override
        public BindAccount[] newArray(int size) {
            // Creates an empty array of the requested size, which Parcelable array unparcelling
            // needs.
            return new BindAccount[size];
        }
    };
}
