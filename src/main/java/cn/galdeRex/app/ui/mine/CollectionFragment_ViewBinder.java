package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a factory for CollectionFragment: bind wraps target, finder and source in a
 * new CollectionFragment_ViewBinding, returned as its Unbinder.
 */
public final class CollectionFragment_ViewBinder implements ViewBinder<CollectionFragment> {
  @Override
  public Unbinder bind(Finder finder, CollectionFragment target, Object source) {
    return new CollectionFragment_ViewBinding<>(target, finder, source);
  }
}
