package cn.galdeRex.app.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding that fills a DeliveryAdapter.ViewHolder's view fields from a source; the
 * returned Unbinder clears them.
 */
public final class DeliveryAdapter$ViewHolder_ViewBinder
    implements ViewBinder<DeliveryAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DeliveryAdapter.ViewHolder target, Object source) {
    return new DeliveryAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
