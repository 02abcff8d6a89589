package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * All lists start empty and both counters start at 0, so an answer with nothing in it reads as
 * zero matches, not null.
 */
public class HCIServiceResult_HimMatch extends HCIServiceResult {

    @Expose
    private HCICommon common;
    @Expose
    private List<HCIHimMatchLine> lineL = new ArrayList<>();
    @Expose
    private List<HCIHimMatchAffectedRoute> affRouteL = new ArrayList<>();
    /**
     * Stations, which are affected in the trips
     */
    @Expose
    private List<HCILocation> affStL = new ArrayList<>();
    @Expose
    private List<HCIHimMatchError> matchErrL = new ArrayList<>();
    /**
     * Fitting TimeTable entries
     */
    @Expose
    private List<HCIHimMatchJourney> matchJnyL = new ArrayList<>();
    /**
     * List of fitting train names matched to the location name
     */
    @Expose
    private List<String> trainNameL = new ArrayList<>();
    /**
     * Number of fitting incident
     */
    @DefaultValue("0")
    @Expose
    private Integer numOfHimJrnRes = 0;
    /**
     * Starts at 0, the same as numOfHimJrnRes; it is a separate count, not computed from any list
     * here.
     */
    @DefaultValue("0")
    @Expose
    private Integer numOfRes = 0;

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIHimMatchLine> getLineL() {
        return lineL;
    }

    public void setLineL(List<HCIHimMatchLine> lineL) {
        this.lineL = lineL;
    }

    public List<HCIHimMatchAffectedRoute> getAffRouteL() {
        return affRouteL;
    }

    public void setAffRouteL(List<HCIHimMatchAffectedRoute> affRouteL) {
        this.affRouteL = affRouteL;
    }

    /**
     * Stations, which are affected in the trips
     */
    public List<HCILocation> getAffStL() {
        return affStL;
    }

    /**
     * Stations, which are affected in the trips
     */
    public void setAffStL(List<HCILocation> affStL) {
        this.affStL = affStL;
    }

    public List<HCIHimMatchError> getMatchErrL() {
        return matchErrL;
    }

    public void setMatchErrL(List<HCIHimMatchError> matchErrL) {
        this.matchErrL = matchErrL;
    }

    public List<HCIHimMatchJourney> getMatchJnyL() {
        return matchJnyL;
    }

    public void setMatchJnyL(List<HCIHimMatchJourney> matchJnyL) {
        this.matchJnyL = matchJnyL;
    }

    /**
     * List of fitting train names matched to the location name
     */
    public List<String> getTrainNameL() {
        return trainNameL;
    }

    /**
     * List of fitting train names matched to the location name
     */
    public void setTrainNameL(List<String> trainNameL) {
        this.trainNameL = trainNameL;
    }

    /**
     * Number of fitting incident
     */
    public Integer getNumOfHimJrnRes() {
        return numOfHimJrnRes;
    }

    /**
     * Number of fitting incident
     */
    public void setNumOfHimJrnRes(Integer numOfHimJrnRes) {
        this.numOfHimJrnRes = numOfHimJrnRes;
    }

    public Integer getNumOfRes() {
        return numOfRes;
    }

    public void setNumOfRes(Integer numOfRes) {
        this.numOfRes = numOfRes;
    }

}
