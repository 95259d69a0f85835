/*
 * Carries the pager's current page index through a Parcel next to the base view state:
 * writeToParcel appends the index after the base state, and the Parcel constructor reads it back
 * in that order.
 */
package com.quatevia.lock.screen_pager.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.view.View;

/**
 * The state a {@link VerticalViewPager} keeps across a restart: its current page.
 */
public class SavedState extends View.BaseSavedState {

    public static final Parcelable.Creator CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

    // current page
    int position;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * The base state must be read first so the int that follows is the one writeToParcel wrote
     * last.
     */
    SavedState(Parcel in, ClassLoader loader) {
        super(in);
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(position);
    }
}
