/*
 * Base for diagnosis jobs that write their output into a TextView. start clears the view, tags it
 * with a fresh run id and runs the subclass's Runnable either inline or on a new thread, and text
 * reaches the view through AppendTextRunnable.
 */
package com.brisalia.alipaycheckout.util.LDNetDiagonService;

import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DiagnosisTask {
    TextView outputView;
    String label;
    String runTag;

    public DiagnosisTask(String label, TextView text) {
        this.label = label;
        outputView = text;
    }

    public void start() {
        outputView.setText("");
        runTag = System.currentTimeMillis() + "";
        outputView.setTag(runTag);
        // SyncDiagTask runs on the calling thread. Every other task gets a new single-thread
        // executor, shut down so that its thread ends with the task.
        if (this instanceof SyncDiagTask) {
            this.createRunnable().run();
        } else {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(createRunnable());
            executor.shutdown();
        }
    }

    public abstract Runnable createRunnable();

    public class AppendTextRunnable implements Runnable {
        String text;

        public AppendTextRunnable(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            if (outputView != null) {
                // Skips the append once a later start on the same view has replaced the tag, so a
                // still-running earlier task cannot mix its text into the new run.
                if (outputView.getTag().equals(runTag)) {
                    outputView.append(text);
                    outputView.requestFocus();
                }
            }
        }
    }
}
