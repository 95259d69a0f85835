/*
 * Creator callbacks that rebuild SavedState objects from a parcel, passing the class loader on,
 * and allocate typed SavedState arrays of the requested size.
 */
package com.quatevia.lock.screen_pager.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * 保存状态的创建者
 */
final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        return new SavedState(in, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SavedState[size];
    }
}
