/*
 * A WorkManager worker whose only job is to keep itself scheduled: each run enqueues another
 * delayed one-time request for this class, so runs keep repeating.
 */
package com.jalralin;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.jalralin.internal.WorkConfig;

import java.util.concurrent.TimeUnit;

public class InsightWorker extends Worker {
    public static final String TAG = "InsightWorker";

    private static final boolean DEBUG = false;

    /**
     * Using TAG as the unique-work name makes every enqueue target one chain, so REPLACE leaves at
     * most one pending request.
     */
    private static final String WORK_NAME = TAG;

    public InsightWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    // Schedules the next run of this worker, replacing any pending one
    @Override
    public Result doWork() {
        WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(InsightWorker.class)
                    .addTag(TAG)
                    .setInitialDelay(WorkConfig.INITIAL_DELAY_MS, TimeUnit.MILLISECONDS)
                    .build());
        // Success is reported once the next run has been queued, without waiting for it.
        return Result.success();
    }
}
