/*
 * Lets ButterKnife bind a ReceiveFragment by creating a ReceiveFragment_ViewBinding for the given
 * finder and source and returning it as the Unbinder.
 */
package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReceiveFragment_ViewBinder implements ViewBinder<ReceiveFragment> {
  @Override
  public Unbinder bind(Finder finder, ReceiveFragment target, Object source) {
    return new ReceiveFragment_ViewBinding<>(target, finder, source);
  }
}
