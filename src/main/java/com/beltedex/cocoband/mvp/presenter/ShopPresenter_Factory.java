/*
 * Supplies ShopPresenter instances to Dagger: each get call builds a new presenter and runs the
 * wrapped MembersInjector on it before returning it.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ShopPresenter_Factory implements Factory<ShopPresenter> {
   private final MembersInjector<ShopPresenter> membersInjector;

   public ShopPresenter_Factory(MembersInjector<ShopPresenter> membersInjector) {
      // Checked only when Java assertions are enabled.
      assert membersInjector != null;
      this.membersInjector = membersInjector;
   }

   @Override
   public ShopPresenter get() {
      return MembersInjectors.injectMembers(this.membersInjector, new ShopPresenter());
   }

   public static Factory<ShopPresenter> create(MembersInjector<ShopPresenter> membersInjector) {
      return new ShopPresenter_Factory(membersInjector);
   }
}
