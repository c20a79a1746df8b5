/*
 * Derives a job id from the event's backend, priority and extras. It skips the call when a job
 * with that id is pending and force is off. Otherwise it packs those values and the attempt number
 * into persistable extras, and schedules UploadJobService to run on any network.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Base64;

import java.util.Arrays;
import java.util.Objects;

/** Schedules a transport context's upload as a JobScheduler job; one job id per context. */
public final class UploadScheduler {
    public final Context context;

    public UploadScheduler(Context context) {
        this.context = context;
    }

    // An already pending job for the context is kept unless force is set.
    public void schedule(EventRecord event, int attempt, boolean force) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // The attempt number is not part of the id, so a retry for the same context reuses it.
        // Null extras hash as 0, so two events with the same backend and priority and no extras
        // share one job.
        int jobId = Objects.hash(event.backendName, event.priority.ordinal(), Arrays.hashCode(event.extras));
        if (!force && scheduler.getPendingJob(jobId) != null) return;
        PersistableBundle extras = new PersistableBundle();
        extras.putString("backendName", event.backendName);
        extras.putInt("priority", event.priority.ordinal());
        extras.putInt("attemptNumber", attempt);
        // PersistableBundle holds no byte arrays, so extras travel as one unwrapped Base64 string;
        // the key is left out when extras are null.
        if (event.extras != null) extras.putString("extras", Base64.encodeToString(event.extras, Base64.NO_WRAP));
        // Scheduling under an id that is already taken replaces that job, which is how force takes
        // effect.
        scheduler.schedule(new JobInfo.Builder(jobId, new ComponentName(context, UploadJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(extras).build());
    }
}
