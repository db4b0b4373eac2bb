/*
 * Screen contract that is handed an IP address string to display.
 */
package com.brisalia.alipaycheckout.view;

public interface IpAddressView extends com.brisalia.alipaycheckout.base.MessageView {
    void showIpAddress(String address);
}
