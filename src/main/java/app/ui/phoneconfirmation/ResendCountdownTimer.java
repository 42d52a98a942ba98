/*
 * Counts down to the next allowed SMS resend and writes the whole seconds left into the view
 * model's resend state once a second.
 */
package app.ui.phoneconfirmation;

import android.os.CountDownTimer;

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel;

public final class ResendCountdownTimer extends CountDownTimer {
    public final PhoneConfirmationViewModel viewModel;

    public ResendCountdownTimer(long millis, PhoneConfirmationViewModel phoneConfirmationViewModel) {
        super(millis, 1000L);
        this.viewModel = phoneConfirmationViewModel;
    }

    @Override
    public final void onFinish() {
        // Writes 0 at the end, so the state reaches zero even if no tick reported it.
        this.viewModel.getResendSecondsState().setValue(0);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the remainder: 4500 ms left is shown as 4 seconds.
        this.viewModel.getResendSecondsState().setValue(Integer.valueOf((int) (millisUntilFinished / 1000)));
    }
}
