/*
 * Lets Butter Knife bind MyzxAdd by returning a MyzxAdd_ViewBinding that finds the views and wires
 * the submit click.
 */
package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyzxAdd_ViewBinder implements ViewBinder<MyzxAdd> {
  @Override public Unbinder bind(Finder finder, MyzxAdd target, Object source) {
    return new MyzxAdd_ViewBinding<>(target, finder, source);
  }
}
