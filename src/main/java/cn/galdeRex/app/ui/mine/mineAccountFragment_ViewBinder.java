/*
 * Lets ButterKnife bind a mineAccountFragment by creating a mineAccountFragment_ViewBinding for
 * the target and source and returning it as the Unbinder.
 */
package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class mineAccountFragment_ViewBinder implements ViewBinder<mineAccountFragment> {
  @Override
  public Unbinder bind(Finder finder, mineAccountFragment target, Object source) {
    return new mineAccountFragment_ViewBinding<>(target, finder, source);
  }
}
