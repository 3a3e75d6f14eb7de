/*
 * Finds each input, layout and text view of MyzxAdd by id, checks its type and stores it in the
 * fragment's field, then routes clicks on the submit view to target.onClick. unbind reverses this:
 * it nulls the fields, removes the click listener and drops the target. A second unbind call
 * throws, so the cleanup runs only once.
 */
package cn.galdeRex.app.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galdeRex.app.R;
import cn.galdeRex.app.view.XEditText;
import cn.galdeRex.app.view.XTextView;

public class MyzxAdd_ViewBinding<T extends MyzxAdd> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit view so unbind can still remove its listener after the typed walletSubmit
   * field on the fragment has been cleared.
   */
  private View view2131493205;

  public MyzxAdd_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.addXm = finder.findRequiredViewAsType(source, R.id.add_xm, "field 'addXm'", XEditText.class);
    target.rlResumeName = finder.findRequiredViewAsType(source, R.id.rl_resume_name, "field 'rlResumeName'", LinearLayout.class);
    target.addLxfs = finder.findRequiredViewAsType(source, R.id.add_lxfs, "field 'addLxfs'", XEditText.class);
    target.rlJobHy = finder.findRequiredViewAsType(source, R.id.rl_job_hy, "field 'rlJobHy'", LinearLayout.class);
    target.addDz = finder.findRequiredViewAsType(source, R.id.add_dz, "field 'addDz'", XEditText.class);
    target.rlJobXl = finder.findRequiredViewAsType(source, R.id.rl_job_xl, "field 'rlJobXl'", LinearLayout.class);
    target.xeGznr = finder.findRequiredViewAsType(source, R.id.xe_gznr, "field 'xeGznr'", XEditText.class);
    target.count = finder.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    // The submit view is looked up once as a plain View for the listener and then cast for the
    // walletSubmit field, so both refer to the same instance.
    view2131493205 = finder.findRequiredView(source, R.id.wallet_submit, "field 'walletSubmit' and method 'onClick'");
    target.walletSubmit = finder.castView(view2131493205, R.id.wallet_submit, "field 'walletSubmit'", XTextView.class);
    // Butter Knife's debouncing listener ignores clicks that come right after one it has just
    // handled, so a quick double tap calls onClick, and so addAsk, only once.
    view2131493205.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addXm = null;
    target.rlResumeName = null;
    target.addLxfs = null;
    target.rlJobHy = null;
    target.addDz = null;
    target.rlJobXl = null;
    target.xeGznr = null;
    target.count = null;
    target.walletSubmit = null;

    // Removing the listener keeps the view's anonymous listener from holding a reference to the
    // fragment after unbinding.
    view2131493205.setOnClickListener(null);
    view2131493205 = null;

    this.target = null;
  }
}
