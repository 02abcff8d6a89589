/*
 * Holds one live map's display choices: position mode, network layer, line number and trinas
 * states, and a per-product enabled flag. The supported modes come from the LiveMap object.
 * saveSettings and loadSettings write and read these choices as strings in a store opened through
 * LiveMapPreferences with the suffix "livemapsettings_" plus the map key. Enum values are stored
 * by ordinal, so reordering those enum constants changes what saved values mean. Products must be
 * set before loadSettings so the stored product ids can be applied to them.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.data.TalnolorDataTypes.ZugPosMode;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.utils.StringTools;

import java.util.LinkedList;
import java.util.List;

public class LiveMapSettings {
	public enum TrinasState{NotAvailable, Activated, Deactivated}
	public enum LineNumberState{NotAvailable, Activated, Deactivated}
	
	public interface Callback{
		/**
		 * Call this method as soon as the configuration in this settings object changed.
		 */
		void onChanged();
	}

	/** current and default zugposmode */
	private ZugPosMode zugPosMode = ZugPosMode.CALC;
	
	private LineNumberState lineNumberState = LineNumberState.NotAvailable;
	
	private TrinasState trinasWithoutRt = TrinasState.NotAvailable;
	/** all products supported by this config */
	private List<LiveMapProduct> products;
	private boolean networkLayerEnabled = true;
	private LiveMap liveMap;
	private Callback callback;
	private String mapKey;
	private MapConfig settingsContext;

	/**
	 * Null means no choice has been loaded from the store yet.
	 */
	private Boolean livemapEnabled;

	public LiveMapSettings(String mapKey, LiveMap pojo, MapConfig settingsContext){
		this.mapKey = mapKey;
		this.liveMap = pojo;
		// liveMap must already be assigned here, because getZugPosModes reads it; the first
		// supported mode becomes the default, otherwise CALC stays.
		ZugPosMode[] modes = getZugPosModes();
		if (modes != null && modes.length > 0)
			this.zugPosMode = modes[0];
		this.settingsContext = settingsContext;
	}

	/**
	 * Maps the trimmed mode names in the LiveMap's order and skips unknown names, so ["
	 * CALC_ONLY", "FOO", "CALC"] yields [CALC_ONLY, CALC]; it returns an empty array, not null,
	 * when there is no LiveMap or no list.
	 */
	public ZugPosMode[] getZugPosModes(){
		List<String> supportedList = liveMap != null ? liveMap.getZugposModes() : null;
		List<ZugPosMode> myList = new LinkedList<ZugPosMode>();
		
		if(supportedList != null){
			for(String item:supportedList){
				String supp = item.trim();
				
				if("CALC".equals(supp))
					myList.add(ZugPosMode.CALC);
				else if("CALC_FOR_REPORT_START".equals(supp))
					myList.add(ZugPosMode.CALC_FOR_REPORT_START);
				else if("REPORT_ONLY".equals(supp))
					myList.add(ZugPosMode.REPORT_ONLY);
				else if("CALC_REPORT".equals(supp))
					myList.add(ZugPosMode.CALC_REPORT);
				else if("CALC_ONLY".equals(supp))
					myList.add(ZugPosMode.CALC_ONLY);
				else if("CALC_FOR_REPORT".equals(supp))
					myList.add(ZugPosMode.CALC_FOR_REPORT);
				else if("REPORT_ONLY_WITH_STOPS".equals(supp))
					myList.add(ZugPosMode.REPORT_ONLY_WITH_STOPS);
			}
		}
		
		return myList.toArray(new ZugPosMode[myList.size()]);
	}
	
	public ZugPosMode getZugPosMode() {
		return zugPosMode;
	}

	public void setZugPosMode(ZugPosMode zugPosMode) {
		this.zugPosMode = zugPosMode;
	}

	public boolean isNetworkLayerEnabled() {
		return networkLayerEnabled;
	}

	public void setNetworkLayerEnabled(boolean networkLayerEnabled) {
		this.networkLayerEnabled = networkLayerEnabled;
	}

	public List<LiveMapProduct> getProducts() {
		return products;
	}
	
	/**
	 * ORs the bit masks of enabled products only, so enabled masks 1 and 4 give 5; with no product
	 * list the result is 0.
	 */
	public int getProductBits() {
		int bits = 0;
		
		if(products != null)
			for(LiveMapProduct prod:products)
				if(prod.getEnabled())
					bits |= prod.getProdBitsDecimal();
		
		return bits;
	}

	/**
	 * Ignores the enabled flag; a product counts when it has no minimum zoom or its minimum is at
	 * most zoom, so a minimum of 12 is left out at zoom 11.5.
	 */
	public int getProductBitsForZoom(float zoom) {
		int bits = 0;
		
		if(products != null)
			for(LiveMapProduct prod:products)
				if(prod.getMinZoomlevel() == null || prod.getMinZoomlevel() <= zoom)
					bits |= prod.getProdBitsDecimal();
		
		return bits;
	}
	
	/**
	 * A null argument keeps the previous list; otherwise the list is rebuilt from each product's
	 * clone().
	 */
	public void setProducts(List<LiveMapProduct> products) {
		if(products != null){
			this.products = new LinkedList<LiveMapProduct>();
			
			for(LiveMapProduct prod:products)
				this.products.add(prod.clone());
		}
	}

	public LineNumberState getLineNumberState() {
		return lineNumberState;
	}

	public void setLineNumberState(LineNumberState lineNumberState) {
		this.lineNumberState = lineNumberState;
	}

	public TrinasState getTrinasWithoutRt() {
		return trinasWithoutRt;
	}

	public void setTrinasWithoutRt(TrinasState trinasWithoutRt) {
		this.trinasWithoutRt = trinasWithoutRt;
	}

	public void setCallback(Callback callback){
		this.callback = callback;
	}
	
	/**
	 * The setters never call this, so callers must invoke it after changing values.
	 */
	public void notifyChanged(){
		if(callback != null)
			callback.onChanged();
	}
	
	/**
	 * Any exception is swallowed, so a failed save leaves no trace and may be partial.
	 */
	public void saveSettings(Context c) {
		try{
			// create settings name for this livemap
			KeyValueStore settings = LiveMapPreferences.openSettings(settingsContext, "livemapsettings_" + mapKey);
			settings.putString("zugposmode", ""+zugPosMode.ordinal());
			settings.putString("networklayer", ""+networkLayerEnabled);

			List<String> ids = new LinkedList<String>();
			
			if(products != null)
				for(LiveMapProduct prod:products)
					if(prod.getEnabled() && !TextUtils.isEmpty(prod.getId()))
						ids.add(prod.getId());
			
			// Only enabled products with a non-empty id are written, joined by "|", for example
			// ids a and b give "a|b".
			settings.putString("productbits", ""+StringTools.join(ids.toArray(new String[0]), "|"));

			settings.putString("linenumber", ""+lineNumberState.ordinal());

			settings.putString("trinaswithoutrt", ""+trinasWithoutRt.ordinal());
		}catch(Exception exc){
			// Doesn't matter
		}
	}

	public void loadSettings(Context context) {
		try{
			// create settings name for this livemap
			KeyValueStore settings = LiveMapPreferences.openSettings(settingsContext, "livemapsettings_" + mapKey);

			// Absent keys keep the current values; an unparsable number or an out-of-range ordinal
			// throws, and the catch then skips every later key.
			if(settings.contains("zugposmode"))
				zugPosMode = ZugPosMode.values()[Integer.parseInt(settings.getString("zugposmode"))];

			if(settings.contains("networklayer"))
				networkLayerEnabled = Boolean.parseBoolean(settings.getString("networklayer"));

			if(settings.contains("productbits")){
				String ids = settings.getString("productbits");
				
				// An empty stored string changes no flags; otherwise a product is enabled exactly
				// when its id is listed, so "a|c" with products a, b, c enables a and c and
				// disables b.
				if(!TextUtils.isEmpty(ids) && products != null){
					String[] spl = StringTools.split(ids, "|");

					// enable exactly the stored products
					for(LiveMapProduct prod:products){
						boolean check = false;

						for(String id:spl){
							if(id.equals(prod.getId()))
								check = true;
						}

						prod.setEnabled(check);
					}
				}
			}

			if(settings.contains("linenumber"))
				lineNumberState = LineNumberState.values()[Integer.parseInt(settings.getString("linenumber"))];
			
			if(settings.contains("trinaswithoutrt"))
				trinasWithoutRt = TrinasState.values()[Integer.parseInt(settings.getString("trinaswithoutrt"))];
				
			// Only this key sets livemapEnabled, so the field stays null until
			// persistLiveMapEnabled has written a value.
			if(settings.contains("livemapenabled")) {
				livemapEnabled = Boolean.valueOf(settings.getString("livemapenabled"));
			}
		}catch(Exception exc){
			// Doesn't matter
		}
	}

	public Boolean isLiveMapEnabled() {
		return livemapEnabled;
	}

	/**
	 * Writes to the store only; the field above keeps its old value until the next loadSettings.
	 */
	public void persistLiveMapEnabled(boolean livemapEnabled) {
		try {
			KeyValueStore settings = LiveMapPreferences.openSettings(settingsContext, "livemapsettings_" + mapKey);
			settings.putString("livemapenabled", String.valueOf(livemapEnabled));
		} catch (Exception e) {
			// Doesn't matter
		}
	}
}
