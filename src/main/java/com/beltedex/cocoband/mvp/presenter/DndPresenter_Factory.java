/*
 * Supplies DndPresenter instances to Dagger: each get call builds a new presenter and runs the
 * wrapped MembersInjector on it.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DndPresenter_Factory implements Factory<DndPresenter> {
   private final MembersInjector<DndPresenter> membersInjector;

   public DndPresenter_Factory(MembersInjector<DndPresenter> membersInjector) {
      // Checked only when Java assertions are enabled.
      assert membersInjector != null;
      this.membersInjector = membersInjector;
   }

   @Override
   public DndPresenter get() {
      return MembersInjectors.injectMembers(this.membersInjector, new DndPresenter());
   }

   public static Factory<DndPresenter> create(MembersInjector<DndPresenter> membersInjector) {
      return new DndPresenter_Factory(membersInjector);
   }
}
