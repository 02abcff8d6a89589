/*
 * A value object for an identified latitude/longitude box whose equality and hash cover all five
 * fields, with null treated as an ordinary value.
 */
package de.talnolor.maps.pojo;

public class BoundingBox {
	private String id;
	/**
	 * The bounds are boxed Integer values, so each getter may return null.
	 */
	private Integer minLatitude;
	private Integer maxLatitude;
	private Integer minLongitude;
	private Integer maxLongitude;

	public String getId() {
		return id;
	}

	public Integer getMinLatitude() {
		return minLatitude;
	}

	public Integer getMaxLatitude() {
		return maxLatitude;
	}

	public Integer getMinLongitude() {
		return minLongitude;
	}

	public Integer getMaxLongitude() {
		return maxLongitude;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The exact-class check means an instance of a subclass never equals a plain BoundingBox.
		if (o == null || getClass() != o.getClass()) return false;

		BoundingBox that = (BoundingBox) o;

		if (id != null ? !id.equals(that.id) : that.id != null) return false;
		if (minLatitude != null ? !minLatitude.equals(that.minLatitude) : that.minLatitude != null)
			return false;
		if (maxLatitude != null ? !maxLatitude.equals(that.maxLatitude) : that.maxLatitude != null)
			return false;
		if (minLongitude != null ? !minLongitude.equals(that.minLongitude) : that.minLongitude != null)
			return false;
		return maxLongitude != null ? maxLongitude.equals(that.maxLongitude) : that.maxLongitude == null;

	}

	@Override
	public int hashCode() {
		// Each field is folded in with the factor 31, and a null field adds 0, so boxes that are
		// equal under equals get the same hash.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (minLatitude != null ? minLatitude.hashCode() : 0);
		result = 31 * result + (maxLatitude != null ? maxLatitude.hashCode() : 0);
		result = 31 * result + (minLongitude != null ? minLongitude.hashCode() : 0);
		result = 31 * result + (maxLongitude != null ? maxLongitude.hashCode() : 0);
		return result;
	}
}
