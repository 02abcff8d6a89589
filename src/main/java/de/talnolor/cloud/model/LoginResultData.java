/*
 * Login response: the shared session fields plus the user record, which is null when the JSON
 * omits userDto.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class LoginResultData extends AbstractLoginResultData {

    @Expose
    private UserDto userDto;

    public UserDto getUserDto() {
        return userDto;
    }

}
