/*
 * Describes one traveller for a tariff lookup: an age and a redtnCard value that both start at 0,
 * plus an optional disabledType tagged IR.1 and a profile type, each drawn from its own enum.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCITariffTravellerProfile {

    @DefaultValue("0")
    @Expose
    private Integer age;
    @Expose
    @Extension("IR.1")
    private HCITariffTravellerProfileDisabledType disabledType;
    @DefaultValue("0")
    @Expose
    private Integer redtnCard;
    @Expose
    private HCITariffTravellerProfileType type;

    /**
     * Mirrors the declared defaults of 0 for age and redtnCard; disabledType and type stay null
     * until set.
     */
    public HCITariffTravellerProfile() {
        age = 0;
        redtnCard = 0;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer value) {
        age = value;
    }

    /**
     * Null unless set, since no default is declared for this field.
     */
    public HCITariffTravellerProfileDisabledType getDisabledType() {
        return disabledType;
    }

    public void setDisabledType(HCITariffTravellerProfileDisabledType value) {
        disabledType = value;
    }

    public Integer getRedtnCard() {
        return redtnCard;
    }

    public void setRedtnCard(Integer value) {
        redtnCard = value;
    }

    public HCITariffTravellerProfileType getType() {
        return type;
    }

    public void setType(HCITariffTravellerProfileType value) {
        type = value;
    }

}
