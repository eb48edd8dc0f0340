/*
 * Supplies MeasurePresenter instances to Dagger: each get call builds a new presenter and runs the
 * wrapped MembersInjector on it before returning it.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MeasurePresenter_Factory implements Factory<MeasurePresenter> {
   private final MembersInjector<MeasurePresenter> membersInjector;

   public MeasurePresenter_Factory(MembersInjector<MeasurePresenter> membersInjector) {
      // Checked only when Java assertions are enabled.
      assert membersInjector != null;
      this.membersInjector = membersInjector;
   }

   @Override
   public MeasurePresenter get() {
      return MembersInjectors.injectMembers(this.membersInjector, new MeasurePresenter());
   }

   public static Factory<MeasurePresenter> create(MembersInjector<MeasurePresenter> membersInjector) {
      return new MeasurePresenter_Factory(membersInjector);
   }
}
