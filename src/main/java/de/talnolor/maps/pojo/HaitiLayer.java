/*
 * A layer description extending Zoomable with tile URLs, an id, host settings and an online-only
 * flag. Its equality and hash add all eight of these fields to whatever Zoomable itself compares
 * and hashes.
 */
package de.talnolor.maps.pojo;

public class HaitiLayer extends Zoomable {

	private String url;
	private String retinaUrl;
	private String key;
	private String id;
	private Integer maxHosts;
	private String hostFormat;
	private String hosts;
	/**
	 * Boxed, so isOnlyOnline may return null as well as true or false.
	 */
	private Boolean onlyOnline;

	public String getUrl() {
		return url;
	}

	public String getRetinaUrl() {
		return retinaUrl;
	}

	/**
	 * Deprecated along with getMaxHosts and getHostFormat, yet all three fields still take part in
	 * equals and hashCode.
	 */
	@Deprecated
	public String getKey() {
		return key;
	}

	public String getId() {
		return id;
	}

	@Deprecated
	public Integer getMaxHosts() {
		return maxHosts;
	}

	@Deprecated
	public String getHostFormat() {
		return hostFormat;
	}

	public String getHosts() {
		return hosts;
	}

	public Boolean isOnlyOnline() {
		return onlyOnline;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses instanceof rather than a class comparison, so a subclass instance can pass this
		// check; super.equals then applies Zoomable's own comparison.
		if (!(o instanceof HaitiLayer)) return false;
		if (!super.equals(o)) return false;

		HaitiLayer that = (HaitiLayer) o;

		// Each field is compared so that null equals only null.
		if (url != null ? !url.equals(that.url) : that.url != null) return false;
		if (retinaUrl != null ? !retinaUrl.equals(that.retinaUrl) : that.retinaUrl != null)
			return false;
		if (key != null ? !key.equals(that.key) : that.key != null) return false;
		if (id != null ? !id.equals(that.id) : that.id != null) return false;
		if (maxHosts != null ? !maxHosts.equals(that.maxHosts) : that.maxHosts != null) return false;
		if (hostFormat != null ? !hostFormat.equals(that.hostFormat) : that.hostFormat != null)
			return false;
		if (hosts != null ? !hosts.equals(that.hosts) : that.hosts != null) return false;
		return onlyOnline != null ? onlyOnline.equals(that.onlyOnline) : that.onlyOnline == null;

	}

	@Override
	public int hashCode() {
		// Starts from Zoomable's hash and folds in each field with the factor 31, with null adding
		// 0, matching the fields compared in equals.
		int result = super.hashCode();
		result = 31 * result + (url != null ? url.hashCode() : 0);
		result = 31 * result + (retinaUrl != null ? retinaUrl.hashCode() : 0);
		result = 31 * result + (key != null ? key.hashCode() : 0);
		result = 31 * result + (id != null ? id.hashCode() : 0);
		result = 31 * result + (maxHosts != null ? maxHosts.hashCode() : 0);
		result = 31 * result + (hostFormat != null ? hostFormat.hashCode() : 0);
		result = 31 * result + (hosts != null ? hosts.hashCode() : 0);
		result = 31 * result + (onlyOnline != null ? onlyOnline.hashCode() : 0);
		return result;
	}
}
