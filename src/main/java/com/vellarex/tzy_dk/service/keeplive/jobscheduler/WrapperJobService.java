/*
 * Schedules a periodic persisted job whose component is an ordinary Service, and makes that
 * Service answer binds with the binder of a JobService instance it builds itself, so job start
 * calls reach the nested JobService. jobScheduler clears this app's jobs and then schedules job 1,
 * while cancelAll only clears them. On Lollipop and newer, onCreate creates the nested JobService
 * with the outer Service as its base context and keeps its binder, which onBind then hands out.
 * The nested service finishes each job asynchronously through its Handler and does not ask for a
 * reschedule.
 */
package com.vellarex.tzy_dk.service.keeplive.jobscheduler;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

/**
 * 包裹系统的JobSchedulerService
 */

public class WrapperJobService extends Service{

    private static final String TAG = "WrapperJobService";

    private IBinder mBinder = null;

    public static void jobScheduler(Context context) {
        if (context == null) {
            return;
        }
        try {
            Log.d(TAG, "start wrap jobScheduler");
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Clearing all of this app's jobs first means repeated calls leave at most one job, id
            // 1, scheduled.
            jobScheduler.cancelAll();
            ComponentName componentName = new ComponentName(context.getPackageName(), WrapperJobService.class.getName());
            JobInfo.Builder builder = new JobInfo.Builder(1, componentName);
            builder.setPeriodic(1000);
            // The platform accepts a job kept across reboots only when the app holds the
            // RECEIVE_BOOT_COMPLETED permission; otherwise scheduling throws, and the catch below
            // only prints it.
            builder.setPersisted(true);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
            int errCode = jobScheduler.schedule(builder.build());
            Log.d(TAG, "errCode = " + errCode);
            // schedule returns JobScheduler.RESULT_SUCCESS (1) or RESULT_FAILURE (0), so a value
            // at or below zero means the job was refused.
            if (errCode <= 0) {
                Log.d(TAG, "schedule err errCode = " + errCode);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void cancelAll(Context context) {
        if (context == null) {
            return;
        }
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancelAll();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind mBinder = " + mBinder);
        // Falls back to an empty Binder when there is no nested binder, for example below Lollipop
        // or when building the nested service threw, so the bind still returns a binder.
        return mBinder != null ? mBinder : new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // JobService and its binder exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                InnerJobService service = new InnerJobService(this);
                mBinder = service.mBinder;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "onCreate mBinder = " + mBinder);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static class InnerJobService extends JobService {

        private static final String TAG = "InnerJobService";

        private static final int MSG_JOB_START = 1;

        private IBinder mBinder = null;

        /**
         * The no-argument Handler uses the looper of the thread that creates the instance; when it
         * is built from onCreate, that is the main thread. MSG_JOB_START carries the JobParameters
         * to finish.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case MSG_JOB_START: {
                            JobParameters parameters = (JobParameters) msg.obj;
                            Log.d(TAG, "Job finished  " + parameters.getJobId());
                            // Passing false tells the scheduler this run needs no retry.
                            jobFinished(parameters, false);
                            break;
                        }
                        default:
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };

        public InnerJobService() {

        }

        public InnerJobService(Service service) {
            try {
                // This object is not created or attached by the system, so the outer Service is
                // attached as its base context through reflection; a failure only prints the trace
                // and construction continues.
                Reflect.on(this).call("attachBaseContext", new Class[]{Context.class}, service);
            } catch (ReflectException e) {
                e.printStackTrace();
            }
            // The binder is taken after the context attachment, so it belongs to an instance that
            // already has a context; the outer service then returns it from its own onBind.
            mBinder = onBind(null);
            JobHandlerHelper.tryHackJobHandler(this);
        }

        @Override
        public boolean onStartJob(JobParameters params) {
            Log.d(TAG, "Job start = " + params.getJobId());
            mHandler.sendMessage(Message.obtain(mHandler, MSG_JOB_START, params));
            // Returning true keeps the job running until the posted message calls jobFinished.
            return true;
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            Log.d(TAG, "stop Job  = " + params.getJobId());
            // Returning false asks the scheduler not to reschedule a job it stops.
            return false;
        }
    }
}
