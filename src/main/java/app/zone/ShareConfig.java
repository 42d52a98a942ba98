package app.zone;

import mr.b0_2;

import account.DeleteAccountUseCase;

import tracking.UserTracker;

import user.repository.UserRepositoryImpl;

import timing.Clock;

public final class ShareConfig {
   /**
    * Field names do not match their contents. database holds the zones API, dispatcher the user
    * repository, converters the clock, zoneDao the share repository, cache the delete-account use
    * case and transactions the tracker.
    */
   public final ZonesApi database;
   public final UserRepositoryImpl dispatcher;
   public final Clock converters;
   public final ShareRepository zoneDao;
   public final DeleteAccountUseCase cache;
   public final b0_2 transactions;

   public ShareConfig(ZonesApi zonesApi, UserRepositoryImpl userRepository, Clock clock, ShareRepository repository, DeleteAccountUseCase deleteAccount, UserTracker tracker) {
      super();
      this.database = zonesApi;
      this.dispatcher = userRepository;
      this.converters = clock;
      this.zoneDao = repository;
      this.cache = deleteAccount;
      this.transactions = tracker;
   }
}
