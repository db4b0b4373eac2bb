/*
 * Runs one background computation on a ThreadPoolExecutor supplied by the subclass, and sends its
 * progress, result or cancellation back through a shared static Handler. executeTask moves the
 * status from PENDING to RUNNING, calls onPreExecute on the caller's thread, hands the params to
 * the worker and submits the FutureTask. When the future completes, done posts a message that
 * InternalHandler turns into onCancelled or finishTask.
 */
package com.brisalia.alipaycheckout.util.LDNetDiagonService;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Single-use task. doInBackground runs on the executor from getExecutor, and the callbacks arrive
 * through sHandler.
 */
public abstract class LDNetAsyncTaskEx<Params, Progress, Result> {
    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return future.isCancelled();
    }

    /**
     * A successful cancel makes done post MESSAGE_POST_CANCEL instead of a result; with true, the
     * worker thread is interrupted if doInBackground is running.
     */
    public final boolean cancelTask(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    /**
     * Written by executeTask on the caller's thread and by finishTask on the handler's thread;
     * FINISHED is set only in finishTask, so a cancelled task stays RUNNING.
     */
    private volatile Status status = Status.PENDING;

    public final LDNetAsyncTaskEx<Params, Progress, Result> executeTask(
            Params... params) {
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed " + "(a task can be executed only once)");
                default:
                    break;
            }
        }

        status = Status.RUNNING;

        onPreExecute();

        // Params are set before submission, and executor.execute makes them visible to the worker
        // thread that reads them in call.
        worker.params = params;
        ThreadPoolExecutor executor = getExecutor();
        // With no executor the method returns null without running doInBackground, and status
        // stays RUNNING, so the task cannot be started again.
        if (executor != null) {
            executor.execute(future);
        } else {
            return null;
        }

        return this;
    }

    protected abstract ThreadPoolExecutor getExecutor();

    protected final void publishProgress(Progress... values) {
        // Meant to be called from doInBackground; the values are boxed into a holder and reach
        // onProgressUpdate on the handler's thread.
        sHandler.obtainMessage(MESSAGE_POST_PROGRESS,
                new ResultHolder<Progress>(this, values)).sendToTarget();
    }

    protected void finishTask(Result result) {
        // A task cancelled by this point receives null instead of its result.
        onPostExecute(isCancelled() ? null : result);
        status = Status.FINISHED;
    }

    private abstract static class WorkerCallable<Params, Result> implements
            Callable<Result> {
        Params[] params;
    }

    private final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {
        @Override
        public Result call() throws Exception {
            return doInBackground(params);
        }
    };

    private final FutureTask<Result> future = new FutureTask<Result>(worker) {
        @SuppressWarnings("unchecked")
        @Override
        protected void done() {
            Result result = null;
            try {
                // get does not block here, because done runs only after the computation has ended.
                result = get();
            } catch (InterruptedException e) {
                Log.w(getClass().getSimpleName(), e);
            } catch (ExecutionException e) {
                // A failure inside doInBackground is rethrown from done on the worker thread, and
                // no result message is sent.
                throw new RuntimeException(
                        "An error occured while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException e) {
                sHandler.obtainMessage(MESSAGE_POST_CANCEL,
                        new ResultHolder<Object>(LDNetAsyncTaskEx.this, (Object[]) null))
                        .sendToTarget();
                return;
            } catch (Throwable e) {
                // any other failure is delivered as a null result
            }

            sHandler.obtainMessage(MESSAGE_POST_RESULT,
                    new ResultHolder<Result>(LDNetAsyncTaskEx.this, result))
                    .sendToTarget();
        }
    };

    /**
     * data holds the varargs: progress values as given, a result wrapped in a one-element array,
     * or null for a cancel.
     */
    private static class ResultHolder<Data> {
        final LDNetAsyncTaskEx owner;
        final Data[] data;

        @SafeVarargs
        ResultHolder(LDNetAsyncTaskEx owner, Data... data) {
            this.owner = owner;
            this.data = data;
        }
    }

    /**
     * Handler() binds to the Looper of the thread that first loads this class, so that thread
     * needs a Looper and every callback runs on it.
     */
    private static final InternalHandler sHandler = new InternalHandler();

    private static class InternalHandler extends Handler {
        @SuppressWarnings({"unchecked"})
        @Override
        public void handleMessage(Message msg) {
            ResultHolder result = (ResultHolder) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_CANCEL:
                    result.owner.onCancelled();
                    break;
                case MESSAGE_POST_RESULT:
                    // data[0] unwraps the single result that done packed into the holder.
                    result.owner.finishTask(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.owner.onProgressUpdate(result.data);
                    break;
            }
        }
    }

    /**
     * The codes only need to differ from each other, since InternalHandler switches on them.
     */
    private static final int MESSAGE_POST_CANCEL = 0x3;
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that onPostExecute has finished.
         */
        FINISHED,
    }
}
