/*
 * Runs on behalf of one codec callback to hand one freed input frame id back to the callback's
 * owning encoder. If the callback has been reset, it only logs and drops the id. Otherwise the
 * encoder's state decides whether the id is queued and input dispatch is triggered.
 */
package app.codec;

import b0.y0_2;

import app.dispatch.j0_2;

public final class InputFrameTask implements Runnable {
    public final CodecEncoder.CodecCallback codecHolder;
    public final int frameId;

    public InputFrameTask(CodecEncoder.CodecCallback callback, int frameId) {
        this.codecHolder = callback;
        this.frameId = frameId;
    }

    @Override
    public final void run() {
        CodecEncoder.CodecCallback callback = this.codecHolder;
        boolean reset = callback.reset;
        CodecEncoder encoder = callback.owner;
        if (reset) {
            y0_2.h(encoder.tag, "Receives input frame after codec is reset.");
            return;
        }
        // Values 0, 7 and 8 from j0_2.c drop the id silently. Values 1 to 6 add it to
        // freeInputIndices before calling dispatchInputs, so the dispatch already sees it. Any
        // other value throws and shows the state name.
        switch (j0_2.c(encoder.state)) {
            case 0:
            case 7:
            case 8:
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                encoder.freeInputIndices.offer(frameId);
                encoder.dispatchInputs();
                break;
            default:
                throw new IllegalStateException("Unknown state: ".concat(FrameworkNames.encoderStateName(encoder.state)));
        }
    }
}
