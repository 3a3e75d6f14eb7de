/*
 * Looks up the seven views of a NewJobAdapter row, one image and six text views, and stores them
 * in the holder. unbind reverses this by nulling every field and then its own target reference.
 */
package cn.galdeRex.app.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galdeRex.app.R;
import cn.galdeRex.app.view.XTextView;

public class NewJobAdapter$ViewHolder_ViewBinding<T extends NewJobAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public NewJobAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an error naming the field if eve_list_item lacks the id or holds a
    // different view type there. The message string exists only to make that error readable.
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
    // Calling unbind twice throws here, because the first call already set target to null.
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
