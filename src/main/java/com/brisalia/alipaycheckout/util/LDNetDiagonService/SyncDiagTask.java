package com.brisalia.alipaycheckout.util.LDNetDiagonService;

import android.widget.TextView;

/**
 * A diagnosis task that runs on the thread that starts it.
 */
public abstract class SyncDiagTask extends DiagnosisTask {

    public SyncDiagTask(String label, TextView text) {
        super(label, text);
    }
}
