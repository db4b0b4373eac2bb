package com.brisalia.alipaycheckout.bean;

/**
 * The answer every call gets: ret_code 000100 is success, 000200 asks for a new login, any other code comes with ret_msg.
 */
public class BaseResult {

    private String ret_code;
    private String ret_msg;

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }
}
