/*
 * Holds the date view visibility, the list row's bottom margin and the avatar visibility for a
 * message row, and applies all three to that row's views in one call.
 */
package app.messaging;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import stubs.ZendeskChatStandIn.AvatarView;

public final class AvatarSpacing {
    public final int visibility;
    public final int bottomMargin;
    public final int avatarVisibility;

    public AvatarSpacing(final int visibility, final int bottomMargin, final int avatarVisibility) {
        this.visibility = visibility;
        this.bottomMargin = bottomMargin;
        this.avatarVisibility = avatarVisibility;
    }

    /**
     * The date and avatar views may be null and are then skipped. The container's layout params
     * must be RecyclerView.LayoutParams, or the cast throws ClassCastException.
     */
    public void applyLayout(final View container, final View dateView, final AvatarView avatarView) {
        if (dateView != null) {
            dateView.setVisibility(visibility);
        }
        if (avatarView != null) {
            avatarView.setVisibility(avatarVisibility);
        }
        ((RecyclerView.LayoutParams) container.getLayoutParams()).bottomMargin = bottomMargin;
        // Needed so the changed bottom margin takes effect, because writing the params field alone
        // does not trigger a new layout pass.
        container.requestLayout();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AvatarSpacing that = (AvatarSpacing) o;

        if (visibility != that.visibility) {
            return false;
        }
        // Equality compares only visibility and bottomMargin; avatarVisibility is not part of it.
        return bottomMargin == that.bottomMargin;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. For visibility 8 and margin 16: 31*0+8 = 8, then
        // 31*8+16 = 264.
        int result = 0;
        result = 31 * result + visibility;
        result = 31 * result + bottomMargin;

        return result;
    }
}
