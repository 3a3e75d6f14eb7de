/*
 * Lets ButterKnife bind a jobFragment by returning a new jobFragment_ViewBinding for the target
 * and source as its Unbinder.
 */
package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class jobFragment_ViewBinder implements ViewBinder<jobFragment> {
  @Override
  public Unbinder bind(Finder finder, jobFragment target, Object source) {
    return new jobFragment_ViewBinding<>(target, finder, source);
  }
}
