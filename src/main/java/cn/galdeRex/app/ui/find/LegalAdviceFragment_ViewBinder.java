/*
 * bind builds a LegalAdviceFragment_ViewBinding from the finder, target and source and returns it
 * as the fragment's Unbinder.
 */
package cn.galdeRex.app.ui.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LegalAdviceFragment_ViewBinder implements ViewBinder<LegalAdviceFragment> {
  @Override public Unbinder bind(Finder finder, LegalAdviceFragment target, Object source) {
    return new LegalAdviceFragment_ViewBinding<>(target, finder, source);
  }
}
