/*
 * bind passes the finder, target and source to a new LegalAdviceFragment3_ViewBinding and returns
 * it as this fragment's Unbinder.
 */
package cn.galdeRex.app.ui.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LegalAdviceFragment3_ViewBinder implements ViewBinder<LegalAdviceFragment3> {
  @Override public Unbinder bind(Finder finder, LegalAdviceFragment3 target, Object source) {
    return new LegalAdviceFragment3_ViewBinding<>(target, finder, source);
  }
}
