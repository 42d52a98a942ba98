/*
 * Provider that assembles the messaging view object from seven dependencies, each fetched from its
 * own provider on every get call. Nothing is cached here. Six providers come from the caller. The
 * model filter provider is fixed to the ModelFilterFactory singleton in the constructor.
 */
package app.messaging;

import events.EventBus;
import inject.Provider;
import source.MessageSource;

public final class MessagingViewFactory implements Provider<zendesk.classic.messaging.ui.d_2> {

    public final Provider<MessagingConfig> configProvider;
    public final Provider<MessageSource> messageSourceProvider;
    public final Provider<EventBus> eventBusProvider;
    public final Provider<zendesk.classic.messaging.c_2> messagingStateProvider;
    public final Provider<ServiceModule> viewProvider;
    public final Provider<ModelFilter> optionProvider;
    public final Provider<Boolean> flagProvider;


    public MessagingViewFactory(
            final Provider<MessagingConfig> configProvider,
            final Provider<MessageSource> messageSourceProvider,
            final Provider<EventBus> eventBusProvider,
            final Provider<zendesk.classic.messaging.c_2> messagingStateProvider,
            final Provider<ServiceModule> viewProvider,
            final Provider<Boolean> flagProvider) {
        // The singleton is stored in a Provider<ModelFilter> field, so it serves as the model
        // filter provider for every instance of this factory.
        final ModelFilterFactory optionProvider = ModelFilterFactory.InstanceHolder.INSTANCE;

        this.configProvider = configProvider;
        this.messageSourceProvider = messageSourceProvider;
        this.eventBusProvider = eventBusProvider;
        this.messagingStateProvider = messagingStateProvider;
        this.viewProvider = viewProvider;
        this.optionProvider = optionProvider;
        this.flagProvider = flagProvider;
    }

    @Override
    public zendesk.classic.messaging.ui.d_2 get() {
        // Every get asks each provider again. Whether instances are shared or new depends on those
        // providers, not on this factory.
        final MessagingConfig messagingConfig = configProvider.get();
        final MessageSource msgSource = messageSourceProvider.get();
        final EventBus bus = eventBusProvider.get();
        final zendesk.classic.messaging.c_2 messagingState = messagingStateProvider.get();
        final ServiceModule view = viewProvider.get();
        final ModelFilter modelFilter = optionProvider.get();
        // Auto-unboxing: a null Boolean from flagProvider throws NullPointerException here.
        final boolean flag = flagProvider.get();

        return new zendesk.classic.messaging.ui.d_2(messagingConfig,
                msgSource,
                bus,
                messagingState,
                view,
                modelFilter,
                flag);
    }
}
