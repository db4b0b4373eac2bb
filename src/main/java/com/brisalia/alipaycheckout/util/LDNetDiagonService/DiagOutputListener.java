/*
 * Receives diagnosis output one line at a time, plus error messages.
 */
package com.brisalia.alipaycheckout.util.LDNetDiagonService;

public interface DiagOutputListener {
    public void onLine(String line);

    public void onError(String message);
}
