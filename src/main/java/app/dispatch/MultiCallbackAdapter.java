/*
 * Single adapter that implements many unrelated callback interfaces and dispatches each one to a
 * target object supplied at construction. Each interface method casts target to the type it
 * expects, so an instance works only with the interface matching what was passed in.
 * onCompleterReady additionally branches on kind.
 */
package app.dispatch;

import android.database.Cursor;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.g0_2;

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView;

import i4.FutureAdapter;

import java.io.File;

import tormevan.app.data.map.ZoneEntity;
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel;

import com.google.android.gms.tasks.Task;

public final class MultiCallbackAdapter implements FutureAdapter.Resolver, y.CharacteristicsSource, za.RowProcessor.Listener, be.ScaleMapper.Callback, g0_2, qc.Loader.CursorListener, xc.OnCompleteListener, qc.Loader.ResultListener {
    /**
     * Selector read only by onCompleterReady: 0 means the target is a 3A waiter; any other value
     * means a use-case fetcher.
     */
    public final int kind;
    public final Object target;

    public MultiCallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object getCharacteristic(CameraCharacteristics.Key key) {
        return ((v.CharacteristicsProvider) this.target).get(key);
    }

    @Override
    public final Object onCompleterReady(FutureAdapter.Completer completer) {
        // Both branches return a string that serves as the completer's tag.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CapturePipeline.ThreeAWaiter threeAWaiter = (CapturePipeline.ThreeAWaiter) obj;
                // Stores the completer on the waiter so the waiter can complete it later; nothing
                // else is scheduled here.
                threeAWaiter.completer = completer;
                return "waitFor3AResult";
            default:
                e0.UseCaseFetcher useCaseFetcher = (e0.UseCaseFetcher) obj;
                useCaseFetcher.getClass();
                // Runs the fetch on a background executor and passes the completer along so the
                // runnable can finish it.
                ic.ThreadPools.backgroundExecutor().execute(new FetchRunnable(2, useCaseFetcher, completer));
                // Builds a tag such as "<fetcher> [fetch@123456]" from the fetcher's toString and
                // the milliseconds since boot.
                StringBuilder sb = new StringBuilder();
                sb.append(useCaseFetcher);
                sb.append(" [fetch@");
                sb.append(SystemClock.uptimeMillis());
                sb.append("]");
                return sb.toString();
        }
    }

    @Override
    public final void g(Bundle bundle, String str) {
        SNSApplicantDataSelectionCountryFieldView.f((SNSApplicantDataSelectionCountryFieldView) this.target, str, bundle);
    }

    @Override
    public final Object onComplete(Task task) {
        // The getClass call only dereferences the target, so a null target fails here.
        hf.ReportSender reportSender = (hf.ReportSender) this.target;
        reportSender.getClass();
        boolean z = false;
        // Returns a Boolean: true when the task succeeded, even if the report file could not be
        // deleted; false otherwise, after a warning log.
        if (task.o()) {
            hf.Report report = (hf.Report) task.k();
            ef.CrashLogger logger = ef.CrashLogger.DEFAULT;
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
            File b = report.getReportFile();
            // A failed delete is logged as a warning and does not change the true result.
            if (b.delete()) {
                logger.debug("Deleted report file: " + b.getPath());
            } else {
                logger.warn("Crashlytics could not delete report file: " + b.getPath(), (Throwable) null);
            }
            z = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.j());
        }
        return z;
    }

    @Override
    public final Object onCursorLoaded(Object obj) {
        za.RowProcessor rowProcessor = (za.RowProcessor) this.target;
        Cursor cursor = (Cursor) obj;
        pa.Logger logger = za.RowProcessor.logger;
        rowProcessor.getClass();
        // Column 0 is read as an int and column 1 as a string for each row. Every row is recorded
        // as dropped because max retries were reached. An empty cursor records nothing.
        while (cursor.moveToNext()) {
            rowProcessor.recordDropped(cursor.getInt(0), va.DroppedEvent.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
        }
        return null;
    }

    @Override
    public final void onResult(app.ui.Result result) {
        Object b = result.getData();
        // Results that are not a ZoneEntity, including null data, are ignored.
        if (b instanceof ZoneEntity) {
            ((RentalHomeViewModel) this.target).openZoneInfo((ZoneEntity) b);
        }
    }

    @Override
    public final be.Scale transform(be.Scale scale) {
        RectF rectF = (RectF) this.target;
        RectF rectF2 = je.Rects.TEMP_RECT;
        // Fixed scales pass through unchanged.
        if (scale instanceof be.FixedScale) {
            return (be.FixedScale) scale;
        }
        // Other scales become fixed by measuring against the target rectangle and dividing by its
        // shorter side. Example: a 200x100 rect and a measure of 50 gives 50 / 100 = 0.5.
        return new be.FixedScale(scale.measure(rectF) / Math.min(rectF.width(), rectF.height()));
    }
}
