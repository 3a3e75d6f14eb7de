package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a factory for HopeJobFragment: bind wraps target, finder and source in a new
 * HopeJobFragment_ViewBinding, returned as its Unbinder.
 */
public final class HopeJobFragment_ViewBinder implements ViewBinder<HopeJobFragment> {
  @Override
  public Unbinder bind(Finder finder, HopeJobFragment target, Object source) {
    return new HopeJobFragment_ViewBinding<>(target, finder, source);
  }
}
