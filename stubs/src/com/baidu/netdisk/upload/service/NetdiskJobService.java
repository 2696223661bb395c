// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.upload.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** Background scheduler job service: it has no work of its own. */
public class NetdiskJobService extends JobService {
    @Override public boolean onStartJob(JobParameters params) { return false; }
    @Override public boolean onStopJob(JobParameters params) { return false; }
}
