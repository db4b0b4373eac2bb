package com.brisalia.alipaycheckout.bean;

/**
 * Answer of the session check; status "logout" ends the session.
 */
public class LoginState extends BaseResult {

    private String status;

    public String getStatus() {
        return status;
    }
}
