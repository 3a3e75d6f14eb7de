package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a factory for EducationFragment: bind wraps target, finder and source in a new
 * EducationFragment_ViewBinding, returned as its Unbinder.
 */
public final class EducationFragment_ViewBinder implements ViewBinder<EducationFragment> {
  @Override
  public Unbinder bind(Finder finder, EducationFragment target, Object source) {
    return new EducationFragment_ViewBinding<>(target, finder, source);
  }
}
