/*
 * bind returns an evaFragment_ViewBinding, whose constructor fills the target's view fields and
 * whose unbind clears them.
 */
package cn.galdeRex.app.ui.eva;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class evaFragment_ViewBinder implements ViewBinder<evaFragment> {
  @Override public Unbinder bind(Finder finder, evaFragment target, Object source) {
    return new evaFragment_ViewBinding<>(target, finder, source);
  }
}
