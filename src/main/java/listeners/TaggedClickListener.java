/*
 * One click listener class serves two handlers, chosen by the kind fixed at construction. Kind 0
 * calls the support fragment's static handler c with the support item, the fragment and the
 * clicked view. Every other kind calls the static g of a_2 in the photo preview package with
 * target, extra and view.
 */
package listeners;

import android.view.View;

import com.ixrevan.sns.core.presentation.support.SNSSupportFragment;
import com.ixrevan.sns.core.presentation.support.SNSSupportViewModel;
import com.ixrevan.sns.presentation.screen.preview.photo.SNSPreviewPhotoDocumentViewModel;

public final class TaggedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public TaggedClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        // The casts happen only here, at click time: target and extra must hold the types the
        // chosen branch expects, or the click throws ClassCastException rather than failing at
        // construction.
        switch (kind) {
            case 0:
                SNSSupportFragment.c((SNSSupportViewModel.SupportItem) target, (SNSSupportFragment) extra, view);
                return;
            default:
                com.ixrevan.sns.presentation.screen.preview.photo.a_2.g((com.ixrevan.sns.presentation.screen.preview.photo.a_2) target,
                        (SNSPreviewPhotoDocumentViewModel.f_2) extra, view);
                return;
        }
    }
}
