/*
 * Lets ButterKnife bind a QuestFragment by creating a QuestFragment_ViewBinding for the given
 * finder and source and returning it as the Unbinder.
 */
package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestFragment_ViewBinder implements ViewBinder<QuestFragment> {
  @Override
  public Unbinder bind(Finder finder, QuestFragment target, Object source) {
    return new QuestFragment_ViewBinding<>(target, finder, source);
  }
}
