/*
 * Connects Butter Knife to MyResumeList: bind wraps the target and view source in a
 * MyResumeList_ViewBinding and returns it as the Unbinder.
 */
package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyResumeList_ViewBinder implements ViewBinder<MyResumeList> {
  @Override public Unbinder bind(Finder finder, MyResumeList target, Object source) {
    return new MyResumeList_ViewBinding<>(target, finder, source);
  }
}
