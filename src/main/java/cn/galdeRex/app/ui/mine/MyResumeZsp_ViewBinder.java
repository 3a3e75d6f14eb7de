/*
 * Lets Butter Knife bind MyResumeZsp by returning a new MyResumeZsp_ViewBinding, which finds the
 * views at once and is later used to unbind them.
 */
package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyResumeZsp_ViewBinder implements ViewBinder<MyResumeZsp> {
  @Override public Unbinder bind(Finder finder, MyResumeZsp target, Object source) {
    return new MyResumeZsp_ViewBinding<>(target, finder, source);
  }
}
