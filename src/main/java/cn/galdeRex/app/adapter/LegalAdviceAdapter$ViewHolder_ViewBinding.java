/*
 * Looks up the six views of a LegalAdviceAdapter row by id, stores them in the holder's fields,
 * and lets unbind clear them again. The constructor does every lookup up front. unbind nulls each
 * field and then drops its own reference to the holder.
 */
package cn.galdeRex.app.adapter;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galdeRex.app.R;
import cn.galdeRex.app.view.XTextView;

public class LegalAdviceAdapter$ViewHolder_ViewBinding<T extends LegalAdviceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LegalAdviceAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the field if the id is missing from
    // source or the view has another type. Because of this, the inflated layout must contain all
    // six ids.
    target.xtTw = finder.findRequiredViewAsType(source, R.id.xt_tw, "field 'xtTw'", XTextView.class);
    target.xtHd = finder.findRequiredViewAsType(source, R.id.xt_hd, "field 'xtHd'", XTextView.class);
    target.llAnwer = finder.findRequiredViewAsType(source, R.id.ll_anwer, "field 'llAnwer'", LinearLayout.class);
    target.llQuest = finder.findRequiredViewAsType(source, R.id.ll_quest, "field 'llQuest'", LinearLayout.class);
    target.xtStarttime = finder.findRequiredViewAsType(source, R.id.xt_starttime, "field 'xtStarttime'", XTextView.class);
    target.xtEndtime = finder.findRequiredViewAsType(source, R.id.xt_endtime, "field 'xtEndtime'", XTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xtTw = null;
    target.xtHd = null;
    target.llAnwer = null;
    target.llQuest = null;
    target.xtStarttime = null;
    target.xtEndtime = null;

    this.target = null;
  }
}
