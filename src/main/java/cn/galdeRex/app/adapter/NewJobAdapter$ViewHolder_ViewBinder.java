/*
 * ButterKnife binder for NewJobAdapter.ViewHolder: bind creates a ViewHolder_ViewBinding, which
 * fills the seven view fields in its constructor, and returns it as the Unbinder.
 */
package cn.galdeRex.app.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewJobAdapter$ViewHolder_ViewBinder implements ViewBinder<NewJobAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, NewJobAdapter.ViewHolder target, Object source) {
    return new NewJobAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
