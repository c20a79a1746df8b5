package unnamed;

import android.location.Location;

public interface LocationListener
{
	/**
	 * Invoked with a new location.
	 *
	 * @param location The location object
	 */
	void onLocation(Location location);
}
