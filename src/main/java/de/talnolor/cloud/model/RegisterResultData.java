package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Register response holding the new user record.
 */
public class RegisterResultData extends BaseResultData {

    @Expose
    private UserDto userDto;

    //in user is die token entahlten.
    public UserDto getUserDto() {
        return userDto;
    }

}
