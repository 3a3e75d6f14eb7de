/*
 * Returns a new PeInFragment_ViewBinding for the fragment, finder and source, so ButterKnife can
 * wire its views and clicks.
 */
package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PeInFragment_ViewBinder implements ViewBinder<PeInFragment> {
  @Override
  public Unbinder bind(Finder finder, PeInFragment target, Object source) {
    return new PeInFragment_ViewBinding<>(target, finder, source);
  }
}
