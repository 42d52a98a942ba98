/*
 * Builds a registry whose entries list joins the builder's base entries with the entries that
 * h_2.q holds for each class key, base entries first. The builder's sources and extras lists
 * become converters and interceptors by reference, and the constructor wraps the converters in a
 * qb_2 that it passes to a new m_2.
 */
package app.registry;

import is.h_2;
import is.m_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import jc.qb_2;

public final class ConverterRegistry {
   /**
    * Base entries in builder order, followed by one looked-up entry per class key in the set's
    * iteration order.
    */
   public final ArrayList entries;
   public final EmptyHolder marker = new EmptyHolder();
   public final ArrayList interceptors;
   public final ArrayList converters;

   public ConverterRegistry(ConverterRegistry.Builder builder) {
      ArrayList baseEntries = builder.baseEntries;
      Set classKeys = builder.classKeys;
      LinkedHashSet defaultClassKeys = h_2.p;
      ArrayList mergedEntries = new ArrayList<>();
      mergedEntries.addAll(baseEntries);
      // Each class key is resolved to its entry in the shared lookup table
      for (Class classKey : (Set<Class>) classKeys) {
         mergedEntries.add(h_2.q.get(classKey));
      }

      this.entries = mergedEntries;
      // Shares the builder's list rather than copying it, so later changes to the builder show up
      // here.
      this.interceptors = builder.extras;
      this.converters = builder.sources;
      qb_2 config = new qb_2(2, this.converters, Collections.emptyMap());
      new m_2(config);
   }

   public static final class Builder {
      public final ArrayList baseEntries = new ArrayList<>();
      public final ArrayList sources = new ArrayList<>();
      public final ArrayList extras = new ArrayList<>();
      /**
       * Defaults to the h_2.p set object itself, not a copy, so adding keys here changes that set.
       */
      public final LinkedHashSet classKeys = h_2.p;
   }
}
