package app.ui.components2;

import java.util.concurrent.atomic.AtomicReference;

public final class DraggableRef {
    /**
     * Starts empty. AtomicReference lets threads set and read the holder without a lock.
     */
    public final AtomicReference<Holder> holder = new AtomicReference<>(null);

    public final ur.d_2 scope = jh.b_2.a();

    public static final class Holder {
        public final l1.y0_2 coordinates;
        public final mr.n1_2 density;
        public Holder(l1.y0_2 coordinates, mr.n1_2 density) {
            this.coordinates = coordinates;
            this.density = density;
        }
    }
}
