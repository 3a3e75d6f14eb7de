/*
 * ButterKnife binder for LegalAdviceAdapter.ViewHolder: bind creates a ViewHolder_ViewBinding,
 * whose constructor assigns the row views at once, and returns it as the Unbinder.
 */
package cn.galdeRex.app.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LegalAdviceAdapter$ViewHolder_ViewBinder implements ViewBinder<LegalAdviceAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LegalAdviceAdapter.ViewHolder target, Object source) {
    return new LegalAdviceAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
