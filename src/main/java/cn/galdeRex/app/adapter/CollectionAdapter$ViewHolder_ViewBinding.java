package cn.galdeRex.app.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galdeRex.app.R;
import cn.galdeRex.app.view.XTextView;

/**
 * Looks up each of the row's seven views by id in the source and stores it in the matching holder
 * field; unbind sets those fields and the kept target back to null. A binding can be cleared only
 * once.
 */
public class CollectionAdapter$ViewHolder_ViewBinding<T extends CollectionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CollectionAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails if the id is absent or the view is not the given type; the quoted field name is used
    // in the error.
    target.iconCom = finder.findRequiredViewAsType(source, R.id.icon_com, "field 'iconCom'", ImageView.class);
    target.xtZw = finder.findRequiredViewAsType(source, R.id.xt_zw, "field 'xtZw'", XTextView.class);
    target.xtCompanyName = finder.findRequiredViewAsType(source, R.id.xt_company_name, "field 'xtCompanyName'", XTextView.class);
    target.xtXz = finder.findRequiredViewAsType(source, R.id.xt_xz, "field 'xtXz'", XTextView.class);
    target.xtDq = finder.findRequiredViewAsType(source, R.id.xt_dq, "field 'xtDq'", XTextView.class);
    target.xtJy = finder.findRequiredViewAsType(source, R.id.xt_jy, "field 'xtJy'", XTextView.class);
    target.xtFbqi = finder.findRequiredViewAsType(source, R.id.xt_fbqi, "field 'xtFbqi'", XTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconCom = null;
    target.xtZw = null;
    target.xtCompanyName = null;
    target.xtXz = null;
    target.xtDq = null;
    target.xtJy = null;
    target.xtFbqi = null;

    this.target = null;
  }
}
