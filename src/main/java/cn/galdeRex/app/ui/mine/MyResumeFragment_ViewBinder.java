/*
 * Creates and returns a MyResumeFragment_ViewBinding for the given fragment, finder and source, as
 * the Unbinder that ButterKnife hands back after binding.
 */
package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyResumeFragment_ViewBinder implements ViewBinder<MyResumeFragment> {
  @Override
  public Unbinder bind(Finder finder, MyResumeFragment target, Object source) {
    return new MyResumeFragment_ViewBinding<>(target, finder, source);
  }
}
