/*
 * Lets ButterKnife bind a PreviewFragment by creating a PreviewFragment_ViewBinding for the given
 * finder and source and returning it as the Unbinder.
 */
package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviewFragment_ViewBinder implements ViewBinder<PreviewFragment> {
  @Override
  public Unbinder bind(Finder finder, PreviewFragment target, Object source) {
    return new PreviewFragment_ViewBinding<>(target, finder, source);
  }
}
