package cn.galdeRex.app.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding that fills a CollectionAdapter.ViewHolder's view fields from a source; the
 * returned Unbinder clears them.
 */
public final class CollectionAdapter$ViewHolder_ViewBinder
    implements ViewBinder<CollectionAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CollectionAdapter.ViewHolder target, Object source) {
    return new CollectionAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
