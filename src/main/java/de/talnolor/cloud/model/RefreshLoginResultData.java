/*
 * Refresh response: the shared session fields plus a validity state that reads FALSE when the JSON
 * gives none.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class RefreshLoginResultData extends AbstractLoginResultData {

    @Expose
    private ValidType validType;

    {
        validType = ValidType.FALSE;
    }

    public ValidType getValidType() {
        return validType;
    }

}
