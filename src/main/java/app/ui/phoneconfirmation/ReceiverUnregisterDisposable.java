package app.ui.phoneconfirmation;

import android.content.Context;

import app.logging.ErrorLogger;

import f2.g0_2;

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel;

/**
 * Disposal callback that detaches the SMS code receiver when its owner leaves the screen.
 */
public final class ReceiverUnregisterDisposable implements g0_2 {
  public final PhoneConfirmationViewModel viewModel;

  public final Context context;

  public ReceiverUnregisterDisposable(PhoneConfirmationViewModel viewModel, Context context) {
    this.viewModel = viewModel;
    this.context = context;
  }

  @Override
  public final void c() {
    SmsCodeReceiver receiver = this.viewModel.smsReceiver;
    // Must be paired with a prior registration on this same context, otherwise Android throws
    // IllegalArgumentException.
    this.context.unregisterReceiver(receiver);

    ErrorLogger.Companion.log("Unregistered");
  }
}
