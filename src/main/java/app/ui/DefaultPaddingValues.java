/*
 * Turns five floats into an animated value that follows the enabled flag and the interaction seen.
 * A remembered list is filled by an InteractionTracker effect that watches the source. The element
 * picked from that list chooses one of the five floats as a target, and a ZoneRange effect keyed
 * on that target drives one remembered animatable toward it.
 */
package app.ui;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$a_2$a;

public final class DefaultPaddingValues implements ColorProvider {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;
    public final float spacing;

    public DefaultPaddingValues(float start, float top, float end, float bottom, float spacing) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        this.spacing = spacing;
    }

    @Override
    public final k1.k_2 animatedValue(boolean enabled, o1.l_2 interactionSource, Composer composer, int changed) {
        composer.e(-1588756907);
        composer.e(-492369756);
        Object interactions = composer.f();
        Composer$a_2$a empty = Composer.a_2.a;
        if (interactions == empty) {
            interactions = new p2.v_2<>();
            composer.D(interactions);
        }
        composer.H();
        p2.v_2 interactionList = (p2.v_2) interactions;
        composer.e(511388516);
        // The | evaluates both composer.J calls. A new source or list rebuilds the tracker, and
        // the effect keyed on the source restarts.
        boolean keysChanged = composer.J(interactionSource) | composer.J(interactionList);
        Object tracker = composer.f();
        if (keysChanged || tracker == empty) {
            tracker = new InteractionTracker(interactionSource, interactionList, null);
            composer.D(tracker);
        }
        composer.H();
        f2.j0_2.d(interactionSource, (Function2) tracker, composer);
        o1.j_2 lastInteraction = (o1.j_2) oq.y_2.Y(interactionList);
        float target;
        // The enabled flag is checked first, so a disabled control always targets end whatever
        // interaction was recorded. With no matching interaction, including an empty list, the
        // target is start.
        if (!enabled) {
            target = this.end;
        } else if (lastInteraction instanceof o1.o_2) {
            target = this.top;
        } else if (lastInteraction instanceof o1.g_2) {
            target = this.bottom;
        } else if (lastInteraction instanceof o1.d_2) {
            target = this.spacing;
        } else {
            target = this.start;
        }
        composer.e(-492369756);
        Object remembered = composer.f();
        // The animatable is created only once, starting at the target of that first composition.
        // Later target changes reach it through the ZoneRange effect keyed on target, not by
        // rebuilding it.
        if (remembered == empty) {
            remembered = new k1.a_2<>(new f4.e_2(target), k1.r1_2.c_4, null, 12);
            composer.D(remembered);
        }
        composer.H();
        k1.a_2 animatable = (k1.a_2) remembered;
        f2.j0_2.d(new f4.e_2(target), new ZoneRange(animatable, target, enabled, this, lastInteraction, null), composer);
        k1.k_2 value = animatable.c;
        composer.H();
        return value;
    }
}
