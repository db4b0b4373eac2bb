package com.brisalia.alipaycheckout.bean;

/**
 * Answer of either step of a password change; step one hands out pwdToken for step two.
 */
public class ChangePasswordResult extends BaseResult {

    private String pwdToken;

    public String getPwdToken() {
        return pwdToken;
    }
}
