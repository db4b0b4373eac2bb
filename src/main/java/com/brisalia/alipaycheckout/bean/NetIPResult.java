package com.brisalia.alipaycheckout.bean;

/**
 * The public address the server sees this device at.
 */
public class NetIPResult {

    private String ip;

    public String getIp() {
        return ip;
    }
}
