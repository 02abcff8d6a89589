/*
 * Interface declaring getter and setter pairs for a trip search result, so code can read and fill
 * such a result through this type.
 */
package de.talnolor.hci.model;

import java.util.List;

/**
 * Members whose names start with out and ret mirror each other with the same types: a connection
 * list, a score-group list, a message list and two strings each.
 */
public interface HCIServiceResult_GenericTripSearch {

    HCICommon getCommon();

    void setCommon(HCICommon common);

    Integer getBfATS();

    void setBfATS(Integer bfATS);

    Integer getBfIOSTS();

    void setBfIOSTS(Integer bfIOSTS);

    String getPlanrtTS();

    void setPlanrtTS(String planrtTS);

    List<HCIConnection> getOutConL();

    void setOutConL(List<HCIConnection> outConL);

    List<HCIConnectionScoreGroup> getOutConGrpL();

    void setOutConGrpL(List<HCIConnectionScoreGroup> outConGrpL);

    List<HCIMessage> getOutGlobMsgL();

    void setOutGlobMsgL(List<HCIMessage> outGlobMsgL);

    List<HCIConnection> getRetConL();

    void setRetConL(List<HCIConnection> retConL);

    List<HCIConnectionScoreGroup> getRetConGrpL();

    void setRetConGrpL(List<HCIConnectionScoreGroup> retConGrpL);

    List<HCIMessage> getRetGlobMsgL();

    void setRetGlobMsgL(List<HCIMessage> retGlobMsgL);

    /**
     * These four strings come in B and F pairs, one pair for the out side and one for the ret
     * side.
     */
    String getOutCtxScrB();

    void setOutCtxScrB(String outCtxScrB);

    String getOutCtxScrF();

    void setOutCtxScrF(String outCtxScrF);

    String getRetCtxScrB();

    void setRetCtxScrB(String retCtxScrB);

    String getRetCtxScrF();

    void setRetCtxScrF(String retCtxScrF);

    /**
     * The remaining members are single values that are not split into out and ret.
     */
    String getFpB();

    void setFpB(String fpB);

    String getFpE();

    void setFpE(String fpE);

    HCISOTContext getSotCtxt();

    void setSotCtxt(HCISOTContext sotCtxt);

    HCITariffResult getTrfRes();

    void setTrfRes(HCITariffResult trfRes);

}
