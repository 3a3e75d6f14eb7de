package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a factory for EnlistFragment: bind wraps target, finder and source in a new
 * EnlistFragment_ViewBinding, returned as its Unbinder.
 */
public final class EnlistFragment_ViewBinder implements ViewBinder<EnlistFragment> {
  @Override
  public Unbinder bind(Finder finder, EnlistFragment target, Object source) {
    return new EnlistFragment_ViewBinding<>(target, finder, source);
  }
}
