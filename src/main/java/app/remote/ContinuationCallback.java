package app.remote;

public final class ContinuationCallback implements qc.e_2 {
    public final sq.d_2 continuation;

    public ContinuationCallback(sq.h_2 tracker) {
        this.continuation = tracker;
    }

    @Override
    public final void a(qc.a_2 result) {
        this.continuation.resumeWith(result);
    }
}
