/*
 * Holds six dependencies, assigned once in the constructor. The field names do not match their
 * contents: database holds the ZonesApi, dispatcher the user repository, converters the ApiCache,
 * zoneDao the ShareRepository, cache the delete-account use case and transactions the coroutine
 * dispatcher.
 */
package app.zone;

import kotlinx.coroutines.CoroutineDispatcher;

import account.DeleteAccountUseCase;


import user.repository.UserRepositoryImpl;

import base.ApiCache;

public final class ShareConfig {
   public final ZonesApi database;
   public final UserRepositoryImpl dispatcher;
   public final ApiCache converters;
   public final ShareRepository zoneDao;
   public final DeleteAccountUseCase cache;
   public final CoroutineDispatcher transactions;

   public ShareConfig(ZonesApi zonesApi, UserRepositoryImpl userRepository, ApiCache clock, ShareRepository repository, DeleteAccountUseCase deleteAccount, CoroutineDispatcher tracker) {
      super();
      this.database = zonesApi;
      this.dispatcher = userRepository;
      this.converters = clock;
      this.zoneDao = repository;
      this.cache = deleteAccount;
      this.transactions = tracker;
   }
}
