/*
 * Supplies BloodPressurePresenter instances to Dagger: create wraps a MembersInjector, and each
 * get builds a new presenter and runs that injector on it before returning it.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BloodPressurePresenter_Factory implements Factory<BloodPressurePresenter> {
   private final MembersInjector<BloodPressurePresenter> membersInjector1;

   public BloodPressurePresenter_Factory(MembersInjector<BloodPressurePresenter> membersInjector1) {
      // The assert runs only when Java assertions are enabled; otherwise a null injector is stored
      // as it is.
      assert membersInjector1 != null;
      this.membersInjector1 = membersInjector1;
   }

   @Override
   public BloodPressurePresenter get() {
      return MembersInjectors.injectMembers(this.membersInjector1, new BloodPressurePresenter());
   }

   public static Factory<BloodPressurePresenter> create(MembersInjector<BloodPressurePresenter> membersInjector1) {
      return new BloodPressurePresenter_Factory(membersInjector1);
   }
}
