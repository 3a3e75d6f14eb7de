/*
 * Assigns the view with id xListView to QuestFragment's xListView field at construction; unbind
 * clears that field and then the held target, which makes any later unbind call throw
 * IllegalStateException.
 */
package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galdeRex.app.R;
import cn.galdeRex.app.view.XListView;

public class QuestFragment_ViewBinding<T extends QuestFragment> implements Unbinder {
  protected T target;

  public QuestFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no xListView or it is not an XListView.
    target.xListView = finder.findRequiredViewAsType(source, R.id.xListView, "field 'xListView'", XListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xListView = null;

    this.target = null;
  }
}
