/*
 * Dagger factory for MeasureBloodPresenter. Each get() call builds a new presenter with the plain
 * constructor, lets the stored MembersInjector fill its injected members, and returns it. The
 * static create method only wraps the injector in a new factory.
 */
package com.beltedex.cocoband.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MeasureBloodPresenterFactory implements Factory<MeasureBloodPresenter> {
  private final MembersInjector<MeasureBloodPresenter>
      membersInjector;

  public MeasureBloodPresenterFactory(MembersInjector<MeasureBloodPresenter>
      membersInjector) {
    // Null is rejected here only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MeasureBloodPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new MeasureBloodPresenter());
  }

  public static Factory<MeasureBloodPresenter> create(
      MembersInjector<MeasureBloodPresenter> membersInjector) {
    return new MeasureBloodPresenterFactory(membersInjector);
  }
}
