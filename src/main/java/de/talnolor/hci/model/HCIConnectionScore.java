/*
 * Pairs a score with the list of connection references it applies to. The score is kept both as a
 * Long and as a String, with no check that the two agree.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIConnectionScore {

    /**
     * Starts as an empty list, while score and scoreS start null until set.
     */
    @Expose
    private List<Integer> conRefL = new ArrayList<Integer>();
    @Expose
    private Long score;
    @Expose
    private String scoreS;

    public List<Integer> getConRefL() {
        return conRefL;
    }

    public void setConRefL(List<Integer> conRefL) {
        this.conRefL = conRefL;
    }

    public Long getScore() {
        return score;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    public String getScoreS() {
        return scoreS;
    }

    public void setScoreS(String scoreS) {
        this.scoreS = scoreS;
    }
}
