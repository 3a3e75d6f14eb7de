/*
 * bind hands the finder, target and source to a new LegalAdviceFragment2_ViewBinding and returns
 * it as the Unbinder.
 */
package cn.galdeRex.app.ui.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LegalAdviceFragment2_ViewBinder implements ViewBinder<LegalAdviceFragment2> {
  @Override public Unbinder bind(Finder finder, LegalAdviceFragment2 target, Object source) {
    return new LegalAdviceFragment2_ViewBinding<>(target, finder, source);
  }
}
