/*
 * On construction, assigns evaFragment's xListView and recommendBanner from the source by id and
 * type; unbind sets both back to null.
 */
package cn.galdeRex.app.ui.eva;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galdeRex.app.R;
import cn.galdeRex.app.ui.view.BannerView;
import cn.galdeRex.app.view.XListView;

public class evaFragment_ViewBinding<T extends evaFragment> implements Unbinder {
  protected T target;

  public evaFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups are required, so a missing id or a view of the wrong type fails the bind
    // instead of leaving a null field.
    target.xListView = finder.findRequiredViewAsType(source, R.id.xListView, "field 'xListView'", XListView.class);
    target.recommendBanner = finder.findRequiredViewAsType(source, R.id.recommend_banner, "field 'recommendBanner'", BannerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xListView = null;
    target.recommendBanner = null;

    this.target = null;
  }
}
