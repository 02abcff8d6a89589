/*
 * Parcelable creator for TalnolorDrawerProvider whose untyped createFromParcel and newArray
 * delegate to the typed helpers readProvider and newProviderArray.
 */
package de.talnolor.app.menu;

import android.os.Parcel;
import android.os.Parcelable;

final class TalnolorDrawerProviderCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		return readProvider(in);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newProviderArray(size);
	}

	public TalnolorDrawerProvider readProvider(Parcel in) {
		return null;
	}

	public TalnolorDrawerProvider[] newProviderArray(int size) {
		return new TalnolorDrawerProvider[0];
	}
}
