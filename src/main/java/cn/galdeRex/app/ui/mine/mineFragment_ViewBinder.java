/*
 * Lets ButterKnife bind a mineFragment by returning a new mineFragment_ViewBinding for the target
 * and source as its Unbinder.
 */
package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class mineFragment_ViewBinder implements ViewBinder<mineFragment> {
  @Override
  public Unbinder bind(Finder finder, mineFragment target, Object source) {
    return new mineFragment_ViewBinding<>(target, finder, source);
  }
}
