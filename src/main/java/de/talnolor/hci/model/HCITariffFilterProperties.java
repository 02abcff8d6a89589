/*
 * Held by HCITariffFare as filterProps. It collects four typed lists: HCITariffCustomerType in
 * cardL, HCITariffComfortClass in classL, HCITariffTravellerType in typePersL and HCITariffUsage
 * in usageL.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITariffFilterProperties {

    /**
     * Every list starts empty, not null, and the getters hand back the live lists, so an empty
     * list and a never-filled one look the same to callers.
     */
    @Expose
    private List<HCITariffCustomerType> cardL = new ArrayList<>();
    @Expose
    private List<HCITariffComfortClass> classL = new ArrayList<>();
    @Expose
    private List<HCITariffTravellerType> typePersL = new ArrayList<>();
    @Expose
    private List<HCITariffUsage> usageL = new ArrayList<>();

    public List<HCITariffCustomerType> getCardL() {
        return cardL;
    }

    public void setCardL(List<HCITariffCustomerType> cardL) {
        this.cardL = cardL;
    }

    public List<HCITariffComfortClass> getClassL() {
        return classL;
    }

    public void setClassL(List<HCITariffComfortClass> classL) {
        this.classL = classL;
    }

    public List<HCITariffTravellerType> getTypePersL() {
        return typePersL;
    }

    public void setTypePersL(List<HCITariffTravellerType> typePersL) {
        this.typePersL = typePersL;
    }

    public List<HCITariffUsage> getUsageL() {
        return usageL;
    }

    public void setUsageL(List<HCITariffUsage> usageL) {
        this.usageL = usageL;
    }

}
