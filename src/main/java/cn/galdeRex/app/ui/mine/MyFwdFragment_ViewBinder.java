package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a factory for MyFwdFragment: bind wraps target, finder and source in a new
 * MyFwdFragment_ViewBinding, returned as its Unbinder.
 */
public final class MyFwdFragment_ViewBinder implements ViewBinder<MyFwdFragment> {
  @Override
  public Unbinder bind(Finder finder, MyFwdFragment target, Object source) {
    return new MyFwdFragment_ViewBinding<>(target, finder, source);
  }
}
