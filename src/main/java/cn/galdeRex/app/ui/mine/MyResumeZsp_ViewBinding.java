/*
 * Looks up the certificate name text view and the image view in the source by id and stores them
 * in the fragment's fields. unbind clears both, so the fragment no longer holds the views.
 */
package cn.galdeRex.app.ui.mine;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galdeRex.app.R;
import cn.galdeRex.app.view.XTextView;

public class MyResumeZsp_ViewBinding<T extends MyResumeZsp> implements Unbinder {
  protected T target;

  public MyResumeZsp_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.addGsmc = finder.findRequiredViewAsType(source, R.id.add_gsmc, "field 'addGsmc'", XTextView.class);
    target.itemGridaImage = finder.findRequiredViewAsType(source, R.id.item_grida_image, "field 'itemGridaImage'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addGsmc = null;
    target.itemGridaImage = null;

    this.target = null;
  }
}
