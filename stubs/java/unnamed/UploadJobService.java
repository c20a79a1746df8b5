// Stand-in for the log upload service: the log server is not rebuilt, so a job is finished at once.
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;

public final class UploadJobService extends JobService {
    // false: the job's work is done.
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    // false: a stopped job is not retried.
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
