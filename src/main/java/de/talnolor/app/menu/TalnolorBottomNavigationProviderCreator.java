/*
 * Parcelable creator for TalnolorBottomNavigationProvider whose untyped createFromParcel and
 * newArray delegate to the typed helpers readProvider and newProviderArray.
 */
package de.talnolor.app.menu;

import android.os.Parcel;
import android.os.Parcelable;

final class TalnolorBottomNavigationProviderCreator implements Parcelable.Creator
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

	public TalnolorBottomNavigationProvider readProvider(Parcel in) {
		return null;
	}

	public TalnolorBottomNavigationProvider[] newProviderArray(int size) {
		return new TalnolorBottomNavigationProvider[0];
	}
}
