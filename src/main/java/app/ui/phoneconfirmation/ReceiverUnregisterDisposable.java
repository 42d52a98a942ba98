/*
 * Cleanup for a Compose disposable effect: when the effect leaves composition it unregisters the
 * view model's SMS receiver from the stored context and logs that it did.
 */
package app.ui.phoneconfirmation;

import android.content.Context;

import logging.ErrorLogger;

import androidx.compose.runtime.DisposableEffectResult;

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel;

public final class ReceiverUnregisterDisposable implements DisposableEffectResult {
  public final PhoneConfirmationViewModel viewModel;

  public final Context context;

  public ReceiverUnregisterDisposable(PhoneConfirmationViewModel viewModel, Context context) {
    this.viewModel = viewModel;
    this.context = context;
  }

  @Override
  public final void dispose() {
    SmsRetrieverReceiver receiver = this.viewModel.getSmsReceiver();
    // Must be the context the receiver was registered with; Android throws
    // IllegalArgumentException for a receiver not registered there.
    this.context.unregisterReceiver(receiver);

    ErrorLogger.Companion.log("Unregistered");
  }
}
