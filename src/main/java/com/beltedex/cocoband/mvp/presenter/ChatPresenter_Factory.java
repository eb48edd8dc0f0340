/*
 * Supplies ChatPresenter instances to Dagger: each get call builds a new presenter and runs the
 * wrapped MembersInjector on it before returning it.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatPresenter_Factory implements Factory<ChatPresenter> {
   private final MembersInjector<ChatPresenter> membersInjector;

   public ChatPresenter_Factory(MembersInjector<ChatPresenter> membersInjector) {
      // Checked only when Java assertions are enabled.
      assert membersInjector != null;
      this.membersInjector = membersInjector;
   }

   @Override
   public ChatPresenter get() {
      return MembersInjectors.injectMembers(this.membersInjector, new ChatPresenter());
   }

   public static Factory<ChatPresenter> create(MembersInjector<ChatPresenter> membersInjector) {
      return new ChatPresenter_Factory(membersInjector);
   }
}
